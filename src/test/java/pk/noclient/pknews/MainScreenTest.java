/*
 * Tests the ParentActivity shell: tab and pager sync, the home banner and its link types, the
 * player opened from a banner, the update prompt, the drawer, ad counters, the rating and exit
 * dialogs, notification intents, the device token and logout. Each test builds the screen through
 * main(fields), which stores a config of three type -1 tabs with the test's fields appended and
 * saves cat_id, as a start from the splash screen would. ParentActivity keeps its ad counters and
 * flags in statics that outlive a test, so resetStatics sets them back before each one. Several
 * tests call main repeatedly and then check the newest activity or dialog.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.SplashScreen;
import com.prirenix.youtubeandroidapiintegrationtutorial.WebviewActivity;

import fragments.FeedBackFragment;

import http.PrefrenceUtil;

import newstructure.home.TabsFragmnet;
import newstructure.login.LoginActivity;
import newstructure.models.UserProfile;
import newstructure.watch.WatchListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.Dialogs.CustomMsgDialog;

public class MainScreenTest extends AppTest {

    /**
     * The %b placeholder fills show_new_image and the %d placeholder fills deep_link_type. In
     * these tests, type 1 opens the player, 2 the in-app web view and 3 an outside browser.
     */
    private static final String BANNER = "\"show_banner\":true,\"home_banner\":{\"text_description\":\"Budget live\","
            + "\"action_title\":\"Open\",\"show_new_image\":%b,\"img_url\":\"http://youtube.appvendor.example/img/b.png\","
            + "\"deep_link_type\":%d,\"url\":\"https://news.example/b\",\"video_id\":\"vid1\"}";
    private static final String EXIT = "\"exit_dialog\":{\"title\":\"Leaving?\",\"message\":\"Stay\",\"txt_positive_btn\":\"Bye\","
            + "\"txt_negative_btn\":\"Rate\",\"type\":3,\"action_url\":\"https://store.example/pk\"}";

    /**
     * The newest activity from main, for tests whose helper returns something else.
     */
    private ParentActivity last;
    /**
     * Kept so tests can pause and resume the newest activity.
     */
    private ActivityController<ParentActivity> controller;

    @Before
    public void resetStatics() {
        ParentActivity.fullScreenAdCount = 0;
        ParentActivity.adThreshhold = 4;
        ParentActivity.isPlayerAdShown = false;
        InterstitialAd.loadRequests = 0;
    }

    /** The main screen as the splash screen leaves it: the config stored, cat_id saved. */
    private ParentActivity main(String fields) {
        return main(fields, new Intent(app, ParentActivity.class));
    }

    private ParentActivity main(String fields, Intent intent) {
        // fields are appended after the built-in ones, with a comma only when fields is not empty.
        // A field given again, such as updatePrompt's "version", therefore follows the built-in
        // entry in the JSON.
        config("{\"tabs\":[{\"type\":-1,\"title\":\"A\"},{\"type\":-1,\"title\":\"B\"},{\"type\":-1,\"title\":\"C\"}],"
                + "\"version\":{\"version_code\":\"1\"},\"adthreshhold\":4,"
                + "\"video_share_url\":\"https://store.example/pk\",\"video_share_title\":\"Watch PK \"" + (fields.isEmpty() ? "" : ",") + fields + "}");
        // Saved the way the splash screen leaves it. The device-token bodies carry this value
        // back.
        PrefrenceUtil.savePrefrence(app, "cat_id", "21");
        controller = Robolectric.buildActivity(ParentActivity.class, intent).setup();
        idle();
        return last = controller.get();
    }

    private void login() {
        // Stores the profile JSON under the preference key directly. Its token "tok" returns as
        // "Bearer tok" on logout.
        PrefrenceUtil.savePrefrence(app, "pref_user_profile", "{\"id\":\"7\",\"first_name\":\"Sana\",\"auth_token\":\"tok\"}");
    }

    private String startedClass(ParentActivity parent) {
        Intent next = nextStarted(parent);
        // Explicit intents give their class name, and implicit ones such as a view or chooser
        // intent give their action. The result is null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private void tapRow(ParentActivity parent, int position) {
        ListView list = parent.findViewById(R.id.left_drawer);
        // A fresh row view from the adapter stands in for the clicked view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void idle() {
        // Unlike BrowsingTest's idle, this runs only work that is already due, without advancing
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide frame by frame, as drawing does on a device. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms give the slide about one simulated second. Nothing draws in a
        // test, so computeScroll is called by hand to move the drawer each frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void back(ParentActivity parent) {
        // Only the key-down event is sent.
        parent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void pagerFollowsTheSelectedTabAndTheTabFollowsThePager() {
        ParentActivity parent = main("");
        TabLayout tabs = parent.findViewById(R.id.tab_layout);
        ViewPager pager = parent.findViewById(R.id.pager);
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void bannerShowsItsTextsAndImageAndOpensItsLinkInTheWebView() {
        ParentActivity parent = main(String.format(BANNER, true, 2));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.lay_banner_main).getVisibility());
        assertEquals("Budget live", ((TextView) parent.findViewById(R.id.tv_descreption)).getText().toString());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.img_action).getVisibility());
        // Waits for the banner image to be fetched from its img_url path.
        request("/img/b.png");
        parent.findViewById(R.id.tv_action).performClick();
        Intent web = nextStarted(parent);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/b", web.getStringExtra("url"));
        // The web view gets the app name as its title.
        assertEquals(parent.getString(R.string.app_name), web.getStringExtra("title"));
    }

    @Test
    public void bannerLinkTypesAndHiddenBanner() {
        ParentActivity video = main(String.format(BANNER, false, 1));
        // Without show_new_image, the action image is hidden.
        assertEquals(View.GONE, video.findViewById(R.id.img_action).getVisibility());
        video.findViewById(R.id.tv_action).performClick();
        Intent player = nextStarted(video);
        assertEquals(VideoPlayerWithCommentsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("vid1", player.getStringExtra("id"));
        ParentActivity outside = main(String.format(BANNER, false, 3));
        outside.findViewById(R.id.tv_action).performClick();
        Intent view = nextStarted(outside);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/b", view.getDataString());
        // With no banner fields in the config, the banner area is hidden.
        assertEquals(View.GONE, main("").findViewById(R.id.lay_banner_main).getVisibility());
    }

    /** The player as a video banner opens it. */
    private VideoPlayerWithCommentsActivity bannerPlayer() {
        installYouTube();
        // deep_link_video is added so the player can build its share link.
        ParentActivity parent = main(String.format(BANNER, false, 1) + ",\"deep_link_video\":\"https://v.example/?v=\"");
        parent.findViewById(R.id.tv_action).performClick();
        VideoPlayerWithCommentsActivity player = start(VideoPlayerWithCommentsActivity.class, nextStarted(parent));
        // The 600 ms of simulated time let the player's delayed setup run before the test drives
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return player;
    }

    @Test
    public void bannerVideoClosesWhenItEnds() {
        VideoPlayerWithCommentsActivity player = bannerPlayer();
        ((YouTubePlayerView) player.findViewById(R.id.youtube_player_view)).getPlayer().endVideo();
        assertTrue(player.isFinishing());
        // Ending the video finishes the player without starting another screen.
        assertNull(nextStarted(player));
    }

    @Test
    public void bannerVideoSharesItsIdAndFillsTheHeart() {
        VideoPlayerWithCommentsActivity player = bannerPlayer();
        player.findViewById(R.id.btn_share).performClick();
        String text = ((Intent) nextStarted(player).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share link ends in the banner's video id, vid1.
        assertTrue(text, text.startsWith("https://v.example/?v=vid1\n"));
        TextView heart = player.findViewById(R.id.btn_fav);
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_black_player__filed_15dp, shadowOf(heart.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    private AlertDialog updatePrompt(int force) {
        // The config asks for version code 2. The latest dialog is returned even when this start
        // showed none, so tests can compare it with an earlier one.
        main("\"version\":{\"version_code\":\"2\",\"title\":\"New\",\"message\":\"Get it\",\"force_update\":" + force + "}");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePromptSendsToTheStoreAndCloses() {
        // Only an app below the configured version is asked.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed version equal to the configured one, no dialog has been shown in this
        // test, so the result is null.
        installed.versionCode = 2;
        assertNull(updatePrompt(0));
        installed.versionCode = 1;
        AlertDialog dialog = updatePrompt(0);
        assertTrue(dialog.isShowing());
        assertEquals("New", shadowOf(dialog).getTitle().toString());
        assertEquals("Get it", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting opens the store page for the package and finishes the activity.
        assertEquals("market://details?id=pk.noclient.pknews", nextStarted(last).getDataString());
        assertTrue(last.isFinishing());
    }

    @Test
    public void cancelOnlyWithoutForceAndItMakesThePromptWait() {
        // With force_update 1, the cancel button is hidden.
        assertEquals(View.GONE, updatePrompt(1).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        AlertDialog dialog = updatePrompt(0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancelling stores a time under time_version.
        assertTrue(PrefrenceUtil.getPrefrence(app, "time_version") != null);
        // A start right after cancelling shows no new prompt, so the latest dialog is still the
        // old one.
        assertTrue(updatePrompt(0) == dialog);
    }

    @Test
    public void menuIconTogglesTheDrawerAtTheRootAndIsBackElsewhere() {
        ParentActivity parent = main("");
        DrawerLayout drawer = parent.findViewById(R.id.drawer);
        ImageView menu = parent.findViewById(R.id.img_menu);
        TextView title = parent.findViewById(R.id.tv_title);
        menu.performClick();
        settle(drawer);
        // At the root, the icon toggles the drawer.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        menu.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        tapRow(parent, 5);
        assertTrue(parent.getCurrentFragment() instanceof FeedBackFragment);
        // On a screen opened from the drawer, the icon becomes a back arrow and the title follows
        // the screen.
        assertEquals(R.drawable.ic_arrow_back_black_24dp, shadowOf(menu.getDrawable()).getCreatedFromResId());
        assertEquals(parent.getString(R.string.header_feedback), title.getText().toString());
        menu.performClick();
        idle();
        assertTrue(parent.getCurrentFragment() instanceof TabsFragmnet);
        assertEquals(R.drawable.ic_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());
        assertEquals(parent.getString(R.string.app_name), title.getText().toString());
        // Even with several screens stacked, one tap on the icon returns to the tabs.
        tapRow(parent, 5);
        tapRow(parent, 3);
        parent.addFragment(new FeedBackFragment(), "", true, true);
        idle();
        menu.performClick();
        idle();
        assertTrue(parent.getCurrentFragment() instanceof TabsFragmnet);
    }

    @Test
    public void drawerRowsAskForALoginRateShareAndCountEveryTap() {
        ParentActivity parent = main("");
        assertEquals(parent.getString(R.string.app_name), rowName(parent, 0));
        // Without a stored profile, rows 0 to 2 each start the login screen.
        for (int row = 0; row < 3; row++) {
            tapRow(parent, row);
            assertEquals(LoginActivity.class.getName(), startedClass(parent));
        }
        tapRow(parent, 4);
        Intent rate = nextStarted(parent);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens video_share_url.
        assertEquals("https://store.example/pk", rate.getDataString());
        tapRow(parent, 6);
        Intent share = nextStarted(parent).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is video_share_title, a newline, then video_share_url.
        assertEquals("Watch PK \nhttps://store.example/pk", share.getStringExtra(Intent.EXTRA_TEXT));
        // Five taps (rows 0, 1, 2, 4 and 6) each raised the full-screen ad count by one.
        assertEquals(5, ParentActivity.fullScreenAdCount);

        login();
        parent = main("");
        // With a profile, row 0 shows the user's first name and row 1 opens the watch list
        // directly.
        assertEquals("Sana", rowName(parent, 0));
        tapRow(parent, 1);
        assertNull(nextStarted(parent));
        assertTrue(parent.getCurrentFragment() instanceof WatchListFragment);

        config("");
        parent = start(ParentActivity.class, new Intent(app, ParentActivity.class));
        tapRow(parent, 4);
        tapRow(parent, 6);
        assertNull(nextStarted(parent));
    }

    @Test
    public void startRequestsTheInterstitialAndShowsTheBannerAdWhenConfigured() {
        ParentActivity parent = main("\"main_ad\":true,\"show_banner_Ad\":true");
        // main_ad requests one interstitial at start, and show_banner_Ad puts an ad view in the
        // banner container.
        assertEquals(1, InterstitialAd.loadRequests);
        assertTrue(((ViewGroup) parent.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        InterstitialAd.loadRequests = 0;
        parent = main("");
        assertEquals(0, InterstitialAd.loadRequests);
        assertEquals(0, ((ViewGroup) parent.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void resumeRequestsAnInterstitialOnceTheCountReachesTheThreshold() {
        main("");
        // The threshold is the config's adthreshhold of 4. A count of 3 loads nothing on resume,
        // while 4 loads once and resets the count to 0.
        ParentActivity.fullScreenAdCount = 3;
        controller.pause().resume();
        assertEquals(0, InterstitialAd.loadRequests);
        ParentActivity.fullScreenAdCount = 4;
        controller.pause().resume();
        assertEquals(1, InterstitialAd.loadRequests);
        assertEquals(0, ParentActivity.fullScreenAdCount);
    }

    private void broadcast(String action) {
        // Sent through the local broadcast manager, where the activity listens.
        LocalBroadcastManager.getInstance(last).sendBroadcast(new Intent(action));
        idle();
    }

    @Test
    public void playerAdShowsOnceUntilResetAndOnlyBelowTheThreshold() {
        main("\"show_ad_player\":true");
        // A count of 2 is below the threshold, so the broadcast loads an ad, resets the count and
        // marks the player ad as shown.
        ParentActivity.fullScreenAdCount = 2;
        broadcast("show_ads_intent");
        assertEquals(1, InterstitialAd.loadRequests);
        assertEquals(0, ParentActivity.fullScreenAdCount);
        // While the flag is set, a second broadcast loads nothing.
        broadcast("show_ads_intent");
        assertEquals(1, InterstitialAd.loadRequests);
        ParentActivity.isPlayerAdShown = false;
        ParentActivity.fullScreenAdCount = 4;
        // At the threshold, no ad is loaded, yet the flag is still set.
        broadcast("show_ads_intent");
        assertEquals(1, InterstitialAd.loadRequests);
        assertTrue(ParentActivity.isPlayerAdShown);
        config("");
        ParentActivity.isPlayerAdShown = false;
        broadcast("show_ads_intent");
        assertFalse(ParentActivity.isPlayerAdShown);
    }

    @Test
    public void ratingDialogAtStartUnlessAlreadyRatedWell() {
        main("\"show_rating_dialog\":true,\"rating_dialog_msg\":\"Like it?\"");
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // The first text view in the dialog's content carries the configured message.
        assertEquals("Like it?", find(rating, TextView.class).getText().toString());
        // With a good rating stored, a new start shows no rating dialog, so the latest dialog is
        // still the old one.
        PrefrenceUtil.savePrefrenceBoolean(app, "pos_rating", true);
        main("\"show_rating_dialog\":true,\"rating_dialog_msg\":\"Like it?\"");
        assertTrue(ShadowDialog.getLatestDialog() == rating);
    }

    @Test
    public void backAtTheRootFinishesOrShowsTheExitDialogAfterThePlayerAsksForIt() {
        ParentActivity parent = main(EXIT);
        // Without the player's request, back at the root finishes the activity.
        back(parent);
        assertTrue(parent.isFinishing());
        parent = main(EXIT);
        // After this broadcast, back shows the configured exit dialog instead of finishing.
        broadcast("show_ads_intent_custom_dialog");
        back(parent);
        assertFalse(parent.isFinishing());
        CustomMsgDialog dialog = (CustomMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leaving?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Stay", ((TextView) dialog.findViewById(R.id.dialog_txt)).getText().toString());
        assertEquals("Rate", ((TextView) dialog.findViewById(R.id.btn2)).getText().toString());
        // The second button opens action_url, and the activity stays open.
        dialog.findViewById(R.id.btn2).performClick();
        assertEquals("https://store.example/pk", nextStarted(parent).getDataString());
        back(parent);
        dialog = (CustomMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bye", ((TextView) dialog.findViewById(R.id.btn1)).getText().toString());
        // The first button finishes the activity.
        dialog.findViewById(R.id.btn1).performClick();
        assertTrue(parent.isFinishing());
    }

    private Intent notification(int type, String dataModel) {
        Bundle bundle = new Bundle();
        bundle.putInt("notification_type", type);
        // The model is wrapped under data_model and passed, with the type, inside the "bundle"
        // extra.
        bundle.putString("notification_model", "{\"data_model\":" + dataModel + "}");
        ParentActivity parent = main("", new Intent(app, ParentActivity.class).putExtra("bundle", bundle));
        return nextStarted(parent);
    }

    @Test
    public void notificationOpensThePlayerTheWebViewOrTheBrowser() {
        // Type 1 plays youtube_video_id, type 2 opens the web view with title and url, and type 3
        // sends url to an outside browser.
        Intent player = notification(1, "{\"id\":\"5\",\"youtube_video_id\":\"yt5\",\"channel_video\":{\"id\":\"9\"}}");
        assertEquals(VideoPlayerWithCommentsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("yt5", player.getStringExtra("id"));
        Intent web = notification(2, "{\"title\":\"Story\",\"url\":\"https://news.example/s\"}");
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Story", web.getStringExtra("title"));
        assertEquals("https://news.example/s", web.getStringExtra("url"));
        Intent outside = notification(3, "{\"title\":\"Story\",\"url\":\"https://news.example/s\"}");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.example/s", outside.getDataString());
    }

    @Test
    public void deviceTokenReachesBothTokenEndpoints() {
        main("");
        // The token that the test environment's instance-id service returns.
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        for (String path : new String[] {"/api/youtube/push_notification/update_token", "/api/appusers/device-token"}) {
            // Each endpoint's body must carry the token, the saved category "21" and the device
            // type.
            String body = request(path).getBody().readUtf8();
            assertTrue(body, body.contains("\"device_token\":\"" + token + "\""));
            assertTrue(body, body.contains("\"category_id\":\"21\""));
            assertTrue(body, body.contains("\"device_type\":\"android\""));
        }
    }

    private ParentActivity confirmLogout(int code) {
        login();
        // The logout route answers with the given status, and success is true only for 200.
        route("/api/appusers/logout", code, "{\"success\":" + (code == 200) + "}");
        ParentActivity parent = main("");
        TextView label = parent.findViewById(R.id.tv_login);
        assertEquals(parent.getString(R.string.logout), label.getText().toString());
        label.performClick();
        idle();
        // The confirmation dialog's first button sends the logout request with the stored token.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertEquals("Bearer tok", request("/api/appusers/logout").getHeader("Authorization"));
        return parent;
    }

    @Test
    public void logoutAsksThenClearsTheProfileAndRestarts() {
        ParentActivity parent = confirmLogout(200);
        // A successful logout clears the profile and restarts from the splash screen.
        idleUntil(() -> !UserProfile.isUserLogedIn(app));
        assertEquals(SplashScreen.class.getName(), startedClass(parent));
    }

    @Test
    public void failedLogoutKeepsTheUserLoggedIn() {
        ParentActivity parent = confirmLogout(500);
        long end = System.currentTimeMillis() + 500;
        // Idles for half a second of wall time so the failed response has time to arrive.
        idleUntil(() -> System.currentTimeMillis() > end);
        // After a failed logout, the profile remains and no screen is started.
        assertTrue(UserProfile.isUserLogedIn(app));
        assertNull(nextStarted(parent));
    }
}
