/*
 * Supplies the fragment for each tab page according to the type of the AppTab at that position,
 * and hands most fragments their tab as an argument. The page count is the number given at
 * construction, not the list size. That number must therefore stay no larger than the list's
 * length, because getItem indexes the list.
 */
package adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import bo.AppTab;

import sellera.MyBaseFragment;

import fragments.TalkShowsFragment;

import java.util.ArrayList;

import newstructure.favorite.FavriotFragment;
import newstructure.home.HomeFragment;
import newstructure.home.LatestFeedFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    Context mContext;
    int mNumOfTabs;
    ArrayList<AppTab> appTabArrayList;
    /**
     * Tab type codes that getItem matches against AppTab.getType.
     */
    public static final  int TYPE_FAV =-1;
    public static final  int TYPE_LATEST_FEED =1;
    public static final  int TYPE_CHANNELS =2;
    public static final  int SPECIAL_TYPE =3;



    public TabsPagerAdapter(FragmentManager fm, int numOfTabs, ArrayList<AppTab> appTabArrayList,Context context) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mContext =context;
        this.appTabArrayList =appTabArrayList;
    }

    @Override
    public Fragment getItem(int position) {

        switch (appTabArrayList.get(position).getType()){
            case TYPE_FAV:
                return new FavriotFragment();
            case TYPE_LATEST_FEED:
                MyBaseFragment latestFeedFragment = new LatestFeedFragment();
                Bundle myMessage = new Bundle();
                // Latest feed, channel and special tabs each receive their AppTab serialized under
                // the key "data".
                myMessage.putSerializable("data", appTabArrayList.get(position));
                latestFeedFragment.setArguments(myMessage);
                return latestFeedFragment;
            case TYPE_CHANNELS:
                MyBaseFragment home = new HomeFragment();
                Bundle values = new Bundle();
                values.putSerializable("data", appTabArrayList.get(position));
                home.setArguments(values);
                return home;
            case SPECIAL_TYPE:
                TalkShowsFragment talkShows = new TalkShowsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", appTabArrayList.get(position));
                talkShows.setArguments(bundle);
                return talkShows;
            // Any unrecognized type code falls back to the favorites page, as TYPE_FAV does.
            default: return new FavriotFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at construction, so later changes to the tab list do not change the page count.
        return mNumOfTabs;
    }
}
