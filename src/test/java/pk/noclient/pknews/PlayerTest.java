/*
 * Robolectric tests drive the app's player screens (the comments player, the plain video player,
 * the web page screen and the stream player) with intents built the way the app's lists build
 * them. They check what each screen plays, which counter requests reach the mock server, which
 * screen opens next and which ad broadcasts fire. setUp writes the remote config the screens read,
 * installs YouTube and records every local ad broadcast action into broadcasts, which the
 * back-button tests read in order. The helpers advance the main looper for the app's timers and
 * poll the recorded requests, because counter requests are sent in parallel and arrive in no fixed
 * order.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bo.ChannelVideo;

import com.facebook.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerStandIn;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.M3UPlayer;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.VideoPlayerActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.WebviewActivity;

import fragments.BasicApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import newstructure.adapter.CommentsAdapter;
import newstructure.models.UserProfile;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.FavUtil;
import utils.Preference;

/**
 * A fixed portrait phone size keeps the layouts stable; one test later adds "+land" to check the
 * landscape branch.
 */
@Config(qualifiers = "w360dp-h640dp")
public class PlayerTest extends AppTest {
    /**
     * Expected share text for video ab1, built from the config in setUp: deep_link_video plus the
     * id, a newline, video_share_title, a newline and video_share_url.
     */
    private static final String SHARE = "https://pknews.example/v/ab1\n Watch on PK News \nhttps://store.example/pknews";
    /**
     * Holds broadcast actions in arrival order and is never cleared inside a test, so a later
     * assertion also sees the actions sent by screens opened earlier in the same test.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        // The two timers are in seconds, as the back-button test shows: a back press after 29 s
        // sends nothing, after 31 s it sends show_ads_intent, and after 61 s it also sends
        // show_ads_intent_custom_dialog.
        config("{\"video_share_url\":\"https://store.example/pknews\",\"deep_link_video\":\"https://pknews.example/v/\","
                + "\"video_share_title\":\" Watch on PK News \",\"player_eligible_timmer\":30,"
                + "\"show_custom_dialog\":true,\"custom_dialog_eligible_timer\":60}");
        installYouTube();
        // Both ad actions go through one filter, so broadcasts keeps their relative order.
        IntentFilter filter = new IntentFilter("show_ads_intent");
        filter.addAction("show_ads_intent_custom_dialog");
        // The receiver is registered with the local broadcast manager, so it only sees broadcasts
        // sent through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    /** The intent the lists build for the video at current of videoIds (server ids 10, 11, ...). */
    private Intent play(Class<? extends Activity> screen, int current, String... videoIds) {
        // Server ids start at 10, so for example current 4 of six ids gives video "ab4" with
        // server id 14, and 14 is the id that appears in the counter body "id=14&action_id=4".
        ArrayList<ChannelVideo> videos = new ArrayList<>();
        for (int i = 0; i < videoIds.length; i++) {
            ChannelVideo video = new ChannelVideo(String.valueOf(10 + i), "Video " + i);
            video.setVideoId(videoIds[i]);
            videos.add(video);
        }
        ChannelVideo video = videos.get(current);
        // The screen reads "id" and "name" for the current video, the serialized "ytvo" for
        // favourites and counters, and "videos" as the whole list in JSON for next-video and strip
        // handling.
        return new Intent(app, screen).putExtra("id", video.getVideoId()).putExtra("name", video.getTitle())
                .putExtra("ytvo", video).putExtra("videos", Preference.convertListToJson(videos));
    }

    private <T extends Activity> T open(Class<T> screen, int current, String... videoIds) {
        return start(screen, play(screen, current, videoIds));
    }

