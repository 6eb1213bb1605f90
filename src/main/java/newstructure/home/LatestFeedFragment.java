/*
 * Shows the latest videos for one category as a paged single-column list, and sends taps on a row
 * to sharing, feedback, favorites, playback or the row's channel. initViews connects a
 * ChannelvideosPresenter to the injected Service and asks for page 0. The presenter answers
 * through getLatestFeed or onFailure, and scrolling to the end asks for the next page. The flags
 * isLoading, noLoadMore and isLoadMore, together with pageNumber, decide whether another request
 * may start. Playback goes to VideoPlayerWithCommentsActivity with the whole loaded list
 * serialized as JSON.
 */
package newstructure.home;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bo.AppTab;
import bo.Channel;
import bo.ChannelVideo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.InterstitialAd;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.VideoPlayerActivity;

import sellera.MyBaseFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import newstructure.adapter.LatestFeedAdapter;
import newstructure.channel_videos.ChannelVideoesListingFragment;
import newstructure.channel_videos.ChannelvideosPresenter;
import newstructure.channel_videos.ChannelvideosView;
import newstructure.models.ChannelLatestVideos;
import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.VideoServerResponse;
import newstructure.networking.Service;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.Dialogs.DialogsUtils;
import utils.FavUtil;
import utils.Preference;

/**
 * Receives presenter callbacks as ChannelvideosView and row taps as AdapterItemClickListener.
 */
public class LatestFeedFragment extends MyBaseFragment implements ChannelvideosView, AdapterItemClickListener {
    public Context mContext;
    /**
     * Created and started by setCounter; nothing in this class cancels it.
     */
    public CountDownTimer eligibalTimmer;
    /**
     * Becomes true only when the timer from setCounter finishes; nothing else in this class reads
     * it.
     */
    boolean isEligible = false;
    /**
     * The view fields below are set by the view binding in onCreateView and set back to null by
     * onDestroyView, so code that may run after the view is gone checks them for null.
     */
    RecyclerView rvVideos;
    ProgressBar progressBar1;
    TextView tvProgress;
    RelativeLayout layProgress;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Taken from the AppTab in the arguments and sent with every request; it stays null when no
     * arguments were given.
     */
    public String catId;
    LatestFeedAdapter mLatestFeedAdapter;
    InterstitialAd interstitialAd;
    public AppTab appTab;
    Bundle bundle;
    @Inject
    public Service service;
    ChannelvideosPresenter presenter;
    /**
     * Zero-based page index. initViews asks for page 0, and each end-of-list scroll raises it by
     * one before the request, so the second request asks for "1".
     */
    private int pageNumber = 0;
    /**
     * Set once an empty page arrives after earlier results; from then on isScrollCompleted never
     * starts a request.
     */
    boolean noLoadMore = false;
    boolean isLoading = false;
    /**
     * Set on the first end-of-list load and never cleared here. From then on showWait keeps the
     * full progress layout hidden and onFailure steps pageNumber back.
     */
    private boolean isLoadMore = false;
    Unbinder unbinder;
    /**
     * Static, so one list is held for the whole class rather than one per fragment; each row tap
     * replaces it with the adapter's list.
     */
    private static ArrayList<ChannelLatestVideos> mVideos = new ArrayList<ChannelLatestVideos>();


