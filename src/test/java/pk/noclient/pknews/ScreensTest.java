/*
 * Robolectric tests of the screens reached from ParentActivity's navigation drawer or added
 * through its addFragment: the feedback form, the other-apps grid, the newspapers grid, the
 * settings reminders, the sub-category grid with its ad prompt and paging, and the sub-category
 * video lists. Each test starts the host with the config from parent(), routes mock server
 * replies, opens a screen and checks both the requests it sends and what it shows or starts. The
 * grid helpers wait until the rendered titles reach an expected count, and tap converts an item
 * index into a grid position past the header rows. Tests that fill the static Constants.adItems
 * empty it in finally so later tests start without ad slides.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import bo.YouTubeVideo;

import com.daimajia.slider.library.SliderLayout;
import com.facebook.ads.InterstitialAd;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.SplashScreen;
import com.prirenix.youtubeandroidapiintegrationtutorial.WebviewActivity;

import fragments.AppsFragment;
import fragments.FeedBackFragment;
import fragments.SettingsFragment;
import fragments.SubcatFragment;
import fragments.VideoItemFragment;

import http.PrefrenceUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import newstructure.home.TabsFragmnet;
import newstructure.models.UserProfile;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sellera.MyBaseFragment;

import utils.Constants;

/** The screens opened from the drawer or offered through the host's addFragment, and their dialogs. */
public class ScreensTest extends AppTest {

    /**
     * The config gives the host one home tab and names the sub-categories that trigger the ad
     * prompt, with the prompt's message; the sub-category test depends on these values.
     */
    private ParentActivity parent() {
        config("{\"tabs\":[{\"type\":1,\"title\":\"Latest\",\"cat_id\":\"21\"}],\"version\":{\"version_code\":\"1\"},"
                + "\"show_cat_Ad\":true,\"cat_ad_names\":\"Sports, Capital Bulletin\",\"cat_ad_message\":\"Watch an ad?\"}");
        return start(ParentActivity.class, new Intent());
    }

    private <T extends MyBaseFragment> T open(ParentActivity parent, T fragment) {
        // Fragments are added asynchronously, so the caller waits until the fragment's view exists
        // before looking inside it.
        parent.addFragment(fragment, "", false, true);
        idleUntil(() -> fragment.getView() != null);
        return fragment;
    }

    private MyBaseFragment drawerRow(ParentActivity parent, int row) {
        // Rows are addressed by position; the tests use 3 for other apps, 5 for feedback, 7 for
        // newspapers and 8 for settings.
        shadowOf((ListView) parent.findViewById(R.id.left_drawer)).performItemClick(row);
        idleUntil(() -> parent.getCurrentFragment().getView() != null);
        return parent.getCurrentFragment();
    }

    private List<RecordedRequest> sent(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        // Matches the encoded path only, ignoring the query, and does not wait; callers idle first
        // whenever they count requests.
        for (RecordedRequest r : requests) if (r.getRequestUrl().encodedPath().equals(path)) found.add(r);
        return found;
    }

