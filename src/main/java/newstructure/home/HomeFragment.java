/*
 * Shows the channels of one category in a three-column grid and opens a channel's video listing
 * when a tile is tapped. initViews injects the Service, takes the category id from the AppTab
 * passed under "data", and asks a HomePresenter to load the channels. The presenter then calls the
 * HomeView methods here to show or hide the progress layout, fill the grid, or show an error text.
 * Views are bound in onCreateView, and in onDestroyView the presenter's requests are stopped
 * before the views are unbound.
 */
package newstructure.home;

import adapters.AdapterItemClickListener;
import adapters.ChannelAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.AppTab;
import bo.Channel;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import sellera.MyBaseFragment;

import http.CommonMethods;

import java.util.ArrayList;

import javax.inject.Inject;

import newstructure.channel_videos.ChannelVideoesListingFragment;
import newstructure.models.ChannelsResponse;
import newstructure.networking.Service;

import pk.noclient.pknews.R;

public class HomeFragment extends MyBaseFragment implements HomeView, AdapterItemClickListener {
    @Inject
    public Service service;
    /**
     * Stays empty when the fragment gets no arguments, and in that case the empty id is sent to
     * the presenter as it is.
     */
    String catId = "";
    ProgressBar progressBar1;
    TextView tvProgress;
    RelativeLayout layProgress;
    TextView tvEmptyList;
    RecyclerView rvChannels;
    Unbinder unbinder;
    ChannelAdapter mChannelAdapter;
    AppTab mAppTab;
    HomePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_category;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Injection must come before the presenter is built, because the presenter is given the
        // injected service.
        getDeps().inject(this);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The arguments carry an AppTab under "data"; only its category id is kept for the
            // request.
            mAppTab = (AppTab) mBundle.get("data");
            catId = mAppTab.getCatId();
        }
        presenter = new HomePresenter(service, this);
        presenter.getChannelsList(catId);
    }

    @Override
    public void getChannelsList(ChannelsResponse response) {
        // Every successful load replaces the grid's layout manager and adapter, and the response's
        // list is passed on as received.
        ArrayList<Channel> list = response.getData();
        rvChannels.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mChannelAdapter = new ChannelAdapter(getActivity(), list, this);
        rvChannels.setAdapter(mChannelAdapter);
    }

    @Override
    public void showWait() {
        // The null check turns the call into a no-op when the progress layout is not bound.
        if (layProgress != null) {
            layProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        if (layProgress != null) {
            layProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The error message takes the place of the empty-list text, so errors show where the empty
        // state would.
        tvEmptyList.setText(appErrorMessage);
        tvEmptyList.setVisibility(View.VISIBLE);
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
        // The view's request is cancelled with it, so no answer reaches the unbound views.
        presenter.onStop();
        unbinder.unbind();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The counter goes up before the network check, so taps made without a connection are
        // counted as well.
        ParentActivity.fullScreenAdCount++;
        Channel mChannel = mChannelAdapter.getItem(position);
        playVideo(mChannel);
    }

    private void playVideo(Channel mChannel) {
        // With no connection the user gets a toast and no fragment is opened.
        if (!CommonMethods.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "Please Connect to the internet", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Bundle mBundle = new Bundle();
            // The listing fragment gets the channel id as a long under "data" and the channel name
            // under "from".
            mBundle.putLong("data", mChannel.getId());
            mBundle.putString("from", mChannel.getName());
            utils.CommonMethods.setTracker("Open_Category", mChannel.getName());
            ChannelVideoesListingFragment fragment = new ChannelVideoesListingFragment();
            fragment.setArguments(mBundle);
            getFragmentHelper().addFragment(fragment, "", false, true);

        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }
}
