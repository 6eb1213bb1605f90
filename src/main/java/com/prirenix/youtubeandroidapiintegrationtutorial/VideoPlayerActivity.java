/*
 * Plays one video, using the YouTube player for plain ids and a WebView for ids that contain
 * "http", with a pager of the other videos below it. Choosing another video, or reaching the end
 * of one, finishes this screen and starts a new one. The new screen gets the chosen video and the
 * whole list as JSON extras, so position and timers start over for each video. Two countdown
 * timers set flags that decide whether leaving through back broadcasts a full-screen ad request, a
 * custom dialog request, both or neither. View, like, favourite and share actions are reported to
 * the server through actionIncrement without waiting for or reading the reply.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import bo.ChannelVideo;
import bo.RemoteConfig;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import newstructure.adapter.VideosViewPagerAdapter;
import newstructure.adapter.ViewpagerTransformation;
import newstructure.models.BaseResponse;
import newstructure.networking.RetrofitService;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.CommonMethods;
import utils.Dialogs.DialogsUtils;
import utils.FavUtil;
import utils.Preference;

public class VideoPlayerActivity extends YouTubeBaseActivity implements View.OnClickListener, AdapterItemClickListener {

    /**
     * Actions of the local broadcasts sent when the user leaves through back; WebviewActivity
     * sends ACTION_SHOW_ADS too.
     */
    public static final String ACTION_SHOW_ADS = "show_ads_intent";
    public static final String ACTION_SHOW_CUSTOM_DIALOG = "show_ads_intent_custom_dialog";


    /**
     * btnReport, btnFav, webViewPlayer and layBottom are filled by ButterKnife.bind in onCreate,
     * not by findViewById, and stay null until that call.
     */
    TextView btnReport, btnFav;
    LinearLayout layBottom;
    public boolean isNotification = false;
    WebView webViewPlayer;
    boolean isLiked = false;
    /**
     * Parsed from the CHANNEL_VIDEOS_LIST extra. It stays null when that extra is absent, and then
     * item clicks do nothing and openNextVideo only closes the screen.
     */
    ArrayList<ChannelVideo> channelVideos = null;
    /**
     * Keys for extra fields
     */
    public static final String KEY_VIDEO_URL = "url";
    public static final String KEY_VIDEO_NAME = "name";
    public static final String KEY_VIDEO_ID = "id";
    /**
     * KEY_VIDEO_ID may hold a YouTube id or a full http link; CHANNEL_VIDEOS_LIST holds the list
     * as JSON; YOUTUBE_VIDEO_OBJECT holds the ChannelVideo itself.
     */
    public static final String CHANNEL_VIDEOS_LIST = "videos";
    public static final String YOUTUBE_VIDEO_OBJECT = "ytvo";
    /**
     * Youtube player view
     */
    YouTubePlayerView youTubePlayerView;
    /**
     * The player
     */
    YouTubePlayer mYouTubePlayer;

    String mVideoId;
    String mVideoThumbnail;
    ImageView mbutton;
    /**
     * Static, so it is shared by all instances; onCreate sets it and the static shareVideo uses it
     * as the chooser title.
     */
    public static String appName = "";
    /**
     * Default share link, replaced in onCreate when the remote config supplies one; being static,
     * the replacement also holds for later screens.
     */
    public static String SHARE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=pk.noclient.paknews";

    public static final String KEY_IS_NOTIFICATION = "is_notification";

    private TextView imgBtnShare;
    private TextView imagBtnFeedBack;
    /**
     * Index of the playing video in channelVideos, set by getIndextpager and openNextVideo; end or
     * error of playback opens the entry at this index plus one.
     */
    private int mCurrentPosition = 0;
    ChannelVideo mCurrentYoutubeVidieo;
    String mVideoName;
    RemoteConfig configRemote;

    /**
     * Codes passed as the action argument of actionIncrement.
     */
    public static String ACTION_LIKE = "1";
    public static String ACTION_FAV = "2";
    public static String ACTION_SHARE = "3";
    public static String ACTION_VIEW = "4";

    // Ad eligibility timers
    CountDownTimer downTimer, customDialogTimer;
    /**
     * Each flag turns true only when its timer finishes, and is read only when the user leaves
     * through the back button or back key.
     */
    boolean isEligibleAfterWait = false;
    boolean isEligibleForCustomDialog = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_main);
        // Must run after setContentView and before the height and listener calls below, which
        // touch webViewPlayer, btnReport and btnFav.
        ButterKnife.bind(this);
        configRemote = CommonMethods.getConfiguration(this);
        appName = getString(R.string.app_name);
        // The null check keeps the default share link when the remote config has none.
        if (null != configRemote.getVideoShareUrl())
            SHARE_PLAY_STORE_URL = configRemote.getVideoShareUrl();


        TextView tvName = (TextView) findViewById(R.id.title);
        mbutton = (ImageView) findViewById(R.id.btn_back);
        imgBtnShare = (TextView) findViewById(R.id.btn_share);
        imagBtnFeedBack = (TextView) findViewById(R.id.btn_feedback);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);


        // Both players get the same height, so whichever one is shown takes the same space.
        CommonMethods.setViewHeight(VideoPlayerActivity.this, youTubePlayerView, 2);
        CommonMethods.setViewHeight(VideoPlayerActivity.this, webViewPlayer, 2);


        imagBtnFeedBack.setOnClickListener(this);
        mbutton.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnFav.setOnClickListener(this);


        Bundle b = getIntent().getExtras();
        // Without a video id extra nothing is loaded and no pager is filled, but the ad timers
        // below still start.
        if (b != null && b.containsKey(KEY_VIDEO_ID)) {

            mVideoId = b.getString(KEY_VIDEO_ID);
            this.mVideoName = b.getString(KEY_VIDEO_NAME);
            isNotification = b.getBoolean(KEY_IS_NOTIFICATION);
            // This object drives the favourite icon, sharing, feedback and the pager index, so it
            // must be read before setViews and setViewpager.
            this.mCurrentYoutubeVidieo = (ChannelVideo) b.get(YOUTUBE_VIDEO_OBJECT);

            String videosJson = b.getString(CHANNEL_VIDEOS_LIST);
            setViews();
            setViewpager(videosJson);


            // Any id containing "http" is treated as a web link and opened in the WebView; a bare
            // YouTube id goes to the YouTube player. Only one of the two views is visible.
            if (mVideoId != null && mVideoId.contains("http")) {
                webViewPlayer.setVisibility(View.VISIBLE);
                youTubePlayerView.setVisibility(View.GONE);
                loadVideoInWebView(mVideoId);
            } else {
                webViewPlayer.setVisibility(View.GONE);
                youTubePlayerView.setVisibility(View.VISIBLE);
                loadCurrentVideoInYoutubePlayer(mVideoId);
            }


        }

        // The full-screen ad timer always starts; the custom dialog timer starts only when the
        // config enables it, otherwise its flag stays false and that broadcast is never sent.
        eligibleToShowFullAd(configRemote.getPlayerEligibleTimmer());

        if (configRemote.isShow_custom_dialog())
            eligibleToShowCustomAd(configRemote.getCustom_dialog_eligible_timer());


        // Counts one view each time this screen opens with a video. The next video starts a new
        // activity, so it gets its own count.
        if (mCurrentYoutubeVidieo != null)
            actionIncrement(mCurrentYoutubeVidieo.id, ACTION_VIEW);

    }

    /**
     * Runs only for a non-null url; JavaScript is enabled, and overview mode with a wide viewport
     * fits the page to the view width.
     */
    private void loadVideoInWebView(String url) {

        if (url != null) {
            webViewPlayer.getSettings().setBuiltInZoomControls(true);
            webViewPlayer.getSettings().setJavaScriptEnabled(true);
            webViewPlayer.getSettings().setLoadWithOverviewMode(true);
            webViewPlayer.getSettings().setUseWideViewPort(true);
            webViewPlayer.loadUrl(url);
        }
    }

    /**
     * A null list leaves channelVideos null and the pager without an adapter.
     */
    private void setViewpager(String list) {
        if (list == null)
            return;
        channelVideos = Preference.convertJsonToList(list);


        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setPageTransformer(true, new ViewpagerTransformation(this));
        VideosViewPagerAdapter adapter = new VideosViewPagerAdapter(this, channelVideos, this);
        viewPager.setAdapter(adapter);

        CommonMethods.setViewHeight(VideoPlayerActivity.this, viewPager, 3);
        // getIndextpager parses the JSON again and also sets mCurrentPosition, so the pager and
        // the next-video logic start from the same index.
        viewPager.setCurrentItem(getIndextpager(list));


    }

    /**
     * Initializes the player view; on success the video is loaded after 500 ms, and end or error
     * of playback moves on to the next entry in the list.
     */
    private void loadCurrentVideoInYoutubePlayer(String videoId) {

        mVideoId = videoId;
        YouTubePlayer.OnInitializedListener onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                // The runnable reads the field mVideoId when it runs, not the value captured at
                // initialization.
                if (mVideoId != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            youTubePlayer.loadVideo(mVideoId);
                        }
                    }, 500);
                }

                Log.d("video id", "id");

                // Only end and error act. Both open mCurrentPosition + 1, so after the last video
                // in the list the screen just closes.
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String s) {
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoEnded() {
                        Toast.makeText(VideoPlayerActivity.this, getString(R.string.video_finished_msg), Toast.LENGTH_SHORT).show();
                        openNextVideo(mCurrentPosition + 1);


                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        Toast.makeText(VideoPlayerActivity.this, getString(R.string.video_error), Toast.LENGTH_LONG).show();
                        openNextVideo(mCurrentPosition + 1);
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // On failure only a toast is shown; the screen stays open with nothing playing.
                Toast.makeText(VideoPlayerActivity.this, getString(R.string.video_error), Toast.LENGTH_LONG).show();
            }
        };
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);


        // Runs only when mYouTubePlayer already holds a player: it cues the id, then starts play
        // one second later.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.cueVideo(mVideoId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mYouTubePlayer.play();
                }
            }, 1000);


        }
    }

    /**
     * Returns the first index whose video id equals the current video's id, ignoring case, and
     * stores it in mCurrentPosition. For ids [a, B, c] and current "b" the result is 1; with no
     * match it is 0.
     */
    private int getIndextpager(String list) {

        int index = 0;
        ArrayList<ChannelVideo> videos = Preference.convertJsonToList(list);
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getVideoId().equalsIgnoreCase(mCurrentYoutubeVidieo.getVideoId())) {
                index = i;
                break;
            }
        }
        mCurrentPosition = index;
        return index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report:
                DialogsUtils.showReportOptions(this, mVideoName);
                break;
            case R.id.btn_back:
                // Runs the same ad checks as the hardware back key before closing.
                checkAfterPlayActions();
                finish();
                break;
            case R.id.btn_share:
                shareVideo(this, mCurrentYoutubeVidieo);
                break;
            case R.id.btn_fav:
                // Toggles favourite state and icon. Only adding sends ACTION_FAV; removing sends
                // nothing to the server.
                if (FavUtil.checkInFav(this, mCurrentYoutubeVidieo)) {
                    FavUtil.removeFromFavList(this, mCurrentYoutubeVidieo);
                    btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_border_black_24dp, 0, 0);
                } else {
                    FavUtil.addInFavList(this, mCurrentYoutubeVidieo);
                    btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_black_player__filed_24dp, 0, 0);
                    actionIncrement(mCurrentYoutubeVidieo.id, ACTION_FAV);

                }
                break;
            case R.id.btn_feedback:
                sendFeedback(this, mCurrentYoutubeVidieo);
                break;

        }
    }

    /**
     * Sets the favourite icon from the stored state: filled when the video is a favourite,
     * outlined otherwise.
     */
    private void setViews() {
        // Fav state
        if (!FavUtil.checkInFav(this, mCurrentYoutubeVidieo))
            btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_border_black_24dp, 0, 0);
        else
            btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_black_player__filed_24dp, 0, 0);
    }

    /**
     * Static so other screens can share a video. The text is the deep-link prefix with the video
     * id, then the share title and the share URL, each on its own line.
     */
    public static void shareVideo(final Activity activity, ChannelVideo incomingVideo) {
        CommonMethods.setTracker("Sharing", " sharing " + incomingVideo.getTitle());
        String shareText = CommonMethods.getConfiguration(activity).getDeepLinkVideo() + incomingVideo.getVideoId() + "\n" + CommonMethods.getConfiguration(activity).getVideoShareTitle() + "\n" + CommonMethods.getConfiguration(activity).getVideoShareUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share video");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        // The chooser call returns at once, so the share is counted below whether or not the user
        // picks a target.
        activity.startActivity(Intent.createChooser(intent, appName));
        actionIncrement(incomingVideo.id, ACTION_SHARE);

    }

    /**
     * The liked flag lives on the passed ChannelVideo. Only the first tap on an object sends
     * ACTION_LIKE; later taps only show the "already liked" toast.
     */
    public static void sendFeedback(Context context, ChannelVideo incomingVideo) {
        if (!incomingVideo.isLiked()) {
            incomingVideo.setLiked(true);
            Toast.makeText(context, "Thanks for your feedback this is important for us.", Toast.LENGTH_SHORT).show();
            CommonMethods.setTracker("Like", "liked > " + incomingVideo.title);
            actionIncrement(incomingVideo.id, ACTION_LIKE);
        } else
            Toast.makeText(context, "You already liked this video", Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the player and cancels both ad timers, so their finish does not fire on a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (mYouTubePlayer != null)
            mYouTubePlayer.release();

        if (downTimer != null)
            downTimer.cancel();
        if (customDialogTimer != null)
            customDialogTimer.cancel();
        super.onDestroy();
    }

    /**
     * The screen closes whenever it stops, so it is never resumed from the background; this path
     * does not run the ad checks.
     */
    @Override
    protected void onStop() {

        super.onStop();
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The ad checks run first, then the default handling closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(this.getClass().getName(), "back button pressed");
            checkAfterPlayActions();
            CommonMethods.setTracker("Player_soft_back", "soft_back_pressed");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pager item clicks go straight to openNextVideo with the tapped index.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        if (channelVideos == null)
            return;
        openNextVideo(position);
    }

    /**
     * Finishes this screen. If position is inside the list, it starts a new player for that video
     * and passes the whole list along again. A position past the end, or any without a list, only
     * closes. Each start adds one to ParentActivity.fullScreenAdCount.
     */
    public void openNextVideo(int position) {
        mCurrentPosition = position;
        // With 5 videos, position 5 gives 5 > 4, so the screen only closes.
        if (channelVideos == null || position > channelVideos.size() - 1) {
            finish();
        } else {
            // This screen closes before the new one starts; the list is converted back to JSON and
            // passed on unchanged.
            finish();
            CommonMethods.setTracker("Scrol-Play", "scroll-play");
            ChannelVideo video = channelVideos.get(position);
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.KEY_VIDEO_ID, video.getVideoId());
            intent.putExtra(VideoPlayerActivity.KEY_VIDEO_NAME, video.getTitle());
            intent.putExtra(VideoPlayerActivity.YOUTUBE_VIDEO_OBJECT, video);
            intent.putExtra(VideoPlayerActivity.CHANNEL_VIDEOS_LIST, Preference.convertListToJson(channelVideos));
            CommonMethods.setTracker("Play", video.getTitle());
            startActivity(intent);
            ParentActivity.fullScreenAdCount++;

        }

    }

    /**
     * When the countdown of the given seconds finishes, leaving the screen may request a full-screen
     * ad. For example, 20 gives 20000 ms.
     */
    public void eligibleToShowFullAd(int seconds) {

        // onTick does nothing; only onFinish matters. onDestroy cancels the timer, so closing the
        // screen early leaves the flag false.
        downTimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                isEligibleAfterWait = true;

            }
        }.start();
    }

    /**
     * Works like eligibleToShowFullAd but sets isEligibleForCustomDialog, and runs only when the
     * remote config enables the custom dialog.
     */
    public void eligibleToShowCustomAd(int seconds) {

        customDialogTimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                isEligibleForCustomDialog = true;

            }
        }.start();
    }


    /**
     * The two checks are independent, so leaving may broadcast both requests, one of them or none.
     */
    private void checkAfterPlayActions() {
        sendCheckShowFullScreenAdRequest();
        sendCheckShowCustomDialog();
    }

    private void sendCheckShowFullScreenAdRequest() {
        if (!isEligibleAfterWait)
            return;
        // reset already if it's was shown true
        ParentActivity.isPlayerAdShown = false;
        // LocalBroadcastManager delivers only inside this app's process.
        Intent intent = new Intent().setAction(ACTION_SHOW_ADS);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }


    private void sendCheckShowCustomDialog() {
        if (!isEligibleForCustomDialog)
            return;


        Intent intent = new Intent().setAction(ACTION_SHOW_CUSTOM_DIALOG);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }


    /**
     * Static so other screens can report actions too. The call is queued asynchronously, and its
     * response and any failure are ignored, so a lost request is not retried.
     */
    public static void actionIncrement(String id, String action) {

        Call<BaseResponse> call = new RetrofitService().getApiService().actionIncrement(id, action);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });

    }
}
