/*
 * Shows the user's saved favorite videos in a one-column list, read from preferences with the
 * newest first, plus a button that clears all favorites after the user confirms. handleAdapter
 * rebuilds the list when views are set up, when the visibility hint changes, after a favorite
 * toggle in a row, and after the clear is confirmed. ButterKnife fills the view fields in
 * onCreateView and clears them in onDestroyView, so handleAdapter first checks for an unbound
 * view. Row clicks go to ChannelVideoesListingFragment.handleClickEvent together with the adapter
 * and the current list.
 */
package newstructure.favorite;

import adapters.AdapterItemClickListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.ChannelVideo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import sellera.MyBaseFragment;

import http.PrefrenceUtil;

import java.util.ArrayList;
import java.util.Collections;

import newstructure.adapter.ChannelVideosAdapter;
import newstructure.channel_videos.ChannelVideoesListingFragment;

import pk.noclient.pknews.R;

import utils.Dialogs.DialogsUtils;
import utils.Preference;

public class FavriotFragment extends MyBaseFragment implements AdapterItemClickListener, View.OnClickListener {
    String catId = "";
    /**
     * Favorites as currently shown, already reversed, so adapter positions index into it; it is
     * also handed to the shared click handler, and stays null until handleAdapter first loads.
     */
    ArrayList<ChannelVideo> mvideos = null;
    ChannelVideosAdapter mChannelAdapter;
    Unbinder unbinder;
    RecyclerView rvChannels;
    Button btnClear;
    TextView tvEmptyList;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fav;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        catId = PrefrenceUtil.getPrefrence(getActivity(), "cat_id");
        // Clicks on the clear button arrive in onClick below, which acts only on the
        // R.id.btn_clear id.
        btnClear.setOnClickListener(this);
        handleAdapter();
        getFragmentHelper().updateHeader(getResources().getString(R.string.header_fav));
    }

    /**
     * Reloads favorites from preferences and rebuilds the adapter on every call, so changes made
     * elsewhere show up. A null or empty list shows the empty text and hides the list and the
     * clear button. Views may be unbound when this runs, for example on a visibility change before
     * binding or after unbind; then it does nothing.
     */
    public void handleAdapter() {
        if (tvEmptyList == null) return;
        mvideos = new Preference(getActivity()).getFavoritesList();
        if (mvideos != null && mvideos.size() > 0) {
            tvEmptyList.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
            rvChannels.setVisibility(View.VISIBLE);
            // newest favorites first
            Collections.reverse(mvideos);
            rvChannels.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            mChannelAdapter = new ChannelVideosAdapter(getActivity(), mvideos, this);
            rvChannels.setAdapter(mChannelAdapter);
        } else {
            rvChannels.setVisibility(View.GONE);
            tvEmptyList.setVisibility(View.VISIBLE);
            btnClear.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and that is the state handleAdapter's tvEmptyList check
        // detects.
        unbinder.unbind();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // mChannelAdapter is assigned only when the list had entries, and clicks come only from
        // rows of that adapter, so the item looked up here is one of mvideos.
        ChannelVideo video = mChannelAdapter.getItem(position);
        ChannelVideoesListingFragment.handleClickEvent(getActivity(), mChannelAdapter,
                view, video, mvideos);
        // A favorite toggle may change what preferences hold, so the list is reloaded; other
        // clicks leave it untouched.
        if (view.getId() == R.id.btn_fav) {
            handleAdapter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Paging containers call this when the page is shown or hidden, which can happen before
        // views are bound; the null check in handleAdapter covers that case.
        super.setUserVisibleHint(isVisibleToUser);
        handleAdapter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            // Favorites are removed only after the user confirms; reloading right after makes the
            // view match whatever preferences hold once they are removed.
            DialogsUtils.genericConfirmationDialog(getActivity(), getString(R.string.dialog_message_delete_fav), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Preference(getActivity()).removeFavorites();
                    handleAdapter();
                }
            });
        }
    }
}