    /**
     * Moves the main looper's clock forward, so delayed tasks due within the window run, such as
     * the ad eligibility timers.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private YouTubePlayerStandIn player(Activity activity) {
        // Lets 600 ms of delayed main-thread work run before the player is read, so its video id
        // and callbacks are available.
        idleFor(600);
        return ((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).getPlayer();
    }

    private void click(View view) {
        view.performClick();
        // Idling after the click runs the toasts, dialogs and activity starts the click posts
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login() {
        // The saved auth token "tok5" is what later shows up as the "Bearer tok5" Authorization
        // header on posted comments.
        UserProfile.saveUserProfile(app, new Gson().fromJson("{\"id\":\"5\",\"first_name\":\"Sana\",\"auth_token\":\"tok5\"}", UserProfile.class));
    }

    /** Bodies of the counter requests (/video/share) once there are n of them, sorted (they travel in parallel). */
    private List<String> counters(int n) {
        List<String> found = new ArrayList<>();
        // The list is rebuilt on each poll because requests keeps growing while parallel counter
        // calls arrive, and it is returned once it has at least n entries.
        idleUntil(() -> {
            found.clear();
            for (RecordedRequest r : requests) {
                // Reading a clone leaves the recorded body buffer intact, so later polls and later
                // calls read the same text again.
                if (r.getPath().endsWith("/video/share")) found.add(r.getBody().clone().readUtf8());
            }
            return found.size() >= n;
        });
        // Bodies differ only in action_id, so sorting gives a fixed order such as
        // "id=11&action_id=1" before "id=11&action_id=4".
        java.util.Collections.sort(found);
        return found;
    }

