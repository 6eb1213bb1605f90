/*
 * Plays one video and shows its comments, a horizontal strip of sibling videos, and buttons to
 * share, favourite, like, report and comment. onCreate reads the video id, video object and JSON
 * video list from the intent extras. It plays ids containing "http" in the web view and other ids
 * in the YouTube player, then starts the ad-eligibility timers. Moving to another video, by
 * tapping the strip or when a YouTube video ends, finishes this activity and starts a fresh one
 * with the same list. Views, likes, favourites and shares are counted through actionIncrement, and
 * comments are fetched and posted through the same Retrofit service; leaving with the back key or
 * back button broadcasts ad requests once their timers have run out.
 */
package com.prirenix;

import adapters.AdapterItemClickListener;
import adapters.CommentReplyListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.ChannelVideo;
import bo.Comment;
import bo.CommentReply;
import bo.RemoteConfig;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import java.util.ArrayList;
import java.util.Collections;

import newstructure.adapter.CommentsAdapter;
import newstructure.adapter.PlayerVideosAdapter;
import newstructure.models.BaseResponse;
import newstructure.models.UserProfile;
import newstructure.models.request.comment.CommentsResponse;
import newstructure.networking.RetrofitService;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.CommonMethods;
import utils.Dialogs.DialogsUtils;
import utils.FavUtil;
import utils.Preference;

public class VideoPlayerWithCommentsActivity extends YouTubeBaseActivity implements View.OnClickListener, AdapterItemClickListener, CommentReplyListener {
    /**
     * Intent extra keys read in onCreate; openNextVideo writes the same keys, with
     * CHANNEL_VIDEOS_LIST carrying the whole list as JSON and YOUTUBE_VIDEO_OBJECT the
     * ChannelVideo itself.
     */
    public static final String CHANNEL_VIDEOS_LIST = "videos";
    public static final String KEY_VIDEO_ID = "id";
    public static final String KEY_VIDEO_NAME = "name";
    public static final String KEY_VIDEO_URL = "url";
    /**
     * Local broadcast actions sent by the after-play checks, each only once its matching
     * eligibility timer has finished.
     */
    public static final String ACTION_SHOW_ADS = "show_ads_intent";
    public static final String ACTION_SHOW_CUSTOM_DIALOG = "show_ads_intent_custom_dialog";
    public static final String KEY_IS_NOTIFICATION = "is_notification";
    public static final String YOUTUBE_VIDEO_OBJECT = "ytvo";
    private TextView imgBtnShare;
    private TextView imagBtnFeedBack;
    public  boolean isNotification = false;
    WebView webViewPlayer;
    RemoteConfig configRemote;
    RecyclerView rv_Vidoes,rvComments;
    RelativeLayout layTop;
    LinearLayout layBottom;
    TextView btnReport,btnFav,btn_send;
    EditText et_comment_body;
    CommentsAdapter commentsAdapter;
    boolean isLiked = false;
    ArrayList<ChannelVideo> channelVideos = null;
    String mVideoId,mVideoName,mVideoThumbnail;
    ChannelVideo mCurrentYoutubeVidieo;
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer mYouTubePlayer;
    /**
     * Static, so the remote-config value assigned in onCreate replaces it for every later reader
     * in the process.
     */
    public static String SHARE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=pk.noclient.paknews";

    CountDownTimer downTimer, customDialogTimer;
    /**
     * Become true only in the onFinish of the matching CountDownTimer; the after-play checks read
     * them to decide whether to broadcast.
     */
    boolean isEligibleAfterWait = false;
    boolean isEligibleForCustomDialog = false;
    /**
     * Index of the playing video in channelVideos; set by getIndexOfCurrentVideo and moved by
     * openNextVideo.
     */
    private int mCurrentPosition = 0;
    /**
     * Static so the static shareVideo can use it as the chooser title; empty until an instance's
     * onCreate has run.
     */
    public static String appName = "";
    /**
     * Action codes passed to actionIncrement to pick which counter is incremented for a video.
     */
    public static String ACTION_LIKE= "1";
    public static  String ACTION_FAV="2";
    public static  String ACTION_SHARE="3";
    public static  String ACTION_VIEW ="4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_player_comments);
        // Binding runs right after setContentView, when the layout exists, and before the listener
        // setup below uses btnReport, btnFav and btn_send, which this class never assigns itself.
        ButterKnife.bind(this);
        // Remote config supplies the share URL, both timer lengths and whether the custom-dialog
        // timer runs at all.
        configRemote = CommonMethods.getConfiguration(this);
        appName  = getString(R.string.app_name);
        if(configRemote.getVideoShareUrl()!=null)
            SHARE_PLAY_STORE_URL = configRemote.getVideoShareUrl();

