/*
 * Shows a channel's videos as a paged, single-column list and routes taps on each row to share,
 * feedback, favourite, report or play actions. initViews injects the service, builds
 * ChannelvideosPresenter and requests page 1. The presenter reports back through showWait,
 * removeWait, getChannelVideos and onFailure, and each returned page is appended to
 * ChannelVideosAdapter. A scroll listener asks for the next page whenever the end of the list is
 * in view, and isLoading, noLoadMore and pageNumber keep those requests one at a time. Playback
 * goes through static methods that share the static mVideos list, so handleClickEvent must set it
 * before playVideo runs.
 */
package newstructure.channel_videos;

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

import bo.ChannelVideo;
import bo.SubCategory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.InterstitialAd;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.VideoPlayerActivity;

import sellera.MyBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import newstructure.adapter.ChannelVideosAdapter;
import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.VideoServerResponse;
import newstructure.networking.Service;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.Dialogs.DialogsUtils;
import utils.FavUtil;
import utils.Preference;

public class ChannelVideoesListingFragment extends MyBaseFragment implements ChannelvideosView, AdapterItemClickListener {
    @Inject
    public Service service;
    ChannelVideosAdapter mChannelAdapter;
    ChannelvideosPresenter presenter;
    /**
     * Becomes true only when the timer started by setCounter finishes.
     */
    boolean isEligible = false;
    Bundle bundle;
    /**
     * Channel id taken from the "data" argument; loadData sends it as a string with every page
     * request.
     */
    long catId;
    /**
     * Holds the latest timer from setCounter; each call replaces it without cancelling the
     * previous one.
     */
    public CountDownTimer eligibalTimmer;
    /**
     * Static, so it holds the activity from the most recent initViews or playVideo call, whichever
     * instance made it.
     */
    public static Context mContext;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_videos_listing;
    }

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.lay_progress)
    RelativeLayout layProgress;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Page to fetch next: starts at 1, grows by one before each scroll-triggered request and drops
     * back by one when such a request fails.
     */
    private int pageNumber = 1;
    /**
     * Set once an empty page comes back while the list already has items; after that
     * isScrollCompleted requests nothing more.
     */
    boolean noLoadMore = false;
    /**
     * True from loadData until the success or failure callback, so scroll events never start a
     * second request while one is pending.
     */
    boolean isLoading = false;
    /**
     * Set by the first scroll-triggered load and not cleared in this class; from then on showWait
     * keeps the full-screen progress hidden and onFailure rolls back pageNumber.
     */
    private boolean isLoadMore = false;
    private String channelName = "";

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Must run before the presenter is built, because the presenter keeps the service it
        // receives and would otherwise hold null.
        getDeps().inject(this);
        mContext = getActivity();
        presenter = new ChannelvideosPresenter(service, this);
        // A span of 1 lays items out as a plain vertical list; the scroll listener casts the
        // layout manager to GridLayoutManager, so it has to stay this type.
        rvVideos.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), "2266622600223897_2266622840223873");

        // Starts empty; getChannelVideos appends each page to it.
        mChannelAdapter = new ChannelVideosAdapter(getActivity(), new ArrayList<ChannelVideo>(), this);
        rvVideos.setAdapter(mChannelAdapter);
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                GridLayoutManager layoutManager = GridLayoutManager.class.cast(recyclerView.getLayoutManager());

                int childCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // For example, with item 10 the first fully visible, 5 children attached and 15
                // items, 10 + 5 >= 15 counts as the end; this runs on every scroll state change,
                // so isScrollCompleted filters out repeats.
                boolean endHasBeenReached = layoutManager.findFirstCompletelyVisibleItemPosition() + childCount >= totalItemCount;
                if (endHasBeenReached) {
                    // load the next page
                    isScrollCompleted();
                }

            }


        });
        bundle = this.getArguments();
        if (bundle != null) {
            // Unboxes the argument, so "data" must hold a Long; a missing value or another type
            // throws here.
            catId = (long) bundle.get("data");
            // channelName later decides whether pages are date-sorted and whether the full-screen
            // ad is shown.
            channelName = (String) bundle.get("from");
        }
        dismissSwipeToRefresh();

        // The first page loads without the swipe spinner, and showWait shows the full-screen
        // progress layout because isLoadMore is still false.
        loadData(false);
        // The interstitial is created on every initViews but is only shown when this check passes
        // for the channel.
        if (CommonMethods.checkNeedToShowAd(getActivity(), channelName)) {
            CommonMethods.showFullScreenAdd(getActivity(), interstitialAd);

        }
        CommonMethods.showRateDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header again on each resume from the same "from" argument, so it is right again
        // after coming back from another screen.
        if (bundle != null) {
            String name = (String) bundle.get("from");
            getFragmentHelper().updateHeader(SubCategory.getName(name));
        }

    }

    /**
     * Both branches send the same request for the current pageNumber; silently only adds the swipe
     * spinner, which scroll-triggered pages use.
     */
    private void loadData(boolean silently) {
        isLoading = true;
        if (silently) {
            // Posting runs setRefreshing on the layout's message queue, after any pending layout
            // pass.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });

            presenter.getChannelvideos(catId + "", pageNumber + "");
        } else {
            presenter.getChannelvideos(catId + "", pageNumber + "");

        }
    }

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroyView sets the bound views to null, which
     * is why the progress and swipe helpers check for null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's pending request is cancelled with it; unbinding nulls the bound views.
        presenter.onStop();
        unbinder.unbind();
    }

    /**
     * Orders newest first by swapping the arguments: updated_at values 200 and 100 sort as 200,
     * then 100.
     */
    static final Comparator<ChannelVideo> byDate
            = new Comparator<ChannelVideo>() {
        @Override
        public int compare(ChannelVideo o1, ChannelVideo o2) {
            return Double.compare(o2.getUpdated_at(), o1.getUpdated_at());

        }
    };

    @Override
    public void getChannelVideos(VideoServerResponse videoServerResponse) {
        // An empty page with an empty adapter leaves noLoadMore false, so a later scroll to the
        // end asks for another page.
        ArrayList<ChannelVideo> mList = videoServerResponse.getChannelVideosResponse().getData();
        if (mList.size() > 0) {
            // Only the new page is sorted; items already in the adapter keep their order.
            if (channelName.contains("Live"))
                Collections.sort(mList, byDate);
            mChannelAdapter.add(mList);
            mChannelAdapter.notifyDataSetChanged();
        } else if (mChannelAdapter.getItemCount() != 0) {
            noLoadMore = true;
        }
        // Cleared here and in onFailure so the next scroll to the end can request again.
        isLoading = false;
        dismissSwipeToRefresh();
    }

    /**
     * Left empty because this fragment only calls getChannelvideos, whose results arrive in
     * getChannelVideos.
     */
    @Override
    public void getLatestFeed(ChannelLatestVideosResponse apiResponse) {

    }


    @Override
    public void showWait() {
        // Once loading more, only the swipe spinner from loadData shows progress.
        if (!isLoadMore) {
            if (layProgress != null) {
                layProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void removeWait() {
        if (layProgress != null)
            layProgress.setVisibility(View.GONE);
    }


    private void dismissSwipeToRefresh() {
        if (swipeRefresh == null)
            return;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the view can be unbound between the post and its run.
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Stops the spinner; the adapter keeps its items and the failed page is asked again at
        // the next scroll to the end.
        if (isLoadMore) pageNumber--;
        isLoading = false;
        dismissSwipeToRefresh();
    }

    /**
     * Last list handed to handleClickEvent; playVideo passes it to the player as the video list,
     * so it must be set first.
     */
    private static ArrayList<ChannelVideo> mVideos;

    @Override
    public void onItemClickListener(View view, int position) {
        mVideos = mChannelAdapter.getmItems();
        ChannelVideo ytvo = mChannelAdapter.getItem(position);
        handleClickEvent(this.getActivity(), mChannelAdapter, view, ytvo, mVideos);
    }

    /**
     * Static and given its own adapter and list, so other screens can use it too; it acts on the
     * tapped view's id and ignores any other id.
     */
    public static void handleClickEvent(final Activity activity, final ChannelVideosAdapter mAdapter, View view, final ChannelVideo ytvo, final ArrayList<ChannelVideo> iVideos) {
        mVideos = iVideos;

        switch (view.getId()) {

            case R.id.btn_share:
                CommonMethods.setTracker("List-Sharing", " sharing-list " + ytvo.getTitle());
                VideoPlayerActivity.shareVideo(activity, ytvo);
                VideoPlayerActivity.actionIncrement(ytvo.id, "show_ads_intent");
                break;
            case R.id.btn_feedback:
                VideoPlayerActivity.sendFeedback(activity, ytvo);
                break;
            case R.id.btn_fav:
                // Toggles the favourite; the favourite action is counted only when adding, and the
                // adapter is refreshed so the rows reflect the new state.
                if (FavUtil.checkInFav(activity, ytvo)) {
                    FavUtil.removeFromFavList(activity, ytvo);
                } else {
                    FavUtil.addInFavList(activity, ytvo);
                    VideoPlayerActivity.actionIncrement(ytvo.id, VideoPlayerActivity.ACTION_FAV);
                }
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_report:
                DialogsUtils.showReportOptions(activity, ytvo.getTitle());
                break;

            case R.id.imageView_thumbnail:
                playVideo(activity, ytvo);
                // Counted even when playVideo returned early for no network or a missing YouTube
                // app.
                ParentActivity.fullScreenAdCount++;
                break;
        }
    }


    public static void playVideo(final Activity activity, ChannelVideo ytvo) {
        mContext = activity;
        try {
            // The fully qualified http.CommonMethods is a different class from the imported
            // utils.CommonMethods.
            if (http.CommonMethods.isNetworkConnected(activity)) {

                // Without the YouTube app, a confirmation dialog offers its Play Store page, and
                // the return keeps the player from opening.
                if (!CommonMethods.isAppInstalled(activity, "com.google.android.youtube")) {
                    DialogsUtils.genericConfirmationDialog(activity, "Please install YouTube from Google Play store to play this video.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube"));
                                    activity.startActivity(goToMarket);
                                }
                            });
                    return;
                }


                decideToOpenThePlayer(mContext, mVideos, ytvo);

            } else {
                Toast.makeText(activity, "Please Connect to the internet", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void decideToOpenThePlayer(Context mContext, ArrayList<ChannelVideo> iVideos, ChannelVideo ytvo) {
        // The player receives the video id, the title, the video object and the whole list as a
        // JSON string.
        final Intent i = new Intent(mContext, VideoPlayerWithCommentsActivity.class);
        i.putExtra("id", ytvo.getVideoId());
        i.putExtra("name", ytvo.getTitle());
        i.putExtra("ytvo", ytvo);
        i.putExtra("videos", Preference.convertListToJson(iVideos));
        CommonMethods.setTracker("Latest-feed-play", ytvo.getTitle());
        mContext.startActivity(i);
    }

    private void isScrollCompleted() {
        // Runs only when no request is pending and the end of the channel has not been reached.
        if (isLoading == false && noLoadMore == false) {
            isLoadMore = true;
            pageNumber++;
            loadData(true);
        }

    }

    public void setCounter(int counterSeconds) {
        // Seconds become milliseconds, so 30 gives a 30000 ms timer ticking each second; onTick
        // does nothing.
        counterSeconds = counterSeconds * 1000;
        eligibalTimmer = new CountDownTimer(counterSeconds, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                isEligible = true;
            }

        };
        eligibalTimmer.start();
    }


}