    private RecordedRequest posted(String path) {
        RecordedRequest[] found = new RecordedRequest[1];
        idleUntil(() -> {
            for (RecordedRequest r : requests) {
                // When several POSTs match, the last one in requests wins; the poll ends as soon
                // as one exists.
                if (r.getMethod().equals("POST") && r.getPath().equals(path)) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String opened(Activity activity) {
        // Every navigation checked here finishes the current screen, whether or not a next one
        // starts.
        assertTrue(activity.isFinishing());
        Intent next = nextStarted(activity);
        // Null means the screen closed without opening another video, as it does past the last
        // one.
        return next == null ? null : next.getStringExtra("id");
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private int topIcon(int viewId, Activity activity) {
        // Index 1 of getCompoundDrawables is the top drawable; its source resource id tells which
        // favourite icon is showing.
        return shadowOf(((TextView) activity.findViewById(viewId)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** Share, like, favourite toggle and report of a player whose current video is ab1 (id 11). */
    private void shareLikeFavouriteReport(Activity activity, int favIcon, int notFavIcon) {
        // Waits for the view counter sent on open, so the four-request check below covers it
        // together with the share, like and favourite actions.
        counters(1);
        click(activity.findViewById(R.id.btn_share));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, and the shared text sits in that inner intent's
        // EXTRA_TEXT.
        assertEquals(SHARE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(activity.findViewById(R.id.btn_feedback));
        // The second tap on like only shows a toast, and the counter list below still holds just
        // four bodies.
        click(activity.findViewById(R.id.btn_feedback));
        assertEquals("You already liked this video", toast());
        assertEquals(notFavIcon, topIcon(R.id.btn_fav, activity));
        click(activity.findViewById(R.id.btn_fav));
        assertEquals(favIcon, topIcon(R.id.btn_fav, activity));
        // Favourites are stored per video, keyed by the serialized video the screen was opened
        // with.
        assertTrue(FavUtil.checkInFav(app, (ChannelVideo) activity.getIntent().getSerializableExtra("ytvo")));
        click(activity.findViewById(R.id.btn_fav));
        assertEquals(notFavIcon, topIcon(R.id.btn_fav, activity));
        // Four bodies: the view counter (action 4) and one each with actions 1 to 3 from the
        // share, the like and the favourite taps; the repeated like and the favourite removal add
        // none here.
        assertEquals("[id=11&action_id=1, id=11&action_id=2, id=11&action_id=3, id=11&action_id=4]", counters(4).toString());
        assertEquals(0, new Preference(app).getFavoritesList().size());
        click(activity.findViewById(R.id.btn_report));
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second report reason in the list, and the next line confirms it with the
        // positive button of the dialog that follows.
        shadowOf(report).clickOnItem(1);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The analytics hit label carries the chosen reason and the reported video's position.
        assertEquals("report_fakeVideo 1", BasicApplication.tracker().getLastHit().get("label"));
        // Reporting adds no counter request; the total stays at four.
        assertEquals(4, counters(4).size());
    }

    @Test
    public void commentsPlayerPlaysIdCountsViewAndShowsStripAndNewestCommentsFirst() {
        // The server sends the comments oldest first (ids 1, 2), and the screen must show them
        // newest first.
        route("/api/video/14/comments", "{\"data\":[{\"id\":1,\"body\":\"first\"},{\"id\":2,\"body\":\"second\"}]}");
        VideoPlayerWithCommentsActivity activity = open(VideoPlayerWithCommentsActivity.class, 4, "ab0", "ab1", "ab2", "ab3", "ab4", "ab5");
        assertEquals("ab4", player(activity).getVideoId());
        // A YouTube id plays in the YouTube view, so the web player stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.webViewPlayer).getVisibility());
        // Opening a video sends one view counter, action 4, for its server id.
        assertEquals("[id=14&action_id=4]", counters(1).toString());
        RecyclerView strip = activity.findViewById(R.id.rv_videos);
        assertEquals(6, strip.getAdapter().getItemCount());
        // The strip holds all six videos and has been scrolled so the current one, position 4, is
        // laid out.
        assertTrue(strip.getLayoutManager().findViewByPosition(4) != null);
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        idleUntil(() -> comments.getChildCount() > 0);
        // The first row on screen shows the comment with the highest id.
        assertEquals("second", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("first", ((CommentsAdapter) comments.getAdapter()).getItem(1).getCommentBody());
    }

    @Test
    public void commentsPlayerOpensTappedOrNextVideoAndClosesPastTheLast() {
        VideoPlayerWithCommentsActivity activity = open(VideoPlayerWithCommentsActivity.class, 0, "ab0", "ab1", "ab2");
        // Tapping a thumbnail in the strip opens that video and closes the current screen.
        click(((RecyclerView) activity.findViewById(R.id.rv_videos)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_thumb));
        assertEquals("ab2", opened(activity));
        activity = open(VideoPlayerWithCommentsActivity.class, 1, "ab0", "ab1", "ab2");
        // Ending a video opens the one after it in the list.
        player(activity).endVideo();
        assertEquals("ab2", opened(activity));
        activity = open(VideoPlayerWithCommentsActivity.class, 2, "ab0", "ab1", "ab2");
        player(activity).endVideo();
        // Past the last video the screen closes without opening anything.
        assertNull(opened(activity));
        // An intent with no extras must still open the screen, and back must still close it.
        activity = start(VideoPlayerWithCommentsActivity.class, new Intent(app, VideoPlayerWithCommentsActivity.class));
        click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentsPlayerSharesLikesTogglesFavouriteAndReports() {
        shareLikeFavouriteReport(open(VideoPlayerWithCommentsActivity.class, 1, "ab0", "ab1"),
                R.drawable.ic_favorite_black_player__filed_15dp, R.drawable.ic_favorite_border_black_15dp);
    }

    @Test
    public void commentSendShowsAbove5CharsNeedsLoginAndMoreThan3CharsAndAddsOnTop() {
        // Comments come back oldest first; posted ones must appear above them.
        route("/api/video/11/comments", "{\"data\":[{\"id\":1,\"body\":\"older\"},{\"id\":2,\"body\":\"newer\"}]}");
        VideoPlayerWithCommentsActivity activity = open(VideoPlayerWithCommentsActivity.class, 1, "ab0", "ab1");
        EditText box = activity.findViewById(R.id.et_comment_body);
        View send = activity.findViewById(R.id.btn_send);
        box.setText("hello");
        // The send button appears only from six characters: "hello" (5) keeps it hidden and
        // "hello!" (6) shows it.
        assertEquals(View.GONE, send.getVisibility());
        box.setText("hello!");
        assertEquals(View.VISIBLE, send.getVisibility());
        // Without a saved profile, sending stops at a login toast and no post is made.
        click(send);
        assertEquals("Please login to access this features", toast());
        login();
        // "abc" has 3 characters and is rejected even when logged in; performClick works on the
        // hidden button, so this exercises the length check behind it.
        box.setText("abc");
        click(send);
        assertEquals("Please enter valid comment", toast());
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        // Waits for the fetched comments to fill the list, so the new comment lands on a loaded
        // adapter.
        idleUntil(() -> comments.getAdapter() != null);
        box.setText("hello all");
        click(send);
        RecordedRequest post = posted("/api/video/11/comments");
        // The box is emptied only after the post completes.
        idleUntil(() -> box.getText().length() == 0);
        // The body is form encoded with the space as %20, and the saved token goes out as a Bearer
        // header.
        assertEquals("POST body=hello%20all Bearer tok5", post.getMethod() + " " + post.getBody().readUtf8() + " " + post.getHeader("Authorization"));
        CommentsAdapter adapter = (CommentsAdapter) comments.getAdapter();
        // The new comment is placed above "newer" and "older", which are already shown newest
        // first.
        assertEquals("hello all;newer;older;", adapter.getItem(0).getCommentBody() + ";" + adapter.getItem(1).getCommentBody() + ";" + adapter.getItem(2).getCommentBody() + ";");
        // A reply without a data array leaves no list, so the next part checks that the first
        // comment still creates one.
        route("/api/video/11/comments", "{}");
        activity = open(VideoPlayerWithCommentsActivity.class, 1, "ab0", "ab1");
        ((EditText) activity.findViewById(R.id.et_comment_body)).setText("first one");
        click(activity.findViewById(R.id.btn_send));
        RecyclerView noList = activity.findViewById(R.id.rv_comments);
        idleUntil(() -> noList.getAdapter() != null);
        assertEquals("first one", ((CommentsAdapter) noList.getAdapter()).getItem(0).getCommentBody());
    }

    @Test
    public void replyNeedsLoginShowsAtOnceAndIsPostedWithTheCommentId() {
        route("/api/video/11/comments", "{\"data\":[{\"id\":7,\"body\":\"question\"}]}");
        VideoPlayerWithCommentsActivity activity = open(VideoPlayerWithCommentsActivity.class, 1, "ab0", "ab1");
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        idleUntil(() -> comments.getChildCount() > 0);
        View row = comments.getChildAt(0);
        // Tapping the reply count opens the reply box inside that comment row.
        click(row.findViewById(R.id.tv_count_comment_replies));
        ((EditText) row.findViewById(R.id.et_comment_reply)).setText("my answer");
        click(row.findViewById(R.id.send_reply));
        // The reply toast text differs from the comment toast in capitals and plural, so each is
        // matched exactly.
        assertEquals("Please Login to access this feature", toast());
        login();
        click(row.findViewById(R.id.send_reply));
        // The reply is shown in the row at once, while its post is checked afterwards.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_replies)).getAdapter().getItemCount());
        RecordedRequest post = posted("/api/video/11/comments");
        // Replies go to the same comments endpoint, with parent_id set to the replied comment's
        // id, 7.
        assertEquals("parent_id=7&body=my%20answer", post.getBody().readUtf8());
    }

    @Test
    public void backSendsAdBroadcastsOnlyAfterTheirTimersRanOut() {
        // This static flag is shared by all screens; the test checks that a sent ad broadcast
        // resets it.
        ParentActivity.isPlayerAdShown = true;
        Activity activity = open(VideoPlayerWithCommentsActivity.class, 0, "ab0");
        // 29 s is under the 30 s player timer, so back closes the screen and broadcasts stays
        // empty.
        idleFor(29000);
        click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
        activity = open(VideoPlayerWithCommentsActivity.class, 0, "ab0");
        idleFor(31000);
        // The hardware back key goes through the same ad check as the on-screen back button.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs what the key press posted without moving the clock any further.
        idleFor(0);
        assertEquals("[show_ads_intent]", broadcasts.toString());
        assertFalse(ParentActivity.isPlayerAdShown);
        activity = open(VideoPlayerWithCommentsActivity.class, 0, "ab0");
        idleFor(61000);
        click(activity.findViewById(R.id.btn_back));
        // The list still holds the first show_ads_intent; after 61 s one back press sends both the
        // player ad and the custom dialog ad.
        assertEquals("[show_ads_intent, show_ads_intent, show_ads_intent_custom_dialog]", broadcasts.toString());
    }

    @Test
    public void webUrlPlaysInTheWebViewAndLandscapeLeavesOnlyThePlayer() {
        // An id that is a web URL is played in the WebView instead of the YouTube player.
        VideoPlayerWithCommentsActivity activity = open(VideoPlayerWithCommentsActivity.class, 0, "http://video.example/live.html");
        WebView web = activity.findViewById(R.id.webViewPlayer);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals("http://video.example/live.html", shadowOf(web).getLastLoadedUrl());
        // Switching to landscape and passing the new configuration hides every panel except the
        // player.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        for (int id : new int[] {R.id.lay_top, R.id.rv_comments, R.id.rv_videos, R.id.bottom_layout}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // In landscape the web player fills the whole height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
    }

    @Test
    public void videoPlayerPlaysCountsViewAndOpensTappedPage() {
        // The plain player also plays the current id and sends the action 4 view counter for
        // server id 11.
        VideoPlayerActivity activity = open(VideoPlayerActivity.class, 1, "ab0", "ab1", "ab2");
        assertEquals("ab1", player(activity).getVideoId());
        assertEquals("[id=11&action_id=4]", counters(1).toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager starts on the page of the current video.
        assertEquals(1, pager.getCurrentItem());
        // Pager children need not be in page order, so the page for "Video 2" is found by its
        // title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.textView_title)).getText().equals("Video 2")) click(page);
        }
        assertEquals("ab2", opened(activity));
    }

    @Test
    public void videoPlayerOpensNextAfterEndOrErrorAndClosesPastTheLast() {
        VideoPlayerActivity activity = open(VideoPlayerActivity.class, 0, "ab0", "ab1", "ab2");
        player(activity).endVideo();
        assertEquals("ab1", opened(activity));
        activity = open(VideoPlayerActivity.class, 1, "ab0", "ab1", "ab2");
        // A NOT_PLAYABLE error skips to the next video, just as reaching the end does.
        player(activity).reportError(YouTubePlayer.ErrorReason.NOT_PLAYABLE);
        assertEquals("ab2", opened(activity));
        activity = open(VideoPlayerActivity.class, 2, "ab0", "ab1", "ab2");
        player(activity).endVideo();
        assertNull(opened(activity));
        // Without the "videos" list there is no next video, so an error closes the screen instead.
        Intent noList = play(VideoPlayerActivity.class, 0, "ab0");
        noList.removeExtra("videos");
        activity = start(VideoPlayerActivity.class, noList);
        player(activity).reportError(YouTubePlayer.ErrorReason.NOT_PLAYABLE);
        assertNull(opened(activity));
        // An empty intent must still open the screen, and back must close it.
        activity = start(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class));
        click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPlayerSharesLikesTogglesFavouriteAndReports() {
        shareLikeFavouriteReport(open(VideoPlayerActivity.class, 1, "ab0", "ab1"),
                R.drawable.ic_favorite_black_player__filed_24dp, R.drawable.ic_favorite_border_black_24dp);
    }

    @Test
    public void webviewFollowsLinksSharesTheCurrentPageAndBackWalksHistoryThenCloses() {
        WebviewActivity activity = start(WebviewActivity.class, new Intent(app, WebviewActivity.class)
                .putExtra("url", "https://paper.example/").putExtra("title", "Daily Paper"));
        assertEquals("Daily Paper", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        // The banner container holds the ad view as its first child.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://paper.example/", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView keeps history only as entries pushed here, so back has pages to step
        // through.
        shadowOf(web).pushEntryToHistory("https://paper.example/");
        click(activity.findViewById(R.id.imag_share));
        // Before any page has finished loading, share starts nothing.
        assertNull(nextStarted(activity));
        // Links are kept inside the WebView: the client takes over the URL and loads it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://paper.example/story"));
        assertEquals("https://paper.example/story", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://paper.example/story");
        // A finished page shows the share button and becomes the page that share uses.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://paper.example/story");
        View share = activity.findViewById(R.id.imag_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        // The shared text is the current page URL, then a fixed promotional line, then
        // video_share_url from the config.
        assertEquals("https://paper.example/story\n\n\nDownload application for more updated news\n \nhttps://store.example/pknews",
                ((Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // With a previous page in history, back steps to it without closing the screen or sending
        // an ad broadcast.
        click(activity.findViewById(R.id.imag_back));
        assertEquals("https://paper.example/", web.getUrl());
        assertFalse(activity.isFinishing());
        assertTrue(broadcasts.isEmpty());
        click(activity.findViewById(R.id.imag_back));
        // With no history left, back sends the player ad broadcast and closes the screen.
        assertEquals("[show_ads_intent]", broadcasts.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void m3uPlayerLoadsTheStreamInAHalfScreenWebViewAndBackCloses() {
        M3UPlayer activity = start(M3UPlayer.class, new Intent(app, M3UPlayer.class));
        WebView web = activity.findViewById(R.id.vv);
        // The stream address is fixed in the screen, and no intent extra chooses it.
        assertEquals("https://92news.vdn.dstreamone.net/92newshd/92hdabr/playlist_dvr.m3u8", shadowOf(web).getLastLoadedUrl());
        // The player takes exactly half the display height, in whole pixels.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 2, web.getLayoutParams().height);
        click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }
}
