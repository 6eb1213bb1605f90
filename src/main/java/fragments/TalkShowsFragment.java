/*
 * Lists talk-show channels in a grid and opens a channel's video listing when one is tapped.
 * ButterKnife fills gridView1 and layProgress in onCreateView. initViews attaches the adapter and
 * requests page 0 of the channels for the talk_show_id resource, and mListener appends whatever
 * arrives. A tap checks for a network connection, then adds a ChannelVideoesListingFragment
 * carrying the channel's id and name.
 */
package fragments;

import adapters.SubcatAdaptertwo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import bo.Channel;
import bo.SubCategory;

import butterknife.ButterKnife;

import com.facebook.ads.InterstitialAd;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.TaskResult;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import newstructure.channel_videos.ChannelVideoesListingFragment;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class TalkShowsFragment extends MyBaseFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Filled, together with layProgress, by the generated TalkShowsFragment_ViewBinding.
     */
    GridViewWithHeaderAndFooter gridView1;
    RelativeLayout layProgress;
    SubcatAdaptertwo adpater;
    InterstitialAd interstitialAd;
    private ArrayList<Channel> subCategories = new ArrayList<Channel>();

    AsyncTaskListener mListener = new AsyncTaskListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete(TaskResult result) {
            // A result arriving after the fragment has left is dropped before any view is touched.
            if (!isAdded()) {
                return;
            }
            layProgress.setVisibility(View.GONE);
            if (result != null) {
                if (result.isSuccess()) {
                    List<Channel> channels = (List<Channel>) result.getData();

                    // Channels are appended, so repeated results add to the list rather than
                    // replace it.
                    if (channels.size() > 0) {
                        adpater.addAll(channels);
                        adpater.notifyDataSetChanged();

                    } else if (channels.size() == 0) {
                        adpater.getCount();
                    }
                }
            }
        }
    };

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        adpater = new SubcatAdaptertwo(getActivity(), subCategories);


        gridView1.setAdapter(adpater);
        gridView1.setOnItemClickListener(this);
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.fb_full_add_id));

        // Asks once for page 0; this screen requests no further pages.
        SubCategory.getChannels(getActivity(), getString(R.string.talk_show_id), 0, mListener);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu before the base class handles it.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the inflated layout; the Unbinder it returns is not
        // kept.
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adpater.getItem(i).getName().split("\\|");
        // Without a connection, only a toast is shown.
        if (CommonMethods.isNetworkConnected(getActivity())) {


            playVideo(i);
        } else
            getFragmentHelper().showTestToast("Please connect to the internet.");
    }

    private void playVideo(final int position) {
        try {
            final Channel channel = adpater.getItem(position);
            Bundle b = new Bundle();
            // The next screen reads the channel id under "data" and its name under "from".
            b.putLong("data", channel.getId());
            b.putString("from", channel.getName());
            CommonMethods.setTracker("Open_Category", channel.getName());
            ChannelVideoesListingFragment fragment = new ChannelVideoesListingFragment();
            fragment.setArguments(b);
            getFragmentHelper().addFragment(fragment, "", false, true);

        } catch (Exception e) {
            // Any exception while opening the screen is printed, and the tap does nothing else.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the interstitial ad created in initViews.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
