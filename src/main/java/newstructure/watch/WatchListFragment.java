/*
 * Shows the saved watch list as a single-column list in reverse of stored order, with an
 * empty-state text and a clear button. handleAdapter reloads the list from Preference storage and
 * builds a fresh adapter each time. It runs on view setup, on each visibility-hint change, after a
 * favourite-button tap and after clearing. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView, so handleAdapter checks the binding before touching them.
 */
package newstructure.watch;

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

public class WatchListFragment extends MyBaseFragment implements AdapterItemClickListener, View.OnClickListener {


    RecyclerView rvChannels;

    Button btnClear;
    TextView tvEmptyList;
    ChannelVideosAdapter mChannelAdapter;

    Unbinder unbinder;
    String catId = "";
    /**
     * The loaded watch list, reversed in place before it reaches the adapter. The same list object
     * is shared with the adapter and passed to the click handler.
     */
    ArrayList<ChannelVideo> mvideos = null;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fav;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        catId = PrefrenceUtil.getPrefrence(getActivity(), "cat_id");
        btnClear.setOnClickListener(this);
        handleAdapter();
        getFragmentHelper().updateHeader(getResources().getString(R.string.my_watch_list));

    }

    public void handleAdapter() {

        // The list is loaded before the null check, so mvideos is refreshed even while the views
        // are unbound.
        mvideos = new Preference(getActivity()).getWatchList();
        // views are not bound yet or already unbound
        if (tvEmptyList == null)
            return;
        if (mvideos != null && mvideos.size() > 0) {
            tvEmptyList.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
            rvChannels.setVisibility(View.VISIBLE);
            // The list is reversed in place, so the last stored entry shows at the top. Each call
            // reloads from storage first, so the order never flips twice.
            Collections.reverse(mvideos);
            // A grid with a span count of 1 lays the items out as a single column.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills rvChannels, btnClear and tvEmptyList through the ViewBinding class below.
        // The Unbinder is kept so onDestroyView can null those fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is the case the early return in
        // handleAdapter guards against.
        unbinder.unbind();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Positions index the adapter built in handleAdapter, which holds the same reversed list
        // as mvideos.
        ChannelVideo ytvo = mChannelAdapter.getItem(position);


        // The shared click handler of the channel listing reacts to whichever child view was
        // tapped, using this adapter and list.
        ChannelVideoesListingFragment.handleClickEvent(getActivity(), mChannelAdapter, v, ytvo, mvideos);

        // After a favourite-button tap, the list is reloaded from storage and a new adapter is
        // built, so the screen matches whatever the shared handler saved.
        if (v.getId() == R.id.btn_fav) {

            handleAdapter();
        }


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run while the views are unbound; handleAdapter then only reloads the list and
        // returns.
        handleAdapter();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_clear: {
                // Storage is cleared only when the confirmation dialog's listener fires. The
                // reload that follows finds no entries and shows the empty state.
                DialogsUtils.genericConfirmationDialog(getActivity(), getString(R.string.dialog_message_delete_fav), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Preference(getActivity()).removeWatchList();
                        handleAdapter();
                    }
                });
                break;
            }

        }


    }
}