    @Override
    public void initViews(View parentView) {
        super.initViews(parentView);
        // Injection must run before the presenter is built, because the presenter takes the
        // injected service.
        getDeps().inject(this);
        mContext = getActivity();
        presenter = new ChannelvideosPresenter(service, this);
        // A grid of one span gives a single column. The scroll listener casts to
        // GridLayoutManager, so the manager type must stay the same.
        rvVideos.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.fb_full_add_id));

        // The adapter starts empty and is filled page by page; its ad items come from the stored
        // configuration.
        mLatestFeedAdapter = new LatestFeedAdapter(getActivity(), new ArrayList<>(), CommonMethods.getConfiguration(getActivity()).getList_ad_items(), this);
        rvVideos.setAdapter(mLatestFeedAdapter);
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                GridLayoutManager layoutManager = GridLayoutManager.class.cast(recyclerView.getLayoutManager());
                int childCount = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                // Example: first completely visible position 7 plus 4 attached children reaches 11
                // items, and 11 >= 11 asks for more. The check also passes when every item fits on
                // screen.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() + childCount >= totalItems) {
                    isScrollCompleted();
                }
            }
        });
        bundle = getArguments();
        if (bundle != null) {
            // The argument under "data" must be an AppTab; its category id is used for every
            // request.
            appTab = (AppTab) bundle.get("data");
            catId = appTab.getCatId();
        }
        dismissSwipeToRefresh();
        loadData(false);
        // Pulling to refresh by hand is off; the spinner is only shown from code during a
        // next-page load.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bundle != null) {
            appTab.getTitle();
        }
    }

    /**
     * isLoading is raised before the request so that further scroll events cannot start a second
     * request for the same page. getLatestFeed or onFailure clears it.
     */
    private void loadData(boolean showRefresh) {
        isLoading = true;
        if (showRefresh) {
            // The spinner is switched on through post, so it runs on the view's UI queue rather
            // than inline; the request below does not wait for it.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
            // Both branches send the same request, with the page number as its decimal string.
            presenter.getChannelsLatestVideos(catId, "" + pageNumber);
            return;
        }
        presenter.getChannelsLatestVideos(catId, "" + pageNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills rvVideos, swipeRefresh and the progress views; initViews reads them, so
        // they must be bound before it runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped before the views are unbound; after unbind the bound fields are
        // null.
        presenter.onStop();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_videos_listing;
    }

    @Override
    public void getChannelVideos(VideoServerResponse response) {

    }

    @Override
    public void getLatestFeed(ChannelLatestVideosResponse response) {
        // The code calls size() on the returned list without a null check. A non-empty page is
        // appended after the earlier ones.
        ArrayList<ChannelLatestVideos> items = response.getData();
        if (items.size() > 0) {
            mLatestFeedAdapter.add(items);
            mLatestFeedAdapter.notifyDataSetChanged();
        } else if (mLatestFeedAdapter.getItemCount() != 0) {
            // an empty page after earlier results means there is nothing more to load
            noLoadMore = true;
        }
        // Cleared on every reply, with or without items, so the next end-of-list scroll can ask
        // again.
        isLoading = false;
        dismissSwipeToRefresh();
    }

    @Override
    public void showWait() {
        // The full progress layout is shown only for loads before the first next-page load;
        // next-page loads use the swipe spinner instead.
        if (!isLoadMore && layProgress != null) {
            layProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        if (layProgress != null) {
            layProgress.setVisibility(View.GONE);
        }
    }

    private void dismissSwipeToRefresh() {
        // The bound field is null after onDestroyView.
        if (swipeRefresh == null) {
            return;
        }
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the posted task may run after the view has been unbound.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The failed page is asked again at the next scroll to the end.
        if (isLoadMore) pageNumber--;
        // Cleared on failure so that a later scroll can try again.
        isLoading = false;
        dismissSwipeToRefresh();
    }

    @Override
    public void onItemClickListener(View v, int pos) {
        // The static list now holds the adapter's current items.
        mVideos = mLatestFeedAdapter.getmItems();
        ChannelLatestVideos viewModel = mLatestFeedAdapter.getItem(pos);
        handleClickEvent(getActivity(), mLatestFeedAdapter, v, viewModel, mVideos);
    }

    /**
     * The id of the tapped view picks the action, and the row's model supplies the video. Every
     * tap raises fullScreenAdCount once, and a play raises it twice.
     */
    public void handleClickEvent(final Activity context, final LatestFeedAdapter mVideoAdapter, View v, final ChannelLatestVideos viewModel, ArrayList<ChannelLatestVideos> videos) {
        mVideos = videos;
        ParentActivity.fullScreenAdCount++;
        switch (v.getId()) {
            case R.id.lay_share:
                CommonMethods.setTracker("LatestFeed-Sharing", " sharing-list " + viewModel.getChannelVideo().getTitle());
                VideoPlayerActivity.shareVideo(context, viewModel.getChannelVideo());
                break;
            case R.id.lay_like:
                CommonMethods.setTracker("LatestFeed-Like", " sharing-list " + viewModel.getChannelVideo().getTitle());
                // The like button sends feedback for the row's video.
                VideoPlayerActivity.sendFeedback(context, viewModel.getChannelVideo());
                break;
            case R.id.lay_fav:
                CommonMethods.setTracker("LatestFeed-Fav", " sharing-list " + viewModel.getChannelVideo().getTitle());
                // A separate ChannelVideo holding the server id, title and video id is what FavUtil
                // stores and compares against.
                ChannelVideo video = new ChannelVideo(viewModel.getChannelVideo().id, viewModel.getChannelVideo().getTitle());
                video.videoId = viewModel.getChannelVideo().videoId;
                // Toggles the favorite: a stored match is removed; otherwise the video is added
                // and a favorite action is counted for its server id.
                if (FavUtil.checkInFav(context, video)) {
                    FavUtil.removeFromFavList(context, video);
                    showToast("This video has been deleted from your favorite list");
                } else {
                    FavUtil.addInFavList(context, video);
                    showToast("This video has been added in your favorite list");
                    VideoPlayerWithCommentsActivity.actionIncrement(viewModel.getChannelVideo().id, VideoPlayerWithCommentsActivity.ACTION_FAV);
                }
                // Redraws every row so the list reflects the new favorite state.
                mVideoAdapter.notifyDataSetChanged();
                break;
            case R.id.imageView_thumbnail:
            case R.id.lay_comment:
                // The player gets every loaded video in adapter order, not only the tapped one.
                ArrayList<ChannelVideo> loadedVideos = new ArrayList<>();
                for (int i = 0; i < mVideoAdapter.getmItems().size(); i++) {
                    loadedVideos.add(mVideoAdapter.getmItems().get(i).getChannelVideo());
                }
                // Added to the watch list before the player opens, even if playback then stops at
                // the network or app check.
                FavUtil.addInWatchList(getActivity(), viewModel.getChannelVideo());
                playVideo(context, loadedVideos, viewModel.getChannelVideo());
                ParentActivity.fullScreenAdCount++;
                break;
            case R.id.lay_header:
                // A tap on the row header opens the row's channel.
                openCategory(viewModel.getChannel());
                break;


        }
    }

    /**
     * Opens the channel's video list as a new fragment, with the channel id as a long under "data"
     * and its name under "from".
     */
    private void openCategory(Channel channel) {
        Bundle b = new Bundle();
        b.putLong("data", channel.getId());
        b.putString("from", channel.getName());
        CommonMethods.setTracker("Open_Cat_Feed", channel.getName());
        ChannelVideoesListingFragment fragment = new ChannelVideoesListingFragment();
        fragment.setArguments(b);
        getFragmentHelper().addFragment(fragment, "", false, true);
    }

    /**
     * Needs a network connection and the YouTube app. Without the app, a confirmation dialog
     * offers its store page; without a connection, a toast is shown. Any exception is printed and
     * the call returns quietly.
     */
    public static void playVideo(Activity activity, ArrayList<ChannelVideo> videos, ChannelVideo video) {
        try {
            if (http.CommonMethods.isNetworkConnected(activity)) {
                if (!CommonMethods.isAppInstalled(activity, "com.google.android.youtube")) {
                    DialogsUtils.genericConfirmationDialog(activity, "Please install YouTube from Google Play store to play this video.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube"));
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    decideToOpenThePlayer(activity, videos, video);
                }
            } else {
                Toast.makeText(activity, "Please Connect to the internet", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the player intent with the video id and title as strings, the video itself under
     * "ytvo" and the full list as a JSON string under "videos".
     */
    public static void decideToOpenThePlayer(Context context, ArrayList<ChannelVideo> videos, ChannelVideo video) {
        Intent intent = null;
        if (video.getComments() != null && video.getComments().size() > 0) {
            intent = new Intent(context, VideoPlayerWithCommentsActivity.class);
        } else {
            intent = new Intent(context, VideoPlayerWithCommentsActivity.class);
        }
        intent.putExtra("id", video.getVideoId());
        intent.putExtra("name", video.getTitle());
        intent.putExtra("ytvo", video);
        intent.putExtra("videos", Preference.convertListToJson(videos));
        CommonMethods.setTracker("Latest-feed-play", video.getTitle());
        context.startActivity(intent);
    }

    /**
     * Starts the next page only when no request is running and the last page was not empty; the
     * page number is raised before the request.
     */
    private void isScrollCompleted() {

        if (!isLoading && !noLoadMore) {
            isLoadMore = true;
            pageNumber++;
            loadData(true);
        }
    }


    /**
     * Counts down the given number of seconds in one-second ticks, then sets isEligible. Example:
     * setCounter(5) gives 5000 ms with a tick every 1000 ms.
     */
    public void setCounter(int secounds) {
        int INTERVAL_TIME = 1000;
        int SECS = secounds * INTERVAL_TIME;
        eligibalTimmer = new CountDownTimer(SECS, INTERVAL_TIME) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isEligible = true;
            }
        };
        eligibalTimmer.start();
    }
}