        TextView tvTitle = (TextView) findViewById(R.id.title);
        ImageView backButton =  findViewById(R.id.btn_back);
        imgBtnShare = findViewById(R.id.btn_share);
        imagBtnFeedBack =  findViewById(R.id.btn_feedback);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        imagBtnFeedBack.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnFav.setOnClickListener(this);
        backButton.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(KEY_VIDEO_ID)) {
                mVideoId = extras.getString(KEY_VIDEO_ID);
                mVideoName = extras.getString(KEY_VIDEO_NAME);
                isNotification = extras.getBoolean(KEY_IS_NOTIFICATION);
                mCurrentYoutubeVidieo = (ChannelVideo) extras.get(YOUTUBE_VIDEO_OBJECT);
                String json = extras.getString(CHANNEL_VIDEOS_LIST);
                // mCurrentYoutubeVidieo must already be assigned here: setViews checks it against
                // the favourites and setViewpager looks up its index in the list.
                setViews();
                setViewpager(json);

                // Full URLs play in the web view, plain ids in the YouTube player
                if(mVideoId.contains("http")){
                    webViewPlayer.setVisibility(View.VISIBLE);
                    youTubePlayerView.setVisibility(View.GONE);
                    loadVideoInWebView(mVideoId);
                }else{
                    webViewPlayer.setVisibility(View.GONE);
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    loadCurrentVideoInYoutubePlayer(mVideoId);
                }
            }
        }

        // The full-screen ad timer starts even when the intent carried no video extras.
        eligibleToShowFullAd(configRemote.getPlayerEligibleTimmer());
        if(configRemote.isShow_custom_dialog()) {
            // This second timer has its own field, so onDestroy cancels both.
            eligibleToShowCustomAd(configRemote.getCustom_dialog_eligible_timer());
        }
        // mCurrentYoutubeVidieo is only set inside the KEY_VIDEO_ID branch above. Callers must
        // pass YOUTUBE_VIDEO_OBJECT together with that id; without a video no view is counted and
        // no comments are fetched.
        if (mCurrentYoutubeVidieo != null) {
            actionIncrement(mCurrentYoutubeVidieo.id,ACTION_VIEW);
            getComments(mCurrentYoutubeVidieo.id);
        }
        et_comment_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button appears only from six characters: "hello" (5) keeps it hidden,
                // "hello!" (6) shows it.
                if(s.toString().length()>5){
                    btn_send.setVisibility(View.VISIBLE);
                }else{
                    btn_send.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A null url leaves the web view untouched; zoom, JavaScript, overview mode and wide viewport
     * are set before loadUrl so the page loads with them.
     */
    private void loadVideoInWebView(String url) {
        if(url!=null){
            webViewPlayer.getSettings().setBuiltInZoomControls(true);
            webViewPlayer.getSettings().setJavaScriptEnabled(true);
            webViewPlayer.getSettings().setLoadWithOverviewMode(true);
            webViewPlayer.getSettings().setUseWideViewPort(true);
            webViewPlayer.loadUrl(url);
        }
    }

    private void setComments(ArrayList<Comment> comments) {
        if(comments!=null) {
            // Reverses the received list in place, so [a, b, c] from the server is shown as [c, b,
            // a]; each call builds a new adapter replacing any earlier one, and a null list leaves
            // commentsAdapter as it was.
            Collections.reverse(comments);
            rvComments.setLayoutManager(new GridLayoutManager(this, 1));
            commentsAdapter = new CommentsAdapter(this, comments, this,this);
            rvComments.setAdapter(commentsAdapter);
        }
    }

    private void setViewpager(String json) {
        // A null list hides the strip and leaves channelVideos null, which makes strip taps do
        // nothing and end-of-video advancing only finish the activity.
        if (json == null) {
            rv_Vidoes.setVisibility(View.GONE);
            return;
        }else{
            rv_Vidoes.setVisibility(View.VISIBLE);
        }
        rv_Vidoes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        channelVideos = Preference.convertJsonToList(json);
        PlayerVideosAdapter adapter = new PlayerVideosAdapter(this, channelVideos, this);
        rv_Vidoes.setAdapter(adapter);
        // getIndexOfCurrentVideo parses the same JSON a second time and also stores the index in
        // mCurrentPosition, so end-of-video advancing continues from the item scrolled to.
        rv_Vidoes.scrollToPosition(getIndexOfCurrentVideo(json));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape hides the header, both lists and the bottom bar and stretches both players to
        // full screen; portrait restores them with a fixed player height of 800 pixels; any other
        // orientation value changes nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            layTop.setVisibility(View.GONE);
            rvComments.setVisibility(View.GONE);
            rv_Vidoes.setVisibility(View.GONE);
            layBottom.setVisibility(View.GONE);
            webViewPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            webViewPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webViewPlayer.requestLayout();
            youTubePlayerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            youTubePlayerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            youTubePlayerView.requestLayout();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            layTop.setVisibility(View.VISIBLE);
            rv_Vidoes.setVisibility(View.VISIBLE);
            rvComments.setVisibility(View.VISIBLE);
            layBottom.setVisibility(View.VISIBLE);
            youTubePlayerView.getLayoutParams().height = 800;
            youTubePlayerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webViewPlayer.getLayoutParams().height = 800;
            webViewPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            webViewPlayer.requestLayout();
            youTubePlayerView.requestLayout();


        }

    }

    private void loadCurrentVideoInYoutubePlayer(String videoId) {
        // The delayed load below reads this field when it runs, not the argument.
        mVideoId = videoId;
        YouTubePlayer.OnInitializedListener listener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                final YouTubePlayer player, boolean wasRestored) {

                // On success the video is loaded 500 ms later on a new Handler, and the end and
                // error handlers are installed on the player.
                if (mVideoId != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            player.loadVideo(mVideoId);
                        }
                    }, 500);

                }

                Log.d("video id", "id");
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String videoId) {
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoEnded() {
                        Toast.makeText(VideoPlayerWithCommentsActivity.this, getString(R.string.video_finished_msg), Toast.LENGTH_SHORT).show();
                        // Advancing uses the stored position plus one, so position 2 opens item 3;
                        // after the last item openNextVideo only finishes the activity.
                        openNextVideo(mCurrentPosition + 1);
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        // A playback error only shows a toast; the activity stays on the failed
                        // video.
                        Toast.makeText(VideoPlayerWithCommentsActivity.this, getString(R.string.video_error), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult result) {
                Toast.makeText(VideoPlayerWithCommentsActivity.this, getString(R.string.video_error), Toast.LENGTH_LONG).show();
            }
        };
        // Initialization completes asynchronously, and the listener above does the actual loading.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", listener);
        if (mYouTubePlayer != null) {
            mYouTubePlayer.cueVideo(mVideoId);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mYouTubePlayer.play();
                }
            }, 1000);
        }
    }

    /**
     * Matches video ids case-insensitively and keeps the first hit: with ids [A, B, C] and current
     * id "b" the result is 1, and with no match it is 0. mCurrentYoutubeVidieo must be non-null.
     * The result is also stored in mCurrentPosition.
     */
    private int getIndexOfCurrentVideo(String json) {
        ArrayList<ChannelVideo> list = Preference.convertJsonToList(json);
        int position = 0;
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getVideoId().equalsIgnoreCase(mCurrentYoutubeVidieo.getVideoId())) {
                position = index;
                break;
            }
        }
        mCurrentPosition = position;
        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                shareVideo(this, mCurrentYoutubeVidieo);
                break;
            case R.id.btn_report:
                DialogsUtils.showReportOptions(VideoPlayerWithCommentsActivity.this, mVideoName);
                break;
            case R.id.btn_back:
                // Runs the same after-play ad checks as the hardware back key in onKeyDown before
                // finishing.
                checkAfterPlayActions();
                finish();
                break;
            case R.id.btn_fav:
                // Toggles the favourite state and icon; only adding sends the ACTION_FAV counter,
                // while removal sends nothing to the server.
                if (!FavUtil.checkInFav(this, mCurrentYoutubeVidieo)) {
                    FavUtil.addInFavList(this, mCurrentYoutubeVidieo);
                    btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_black_player__filed_15dp, 0, 0);
                    actionIncrement(mCurrentYoutubeVidieo.id, ACTION_FAV);
                } else {
                    FavUtil.removeFromFavList(this, mCurrentYoutubeVidieo);
                    btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_border_black_15dp, 0, 0);
                }
                break;
            case R.id.btn_feedback:
                sendFeedback(this, mCurrentYoutubeVidieo);
                break;
            case R.id.btn_send:
                // More than 3 characters are needed, so "abc" is rejected and "abcd" passes; a
                // logged-in user is then required before insertComment posts the text.
                if(et_comment_body.getText().toString().length()>3) {
                    if (UserProfile.isUserLogedIn(this)) {
                        CommonMethods.setTracker("Insert Comment", " Comment inserted");
                        insertComment(mCurrentYoutubeVidieo.id, et_comment_body.getText().toString());
                    } else {
                        CommonMethods.setTracker("Failed-InsertComment Login", " User not loggedin");
                        CommonMethods.showToast(this,"Please login to access this features");
                    }
                }else{
                    CommonMethods.showToast(this,"Please enter valid comment");
                }
                break;
        }
    }

    private void setViews() {
        // The icon is filled when the current video is already in the favourites and outlined
        // otherwise.
        if (!FavUtil.checkInFav(this, mCurrentYoutubeVidieo)) {
            btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_border_black_15dp, 0, 0);
        } else {
            btnFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_black_player__filed_15dp, 0, 0);
        }
    }

    /**
     * Public and static, so callers need only an activity and a video; it reads remote config
     * through that activity and titles the chooser with the static appName.
     */
    public static void shareVideo(Activity activity, ChannelVideo video) {

        CommonMethods.setTracker("Sharing", " sharing "+video.getTitle());
        // The prefix and id make the link, for example "x/" and "abc" give "x/abc"; the title and
        // the URL follow, each on its own line.
        String shareBody = CommonMethods.getConfiguration(activity).getDeepLinkVideo()+video.getVideoId() + "\n" + CommonMethods.getConfiguration(activity).getVideoShareTitle() + "\n" + CommonMethods.getConfiguration(activity).getVideoShareUrl();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share video");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sharingIntent, appName));
        // The share counter is sent as soon as the chooser starts, whether or not the user
        // completes a share.
        actionIncrement(video.id,ACTION_SHARE);
    }

    public static void sendFeedback(Context context, ChannelVideo video) {

        // The liked flag lives on the ChannelVideo object, so only the first call for an object
        // sends ACTION_LIKE; later calls only show the already-liked toast.
        if (!video.isLiked()) {
            video.setLiked(true);
            Toast.makeText(context, "Thanks for your feedback this is important for us.", Toast.LENGTH_SHORT).show();
            CommonMethods.setTracker("Like", "liked > "+video.title);
            actionIncrement(video.id,ACTION_LIKE);
        } else {
            Toast.makeText(context, "You already liked this video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and both timers cancelled before super.onDestroy, so a pending
        // timer can no longer set its eligibility flag after destruction.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.release();
        }
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (customDialogTimer != null) {
            customDialogTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means the activity does not stay behind once it is no longer visible, for
        // example after the home button.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the after-play ad checks and the tracker, then still goes to super, so the
        // default back handling happens as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(this.getClass().getName(), "back button pressed");
            checkAfterPlayActions();
            CommonMethods.setTracker("Player_soft_back", "soft_back_pressed");
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void onItemClickListener(View view, int postion) {
        // postion indexes channelVideos, the list the strip adapter was built from; without a list
        // taps are ignored.
        if (channelVideos != null) {
            openNextVideo(postion);
        }
    }

    /**
     * The current activity always finishes. An index at or past the list size (for example, 5 in a
     * 5-item list) only finishes and starts nothing. mCurrentPosition is updated before the range
     * check. Without a list (a player opened from a banner) it only finishes.
     */
    public void openNextVideo(int position) {
        mCurrentPosition = position;
        if (channelVideos == null || position > channelVideos.size() - 1) {
            finish();
            return;
        } else {
            finish();
        }
        CommonMethods.setTracker("Scrol-Play", "scroll-play");
        ChannelVideo video = channelVideos.get(position);
        Intent videoIntent = new Intent(this, VideoPlayerWithCommentsActivity.class);
        videoIntent.putExtra(KEY_VIDEO_ID, video.getVideoId());
        videoIntent.putExtra(KEY_VIDEO_NAME, video.getTitle());
        videoIntent.putExtra(YOUTUBE_VIDEO_OBJECT, video);
        // The whole list travels on so the new instance can show the strip and keep advancing.
        videoIntent.putExtra(CHANNEL_VIDEOS_LIST, Preference.convertListToJson(channelVideos));
        CommonMethods.setTracker("Play", video.getTitle());
        startActivity(videoIntent);
        // The shared static counter goes up once for each video started from here.
        ParentActivity.fullScreenAdCount++;
    }


    /**
     * seconds is the wait; for example, 30 gives a 30000 ms countdown. seconds * 1000 is int
     * arithmetic, so values above 2147483 overflow before reaching the timer. Eligibility only
     * becomes true in onFinish.
     */
    public void eligibleToShowFullAd(int seconds) {
        downTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isEligibleAfterWait = true;
            }
        }.start();
    }
    /**
     * Same countdown as eligibleToShowFullAd but sets isEligibleForCustomDialog; onCreate starts
     * it only when remote config enables the custom dialog.
     */
    public void eligibleToShowCustomAd(int seconds) {
        customDialogTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isEligibleForCustomDialog = true;
            }
        }.start();
    }

    /**
     * The two checks are independent and each broadcasts only if its own timer has finished:
     * leaving at 20 s with a 30 s full-ad timer and a 10 s dialog timer sends only the custom
     * dialog broadcast.
     */
    private void checkAfterPlayActions() {
        sendCheckShowFullScreenAdRequest();
        sendCheckShowCustomDialog();
    }

    private void sendCheckShowFullScreenAdRequest() {
        if (!isEligibleAfterWait)
            return;
        // The shared isPlayerAdShown flag is cleared before the ad broadcast goes out.
        ParentActivity.isPlayerAdShown = false;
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
     * Fire and forget: each call builds a new RetrofitService and ignores both the response and
     * any failure, so a lost count is neither retried nor reported.
     */
    public static void actionIncrement(String videoId,String action){
        RetrofitService retrofitService = new RetrofitService();
        retrofitService.getApiService().actionIncrement(videoId,action).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                response.isSuccessful();
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Asynchronous; a successful response hands the body's data to setComments, while unsuccessful
     * or failed calls leave the comment list as it was.
     */
    public void getComments(String videoId){

        RetrofitService retrofitService = new RetrofitService();
        retrofitService.getApiService().getComments(videoId).enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if(response.isSuccessful()) {
                    CommentsResponse playerCommentResponse = response.body();
                    setComments(playerCommentResponse.getData());
                }
            }
            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {

            }
        });
    }
    public void insertComment(String videoId,String commentBody){

        RetrofitService retrofitService = new RetrofitService();
        retrofitService.getApiService().comment(videoId,commentBody).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.isSuccessful()) {

                    // On success the comment is added to the adapter locally instead of being
                    // fetched again. created_at is set to "0". Before getComments has delivered a
                    // list, an empty one is set up to take the comment.
                    et_comment_body.setText("");
                    Comment comment = new Comment();
                    comment.created_at="0";
                    comment.setUserProfile(UserProfile.getUserProfile(VideoPlayerWithCommentsActivity.this));
                    comment.setCommentBody(commentBody);
                    if (commentsAdapter == null) setComments(new ArrayList<>());
                    commentsAdapter.addComment(comment);
                    btn_send.setEnabled(true);


                }else {

                    // btn_send is re-enabled whether the post succeeds, is refused or fails
                    // outright.
                    btn_send.setEnabled(true);

                }

            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                btn_send.setEnabled(true);
            }
        });
    }
    /**
     * A successful reply only shows a toast and is not added to the visible list; unsuccessful or
     * failed calls re-enable btn_send.
     */
    public void replyComment(String videoId,String commentId,String replyBody){
        RetrofitService retrofitService = new RetrofitService();
        retrofitService.getApiService().commentReply(videoId,commentId,replyBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.isSuccessful()) {
                    Toast.makeText(VideoPlayerWithCommentsActivity.this, "Your reply has been sent", Toast.LENGTH_LONG).show();
                }else {
                    btn_send.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                btn_send.setEnabled(true);

            }
        });
    }

    @Override
    public void onCommentReplyClicked(Comment comment, CommentReply reply) {
        // The numeric comment id becomes a string by concatenation, and the reply is sent against
        // the current video's id.
        replyComment(mCurrentYoutubeVidieo.id,""+comment.getId(),reply.commentBody);
    }
}