    private static String subCategories(String... names) {
        // Ids start at 2801 in argument order, so "Plain", "Capital Bulletin" gives 2801 and 2802,
        // which is why the ad tap expects 2802.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            data.append(i == 0 ? "" : ",").append("{\"id\":").append(2801 + i).append(",\"name\":\"").append(names[i]).append("\"}");
        }
        // total is always 3, whatever the count of names, which is what lets the paging test stop
        // after a third item.
        return "{\"error_code\":0,\"total\":3,\"data\":[" + data + "]}";
    }

    private static GridView grid(MyBaseFragment fragment, int count) {
        GridView grid = (GridView) fragment.findViewById(R.id.gridView1);
        // Split with limit -1 keeps the empty piece after the trailing ';', so count 2 means
        // "A;B;" splits into three parts.
        idleUntil(() -> titles(grid).split(";", -1).length == count + 1);
        return grid;
    }

    private static String titles(ViewGroup grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Grids use different item layouts, so either title id is accepted; rows that have
            // neither, such as headers, are skipped.
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_adapter_title);
            if (title == null) title = grid.getChildAt(i).findViewById(R.id.textView_title);
            if (title != null) titles.append(title.getText()).append(';');
        }
        return titles.toString();
    }

    /** Taps the index-th item below the grid's header rows. */
    private static void tap(GridView grid, int index) {
        // Each header row takes a full row of positions, so for example one header, two columns
        // and index 1 gives position 3.
        int position = index + ((GridViewWithHeaderAndFooter) grid).getHeaderViewCount() * grid.getNumColumns();
        // getChildAt needs a child index, so the first visible position is subtracted from the
        // adapter position.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        // An always-true condition just idles once, letting the tap's starts and dialogs happen.
        idleUntil(() -> true);
    }

    private void offline() {
        // A null active network makes the app's connectivity checks report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void feedbackFromDrawerPostsPrefixedMessageThanksAndGoesBackOnlyOnceSent() throws Exception {
        // The saved profile's name and email should appear prefilled in the feedback form.
        UserProfile user = new UserProfile();
        user.setFirst_name("Sara");
        user.setEmail("sara@mail.example");
        UserProfile.saveUserProfile(app, user);
        // The first send gets a server error, so the failure path is checked before the success
        // path.
        route("/v2/feedbacks", 500, "{}");
        ParentActivity parent = parent();
        FeedBackFragment form = (FeedBackFragment) drawerRow(parent, 5);
        assertEquals("Sara", ((EditText) form.findViewById(R.id.et_feed_name)).getText().toString());
        assertEquals("sara@mail.example", ((EditText) form.findViewById(R.id.et_feed_email)).getText().toString());
        ((EditText) form.findViewById(R.id.et_feed_text)).setText("hi");
        Button send = (Button) form.findViewById(R.id.btn_send_feedback);
        // While the request is in flight, the button shows the sending label.
        send.performClick();
        assertEquals("Sending.....", send.getText().toString());
        RecordedRequest post = request("/v2/feedbacks");
        // Feedback goes to its own API host over TLS, as the host header and handshake show.
        assertEquals("www.videoapi.example", post.getHeader("Host"));
        assertTrue(post.getHandshake() != null);
        String body = post.getBody().readUtf8();
        // The body is form encoded: the email's @ becomes %40, and the message is prefixed with a
        // fixed label joined by " >".
        assertTrue(body, body.contains("name=Sara") && body.contains("user_email=sara%40mail.example")
                && body.contains("message=com.example.funnyvideos+%3Ehi"));
        // The failure toast leaves the user on the form with the button enabled and the text kept,
        // ready to send again.
        idleUntil(() -> "Feedback not sent, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(parent.getCurrentFragment() == form && send.isEnabled());
        assertEquals("hi", ((EditText) form.findViewById(R.id.et_feed_text)).getText().toString());
        route("/v2/feedbacks", "{\"error_code\":0,\"data\":[]}");
        send.performClick();
        // After a successful send the host goes back to the home tabs and shows a thank-you toast.
        idleUntil(() -> parent.getCurrentFragment() instanceof TabsFragmnet);
        assertEquals("Thank You for your feedback!!", ShadowToast.getTextOfLatestToast());

        form = (FeedBackFragment) drawerRow(parent, 5);
        ((EditText) form.findViewById(R.id.et_feed_text)).setText("bye");
        // Clearing requests lets request() below wait for this send rather than the earlier ones.
        requests.clear();
        form.findViewById(R.id.btn_send_feedback).performClick();
        // The user leaves before the reply arrives; the late reply must not go back again or close
        // the host.
        parent.onBack();
        parent.getSupportFragmentManager().executePendingTransactions();
        request("/v2/feedbacks");
        // About a second of real sleeps with idling in between lets the background reply arrive
        // and its callback run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idleUntil(() -> true);
        }
        assertTrue(parent.getCurrentFragment() instanceof TabsFragmnet && !parent.isFinishing());
    }

    @Test
    public void feedbackChecksNameEmailMessageThenEmailFormatAndNeedsAConnection() {
        FeedBackFragment form = open(parent(), new FeedBackFragment());
        EditText name = (EditText) form.findViewById(R.id.et_feed_name);
        EditText email = (EditText) form.findViewById(R.id.et_feed_email);
        EditText message = (EditText) form.findViewById(R.id.et_feed_text);
        Button send = (Button) form.findViewById(R.id.btn_send_feedback);
        // Without a saved profile the name field starts empty.
        assertEquals("", name.getText().toString());
        send.performClick();
        assertEquals("Please Enter Name", name.getError().toString());
        name.setText("Ali");
        send.performClick();
        assertEquals("Please Enter Email", email.getError().toString());
        email.setText("ali-at-mail");
        // Checks run in order name, email, message; an email with the wrong format is only
        // reported once the message is filled in.
        send.performClick();
        assertEquals("Please Enter message", message.getError().toString());
        message.setText("Nice app");
        send.performClick();
        assertEquals("Please enter valid email", email.getError().toString());
        email.setText("ali@mail.example");
        // With all fields valid but no connection, sending shows a toast, keeps the button label
        // and sends nothing.
        offline();
        send.performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals("Send", send.getText().toString());
        assertTrue(sent("/v2/feedbacks").isEmpty());
    }

    @Test
    public void otherAppsFromDrawerShowsAppsWithChannelPictureAndOpensTheLink() {
        // "name|link" carries a link to open, "name@id" a channel whose picture is fetched, and a
        // plain name carries neither.
        route("/v2/sub-categories", subCategories("Radio|https://play.example/radio", "Tube@UC1", "Plain"));
        route("/youtube/v3/channels", "{\"items\":[{\"snippet\":{\"thumbnails\":{\"high\":{\"url\":\"http://img.youtube.com/tube.png\"}}}}]}");
        ParentActivity parent = parent();
        AppsFragment apps = (AppsFragment) drawerRow(parent, 3);
        // The apps screen lists sub-categories of category 51.
        assertEquals("51", request("/v2/sub-categories").getRequestUrl().queryParameter("category_id"));
        GridView grid = grid(apps, 3);
        // Only the part before "|" or "@" is shown as the title.
        assertEquals("Radio;Tube;Plain;", titles(grid));
        assertEquals("UC1", request("/youtube/v3/channels").getRequestUrl().queryParameter("id"));
        // The fetched channel picture URL is cached in preferences under the channel id.
        idleUntil(() -> "http://img.youtube.com/tube.png".equals(PrefrenceUtil.getPrefrence(app, "UC1")));
        // Only an item with a link opens it, through ACTION_VIEW.
        tap(grid, 0);
        Intent open = nextStarted(parent);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/radio", open.getDataString());
        tap(grid, 1);
        tap(grid, 2);
        // Channel items and plain items start nothing when tapped.
        assertNull(nextStarted(parent));
    }

    @Test
    public void channelPictureOfAnAppComesFromPreferencesOnceCached() {
        // With the channel picture already cached, the screen uses it and skips the channels call.
        PrefrenceUtil.savePrefrence(app, "UC2", "http://img.youtube.com/cached.png");
        route("/v2/sub-categories", subCategories("Cached@UC2"));
        grid(open(parent(), new AppsFragment()), 1);
        // The image request reaching the mock server shows that the cached URL was loaded.
        request("/cached.png");
        assertTrue(sent("/youtube/v3/channels").isEmpty());
    }

    @Test
    public void newspapersRowOpensTheGridAndATapOpensTheWebViewWithItsUrlAndTitle() {
        // The newspapers screen uses the same sub-category list; only items with a link open.
        route("/v2/sub-categories", subCategories("Ledger|https://ledger.example/", "No link"));
        ParentActivity parent = parent();
        assertEquals("Newspapers", rowName(parent, 7));
        GridView grid = grid(drawerRow(parent, 7), 2);
        // Newspapers are category 50.
        assertEquals("50", request("/v2/sub-categories").getRequestUrl().queryParameter("category_id"));
        tap(grid, 0);
        Intent web = nextStarted(parent);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ledger.example/", web.getStringExtra("url"));
        // The web screen gets the link as "url" and the shown name as "title".
        assertEquals("Ledger", web.getStringExtra("title"));
        tap(grid, 1);
        assertNull(nextStarted(parent));
    }

    @Test
    public void settingsRowSchedulesTheReminderAtSevenShowsSavedStatesAndTheAlarmNotifiesOnlyWhileOn() throws Exception {
        ParentActivity parent = parent();
        assertEquals(app.getString(R.string.header_settings), rowName(parent, 8));
        MyBaseFragment settings = drawerRow(parent, 8);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ((Switch) settings.findViewById(R.id.sw_news_alert)).performClick();
        assertNull(alarms.getNextScheduledAlarm());
        ((Switch) settings.findViewById(R.id.sw_news_paper_alert)).performClick();
        // The newspaper switch schedules a daily RTC_WAKEUP alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm fires at 07:00:00 exactly.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
        // The trigger day is today, so the time of day is set on the current date.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));

        // Reopening settings shows both switches as saved, not reset.
        parent.onBack();
        settings = drawerRow(parent, 8);
        Switch papers = (Switch) settings.findViewById(R.id.sw_news_paper_alert);
        assertTrue(((Switch) settings.findViewById(R.id.sw_news_alert)).isChecked() && papers.isChecked());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing the alarm's pending intent directly stands for the daily trigger.
        alarm.operation.send();
        idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.news_paper_alert_text), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreen.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        notifications.cancelAll();
        // Turning the switch off clears the saved flag; a later firing then posts no notification.
        papers.performClick();
        assertFalse(PrefrenceUtil.getPreferenceBoolean(app, SettingsFragment.KEY_NEWS_PAPER_ALERT));
        alarm.operation.send();
        idleUntil(() -> true);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void subCategoryNamedForAnAdAsksAndOnOkOpensItsVideos() {
        // The ad item becomes a slide in the grid's header slider, with its title as the
        // description.
        YouTubeVideo promo = new YouTubeVideo("1", "Promo");
        promo.setVideoId("vid1");
        Constants.adItems.add(promo);
        try {
            route("/v2/sub-categories", subCategories("Plain", "Capital Bulletin"));
            ParentActivity parent = parent();
            SubcatFragment subcat = open(parent, new SubcatFragment());
            GridView grid = grid(subcat, 2);
            RecordedRequest list = request("/v2/sub-categories");
            // The sub-category screen lists category 28, starting at page 0.
            assertEquals("28", list.getRequestUrl().queryParameter("category_id"));
            assertEquals("0", list.getRequestUrl().queryParameter("page"));
            SliderLayout slider = grid.findViewById(R.id.slider);
            assertEquals("Promo", slider.getCurrentSlider().getDescription());
            tap(grid, 0);
            // "Plain" is not among the configured ad names, so it opens directly with no prompt.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("Plain", parent.getCurrentFragment().getArguments().getString("from"));
            parent.onBack();
            idleUntil(() -> parent.getCurrentFragment() == subcat);
            // loadRequests counts interstitial load calls; only the difference before and after
            // the tap is checked.
            int adRequests = InterstitialAd.loadRequests;
            tap(grid, 1);
            // "Capital Bulletin" is among the configured ad names, so tapping it asks first, using
            // the configured message.
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Watch an ad?", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(() -> parent.getCurrentFragment() instanceof VideoItemFragment);
            // Confirming loads one interstitial and opens that sub-category's videos, with its id
            // and name as arguments.
            assertEquals(adRequests + 1, InterstitialAd.loadRequests);
            VideoItemFragment videos = (VideoItemFragment) parent.getCurrentFragment();
            assertEquals(2802, videos.getArguments().getLong("data"));
            assertEquals("Capital Bulletin", videos.getArguments().getString("from"));
            // Offline, a tap shows a connect toast instead.
            offline();
            tap(grid, 1);
            assertEquals("Please connect to the internet.", ShadowToast.getTextOfLatestToast());
        } finally {
            // adItems is static and shared between tests, so it is emptied even when an assertion
            // fails.
            Constants.adItems.clear();
        }
    }

    @Test
    public void subCategoriesLoadTheNextPageAtTheEndUntilTheTotalAlsoUnderTheAdHeaderAndAfterAFailure() {
        // With an ad item the grid has a header, so paging must still work with header rows in
        // place.
        Constants.adItems.add(new YouTubeVideo("1", "Promo"));
        try {
            route("/v2/sub-categories", subCategories("Plain", "Capital Bulletin"));
            SubcatFragment subcat = open(parent(), new SubcatFragment());
            GridView grid = grid(subcat, 2);
            // The next page fails, so the scroll sends a second request that adds nothing.
            route("/v2/sub-categories", 500, "{}");
            // Reaching SCROLL_STATE_IDLE is what triggers loading the next page.
            subcat.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idleUntil(() -> sent("/v2/sub-categories").size() == 2);
            // The progress view is hidden again after the failure.
            idleUntil(() -> subcat.findViewById(R.id.lay_progress).getVisibility() == View.GONE);
            route("/v2/sub-categories", subCategories("Third"));
            // The retry asks for page 1 again and adds "Third", which brings the loaded count to
            // the total of 3.
            subcat.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idleUntil(() -> sent("/v2/sub-categories").size() == 3 && titles(grid).contains("Third"));
            assertEquals("1", sent("/v2/sub-categories").get(2).getRequestUrl().queryParameter("page"));
            // With all 3 of the total loaded, another scroll sends no request.
            subcat.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idleUntil(() -> true);
            assertEquals(3, sent("/v2/sub-categories").size());
        } finally {
            Constants.adItems.clear();
        }
    }

    private VideoItemFragment videos(ParentActivity parent, String name) {
        VideoItemFragment fragment = new VideoItemFragment();
        Bundle args = new Bundle();
        // "data" is the sub-category id and "from" its name; the form of the name decides where
        // the videos come from.
        args.putLong("data", 2801);
        args.putString("from", name);
        fragment.setArguments(args);
        return open(parent, fragment);
    }

    @Test
    public void subCategoryVideosComeFromItemsAndATapPlaysOne() {
        installYouTube();
        // A plain name reads /v2/items, where each item's description holds its video id.
        route("/v2/items", "{\"error_code\":0,\"data\":[{\"id\":1,\"title\":\"Budget day\",\"description\":\"vidA\"},"
                + "{\"id\":2,\"title\":\"Rain alert\",\"description\":\"vidB\"}]}");
        ParentActivity parent = parent();
        GridView grid = grid(videos(parent, "Capital Bulletin"), 2);
        // Items are requested by subcategory_id, the "data" argument.
        assertEquals("2801", request("/v2/items").getRequestUrl().queryParameter("subcategory_id"));
        assertEquals("Budget day;Rain alert;", titles(grid));
        tap(grid, 1);
        Intent play = nextStarted(parent);
        assertEquals(VideoPlayerWithCommentsActivity.class.getName(), play.getComponent().getClassName());
        // Tapping an item opens the comments player with the id taken from that item's
        // description.
        assertEquals("vidB", play.getStringExtra("id"));
    }

    @Test
    public void channelAndPlaylistSubCategoriesReadTheDataApi() {
        // A name with "@" reads a channel through search, and a name with "|" reads a playlist
        // through playlistItems.
        route("/youtube/v3/search", "{\"items\":[{\"id\":{\"videoId\":\"s1\"},\"snippet\":{\"title\":\"From channel\",\"thumbnails\":{}}}]}");
        route("/youtube/v3/playlistItems", "{\"items\":[{\"contentDetails\":{\"videoId\":\"p1\"},\"snippet\":{\"title\":\"From playlist\",\"thumbnails\":{}}}]}");
        ParentActivity parent = parent();
        // The part after "@" is sent as channelId.
        assertEquals("From channel;", titles(grid(videos(parent, "Newsroom@UCnews"), 1)));
        assertEquals("UCnews", request("/youtube/v3/search").getRequestUrl().queryParameter("channelId"));
        assertEquals("From playlist;", titles(grid(videos(parent, "Headlines|PLhead"), 1)));
        assertEquals("PLhead", request("/youtube/v3/playlistItems").getRequestUrl().queryParameter("playlistId"));
        // Channel and playlist names never query the app's own items endpoint.
        assertTrue(sent("/v2/items").isEmpty());
    }
}
