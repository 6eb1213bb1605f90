/*
 * Tests the browsing screens under CONFIG, whose four tabs become pager pages 0 to 3, along with
 * the channel listing fragment and the drawer's watch list. Each test routes mock responses first,
 * then starts ParentActivity through startMain or feed. It then drives rows with tap() and
 * scrollToEnd() and checks the views, the started intents, the stored favourites and the form
 * bodies the app posts, which bodies() counts. The helpers idle the paused main looper in 100 ms
 * steps of simulated time so that delayed posts and scroll animations run. Paging is checked the
 * same way for both lists by failThenEmpty.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bo.ChannelVideo;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import fragments.BasicApplication;

import http.PrefrenceUtil;

import java.time.Duration;

import newstructure.adapter.ChannelVideosAdapter;
import newstructure.channel_videos.ChannelVideoesListingFragment;
import newstructure.home.TabsFragmnet;
import newstructure.models.UserProfile;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.FavUtil;
import utils.Preference;

/** Browsing: latest feed, channels, a channel's videos, talk shows, favourites and the watch list. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowsingTest extends AppTest {
    static final String FEED = "/api/youtube/allvideos";
    static final String CONFIG = "{\"tabs\":[{\"type\":1,\"title\":\"Latest\",\"cat_id\":\"21\"},{\"type\":2,\"title\":\"Channels\",\"cat_id\":\"21\"},"
            + "{\"type\":3,\"title\":\"Talk\"},{\"type\":-1,\"title\":\"Fav\"}],\"version\":{\"version_code\":\"1\"},\"list_ad_items\":4,"
            + "\"cat_ad_names\":\"Business Desk\",\"show_cat_Ad\":true,\"deep_link_video\":\"https://v.example/?v=\","
            + "\"video_share_title\":\" Watch \",\"video_share_url\":\"https://store.example\"}";

    /**
     * Set by startMain. openListing starts the activity only when this is still null.
     */
    private ParentActivity main;

    private void startMain() {
        config(CONFIG);
        main = start(ParentActivity.class, new Intent());
    }

    private static String video(int n, String extra) {
        // extra is spliced raw after "count_comments":, so it must be a JSON value, optionally
        // followed by further fields. For example, video(2, "0") gives id "2", video_id "v2",
        // title "Title 2" and updated_at 2.
        return "{\"id\":\"" + n + "\",\"video_id\":\"v" + n + "\",\"title\":\"Title " + n + "\",\"description\":\"Desc " + n + "\","
                + "\"updated_at\":" + n + ",\"like_count\":3,\"favrit_count\":2,\"share_count\":1,\"count_comments\":" + extra + "}";
    }

    /** Latest-feed page; video 1 is on channel 47 without duration and has a comment. */
    private static String feedPage(int from, int count) {
        // Items run from `from` to `from + count - 1`, and a comma goes before each item except
        // the first. Videos other than 1 get channel 48, no comments and duration 4:05.
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int n = from; n < from + count; n++) {
            json.append(n > from ? "," : "").append("{\"channel\":{\"id\":").append(n == 1 ? 47 : 48).append(",\"title\":\"Channel ").append(n)
                    .append("\"},\"video\":").append(video(n, n == 1 ? "1,\"comments_only\":[{\"body\":\"Hi\",\"user\":{\"first_name\":\"Ann\"}}]"
                            : "0,\"duration\":\"4:05\"")).append('}');
        }
        return json.append("]}").toString();
    }

    private static ChannelVideo stored(int n) {
        // Parsed from the same fields the served rows use, so FavUtil lookups can be compared with
        // what a tap stored.
        return new Gson().fromJson(video(n, "0"), ChannelVideo.class);
    }

    private static String videos(String... videos) {
        // Wraps the videos in channel_videos.data, the shape these tests serve for
        // /api/youtube/videos.
        return "{\"channel_videos\":{\"data\":[" + String.join(",", videos) + "]}}";
    }

    private Fragment page(int index) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Selecting the page and idling first lets it build its view before callers read
        // getView().
        pager.setCurrentItem(index);
        idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private RecyclerView openListing(long id, String name) {
        if (main == null) startMain();
        Bundle args = new Bundle();
        // The listing reads its channel id from "data" and its display name from "from".
        args.putLong("data", id);
        args.putString("from", name);
        ChannelVideoesListingFragment listing = new ChannelVideoesListingFragment();
        listing.setArguments(args);
        main.addFragment(listing, "", false, true);
        idle();
        RecyclerView list = listing.getView().findViewById(R.id.rv_videos);
        // Waits for at least one row, so the route must return videos or the test fails after ten
        // seconds.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The channel listing on top: its channel id and name. */
    private String listing() {
        // The channel id and name are joined with a space. For example, channel 48 named "Channel
        // 2" gives "48 Channel 2".
        Bundle args = container().getArguments();
        assertTrue(container() instanceof ChannelVideoesListingFragment);
        return args.getLong("data") + " " + args.getString("from");
    }

    private Fragment container() {
        // Idling first lets pending fragment transactions commit before the lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View drawer(int position) {
        // A stored profile with an auth token makes drawer rows open their screens. Without one,
        // rows 0 to 2 start the login screen, as MainScreenTest shows.
        UserProfile.saveUserProfile(app, new Gson().fromJson("{\"auth_token\":\"t\"}", UserProfile.class));
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        return container().getView();
    }

    private static void idle() {
        // idleFor advances the simulated clock, so delayed posts run too, not only work that is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Fifty steps of 100 ms give the smooth scroll five simulated seconds to reach the end and
        // trigger the next page load.
        for (int i = 0; i < 50; i++) idle();
    }

    /** Taps view id (0: the row itself) in the row at position. */
    private static void tap(RecyclerView list, int position, int id) {
        idle();
        // The row must be laid out; otherwise findViewHolderForAdapterPosition returns null and
        // this line throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static int favIcon(RecyclerView list) {
        idle();
        ImageView icon = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_fav);
        // Reads which resource the heart drawable of row 1 was created from, to tell the filled
        // heart from the outline.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String titles(RecyclerView list) {
        idle();
        StringBuilder titles = new StringBuilder();
        ChannelVideosAdapter adapter = (ChannelVideosAdapter) list.getAdapter();
        // Titles are joined with a trailing comma, for example "Title 3,Title 2,".
        for (int i = 0; i < adapter.getItemCount(); i++) titles.append(adapter.getItem(i).getTitle()).append(',');
        return titles.toString();
    }

    private static void clearAfterAsking(View screen) {
        screen.findViewById(R.id.btn_clear).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clear button must ask for confirmation first. After the list is emptied, the empty
        // text shows and both the button and the list hide.
        assertEquals("Remove all videos from this list?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_clear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_channels).getVisibility());
    }

    private int bodies(String part) {
        int n = 0;
        // Matching is on a substring of each recorded body, so "action_id=1" counts posts for any
        // id. clone() reads a copy, which leaves the recorded body readable for later calls.
        for (okhttp3.mockwebserver.RecordedRequest r : requests) if (r.getBody().clone().readUtf8().contains(part)) n++;
        return n;
    }

    /** What the feed rows show from the top: each video's title, or "ad". */
    private static String shown(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled into view because only laid-out rows have view holders.
            list.scrollToPosition(p);
            idle();
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            // Ad rows have no title view. substring(6) drops the "Title " prefix, so "Title 5"
            // becomes "5".
            shown.append(row.findViewById(R.id.tv_video_title) == null ? "ad" : text(row, R.id.tv_video_title).substring(6)).append(',');
        }
        // Scrolling back to the top lets later getChildAt(0) lookups start at the first row again.
        list.scrollToPosition(0);
        idle();
        return shown.toString();
    }

    /** The latest tab showing a first page of count videos. */
    private RecyclerView feed(int count) {
        // The route must exist before startMain because the tab asks for its first page while
        // starting.
        route(FEED, feedPage(1, count));
        startMain();
        RecyclerView list = page(0).getView().findViewById(R.id.rv_videos);
        // Uses >= because ad rows add to the item count beyond the number of videos.
        idleUntil(() -> list.getAdapter().getItemCount() >= count);
        return list;
    }

    /** The next page fails, is asked again at a later scroll to the end, comes empty and ends paging. */
    private void failThenEmpty(String path, RecyclerView list, String page, String next) {
        // The first request for the next page gets a 500. The loop below then needs a fresh scroll
        // to the end before the page is asked for again, this time getting an empty list.
        route(path, 500, "{}");
        scrollToEnd(list);
        idleUntil(() -> bodies(page) > 0);
        route(path, "{\"data\":[],\"channel_videos\":{\"data\":[]}}");
        // Snapshot of the failed attempts, so the loop waits for one new request for the same
        // page.
        int failed = bodies(page);
        idleUntil(() -> {
            // Scrolling to the top before the end makes each pass a new arrival at the end of the
            // list.
            list.scrollToPosition(0);
            scrollToEnd(list);
            return bodies(page) > failed;
        });
        scrollToEnd(list);
        // getPath includes any query string, so this counts requests to the exact path. These
        // endpoints take their parameters in the form body.
        long asked = requests.stream().filter(r -> r.getPath().equals(path)).count();
        scrollToEnd(list);
        // Once an empty page has arrived, further scrolls to the end post nothing, and the
        // following page is never asked for.
        assertEquals(asked, requests.stream().filter(r -> r.getPath().equals(path)).count());
        assertEquals(0, bodies(next));
    }

    private static String hit(String key) {
        // Reads one field of the analytics hit most recently sent through the shared tracker.
        return BasicApplication.tracker().getLastHit().get(key);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestFeedShowsRowsWithAdRowsBetweenThemAndAppendsPagesUntilAnEmptyOne() {
        RecyclerView list = feed(5);
        // The feed starts at page 0 and takes the category from the tab's cat_id.
        assertEquals(1, bodies("category_id=21&page=0"));
        View live = list.getChildAt(0);
        // Video 1 has no duration, so its row shows LIVE and "Live Now". Its one comment gives "1
        // Comment" along with the author and body of that comment.
        assertEquals("Channel 1|LIVE|Live Now|Title 1|Desc 1|3 Likes|2 Favorite|1 Shares|1 Comment|Ann|Hi",
                text(live, R.id.channel_title) + "|" + text(live, R.id.tv_duration) + "|" + text(live, R.id.tv_ago) + "|" + text(live, R.id.tv_video_title)
                        + "|" + text(live, R.id.tv_video_desc) + "|" + text(live, R.id.tv_like_count) + "|" + text(live, R.id.tv_fav_count)
                        + "|" + text(live, R.id.tv_share_count) + "|" + text(live, R.id.tv_comments_count) + "|" + text(live, R.id.user_name)
                        + "|" + text(live, R.id.tv_comment));
        assertEquals(View.VISIBLE, live.findViewById(R.id.lay_last_comment).getVisibility());
        assertEquals("4:05", text(list.getChildAt(1), R.id.tv_duration));
        // A video with zero comments hides the last-comment area.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lay_last_comment).getVisibility());
        // The ad row comes after four videos, matching list_ad_items.
        assertEquals("1,2,3,4,ad,5,", shown(list));
        // Videos 6 and 7: the newest comment has no author, an older one has.
        route(FEED, feedPage(6, 2).replace("0,\"duration\"", "2,\"comments_only\":[{\"body\":\"Yo\"},{\"body\":\"Hi\",\"user\":{\"first_name\":\"Ann\"}}],\"duration\""));
        scrollToEnd(list);
        // Eight items: seven videos plus one ad row.
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(1, bodies("category_id=21&page=1"));
        assertEquals("1,2,3,4,ad,5,6,7,", shown(list));
        // Page 2 fails and is retried, then comes back empty, so page 3 is never asked for.
        failThenEmpty(FEED, list, "page=2", "page=3");
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void latestFeedRowTapsShareLikeFavouritePlayAndOpenTheChannel() {
        installYouTube();
        RecyclerView list = feed(2);
        tap(list, 1, R.id.lay_share);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://v.example/?v=v2\n Watch \nhttps://store.example",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Waits for this post before the next taps, so the later counts are not mixed with it.
        idleUntil(() -> bodies("id=2&action_id=3") == 1);
        tap(list, 1, R.id.lay_like);
        assertEquals("Thanks for your feedback this is important for us.", ShadowToast.getTextOfLatestToast());
        tap(list, 1, R.id.lay_like);
        // A second like tap is refused locally.
        assertEquals("You already liked this video", ShadowToast.getTextOfLatestToast());
        tap(list, 1, R.id.lay_fav);
        assertTrue(FavUtil.checkInFav(app, stored(2)));
        assertEquals(R.drawable.ic_favorite_black_player__filed_15dp, favIcon(list));
        tap(list, 1, R.id.lay_fav);
        assertTrue(!FavUtil.checkInFav(app, stored(2)));
        assertEquals(R.drawable.ic_favorite_border_black_15dp, favIcon(list));
        tap(list, 1, R.id.imageView_thumbnail);
        Intent play = nextStarted(main);
        assertEquals(VideoPlayerWithCommentsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v2", play.getStringExtra("id"));
        // The player receives the tapped video's id and the whole loaded feed, here two videos.
        // Opening a video also puts it at the top of the watch list.
        assertEquals(2, Preference.convertJsonToList(play.getStringExtra("videos")).size());
        assertEquals("Title 2", new Preference(app).getWatchList().get(0).getTitle());
        tap(list, 1, R.id.lay_header);
        assertEquals("48 Channel 2", listing());
        // Two like taps post once, and the favourite that was added then removed posts once.
        idleUntil(() -> bodies("id=2&action_id=1") == 1 && bodies("action_id=2") == 1);
    }

    @Test
    public void latestFeedCommentButtonOpensThePlayerWithThatVideo() {
        installYouTube();
        tap(feed(2), 1, R.id.lay_comment);
        Intent play = nextStarted(main);
        assertEquals(VideoPlayerWithCommentsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v2", play.getStringExtra("id"));
    }

    @Test
    public void favouriteSavedFromTheFeedKeepsItsServerIdInTheFavouritesTab() {
        tap(feed(2), 1, R.id.lay_fav);
        // Page 3 is the favourites tab. Its first row is the video saved from the feed a moment
        // earlier.
        tap(page(3).getView().findViewById(R.id.rv_channels), 0, R.id.btn_feedback);
        idleUntil(() -> bodies("action_id=1") > 0);
        // Every like post from the favourites tab must carry the feed's id 2.
        assertEquals(bodies("action_id=1"), bodies("id=2&action_id=1"));
    }

    @Test
    public void channelsTabShowsAGridWithAdMarksAndOpensAChannelOnlyWhenConnected() {
        // A bare-path route, so it answers this path on every host.
        route("/api/youtube/channels", "{\"error\":false,\"data\":[{\"id\":48,\"title\":\"Capital\"},{\"id\":49,\"title\":\"Business Desk\"}]}");
        startMain();
        RecyclerView grid = page(1).getView().findViewById(R.id.rv_channels);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The talk shows tab asks the older API's same path (channels.example) at the same time.
        assertTrue(requests.stream().anyMatch(r -> r.getHeader("Host").startsWith("youtube.appvendor.example")
                && r.getPath().equals("/api/youtube/channels") && r.getBody().clone().readUtf8().equals("category_id=21")));
        // The grid uses three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Business Desk", text(grid.getChildAt(1), R.id.tv_adapter_title));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.lay_ads).getVisibility());
        // Only the cell whose title is listed in cat_ad_names shows the ad mark.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.lay_ads).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Removing the active network makes the tap only show a toast. The saved network info is
        // restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(grid, 1, 0);
        assertEquals("Please Connect to the internet", ShadowToast.getTextOfLatestToast());
        assertTrue(container() instanceof TabsFragmnet);
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(grid, 1, 0);
        assertEquals("49 Business Desk", listing());
    }

    @Test
    public void channelListingPagesFromOneSortsLiveChannelsAndTitlesBeforeTheBar() {
        route("/api/youtube/videos", videos(video(1, "0"), video(3, "0"), video(2, "0")));
        // The name's part after "|" is not shown in the title.
        RecyclerView list = openListing(61, "Talk Live|PL1");
        assertEquals("Talk Live", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // Channel listings start paging at 1, unlike the feed's page 0.
        assertEquals(1, bodies("subcategory_id=61&page=1"));
        route("/api/youtube/videos", videos(video(4, "0"), video(5, "0")));
        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // Each page is ordered by descending updated_at and appended after the earlier pages:
        // 3,2,1 then 5,4.
        assertEquals("Title 3,Title 2,Title 1,Title 5,Title 4,", titles(list));
        failThenEmpty("/api/youtube/videos", list, "page=3", "page=4");
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void channelListingOrderTitleCategoryAdAndRateDialogFollowNameAndConfig() {
        route("/api/youtube/videos", videos(video(1, "0"), video(3, "0")));
        startMain();
        // The counter is reset after startMain, so only loads caused by opening listings are
        // counted.
        InterstitialAd.loadRequests = 0;
        RecyclerView list = openListing(5, "News@UC1");
        assertEquals("News", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // With an "@" name, the served order 1,3 is kept and the title stops at the "@".
        assertEquals("Title 1,Title 3,", titles(list));
        assertEquals(0, InterstitialAd.loadRequests);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof RatingDialog));
        // replace changes every "{" in CONFIG, so each nested object gets the field as well.
        config(CONFIG.replace("{", "{\"show_rating_dialog\":true,"));
        // The last rating time is set 49 hours in the past.
        PrefrenceUtil.savePrefrence(app, "key_rating_time", "" + (System.currentTimeMillis() - 49 * 3600000L));
        openListing(49, "Business Desk");
        // Opening the channel named in cat_ad_names, with show_cat_Ad true, requests one
        // interstitial.
        assertEquals(1, InterstitialAd.loadRequests);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void channelListingRowTapsShareLikeFavouriteReportAndPlay() {
        installYouTube();
        route("/api/youtube/videos", videos(video(1, "0"), video(2, "0")));
        RecyclerView list = openListing(48, "Capital");
        tap(list, 0, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(main).getAction());
        tap(list, 0, R.id.btn_feedback);
        assertEquals("Thanks for your feedback this is important for us.", ShadowToast.getTextOfLatestToast());
        tap(list, 0, R.id.btn_feedback);
        tap(list, 0, R.id.btn_fav);
        assertTrue(FavUtil.checkInFav(app, stored(1)));
        tap(list, 0, R.id.btn_fav);
        assertTrue(!FavUtil.checkInFav(app, stored(1)));
        // One like for two taps, and a favourite counted only when added.
        idleUntil(() -> bodies("id=1&action_id=3") == 1 && bodies("id=1&action_id=1") > 0 && bodies("id=1&action_id=2") > 0);
        tap(list, 0, R.id.btn_report);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the reasons list leads to the fake-content confirmation.
        shadowOf(reasons).clickOnItem(1);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure that this has fake content ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming sends an analytics hit whose label is the report tag followed by the video
        // title.
        assertEquals("Report-fake report_fakeTitle 1", hit("category") + " " + hit("label"));
        tap(list, 1, R.id.imageView_thumbnail);
        Intent play = nextStarted(main);
        assertEquals("v2", play.getStringExtra("id"));
        assertEquals(2, Preference.convertJsonToList(play.getStringExtra("videos")).size());
        // After all the taps, each counted action for video 1 was posted exactly once.
        assertEquals(1, bodies("id=1&action_id=1"));
        assertEquals(1, bodies("id=1&action_id=2"));
    }

    @Test
    public void talkShowsTabShowsTheTalkShowChannelsAndOpensOne() {
        // A host-specific route, so only the talk-shows server gets this answer.
        route("channels.example/api/youtube/channels", "{\"data\":[{\"id\":60,\"title\":\"Debate\"},{\"id\":61,\"title\":\"Talk Live|PL1\"}]}");
        startMain();
        GridView grid = page(2).getView().findViewById(R.id.gridView1);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(1, bodies("category_id=30"));
        idle();
        // The cell shows the name up to the "|", while opening it passes the full name.
        assertEquals("Talk Live", text(grid.getChildAt(1), R.id.tv_adapter_title));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertEquals("61 Talk Live|PL1", listing());
    }

    @Test
    public void favouritesTabListsNewestFirstRemovesByItsButtonAndClearsAfterAsking() {
        // Added in the order 1, 2, 3. The tab lists them newest first.
        for (int n = 1; n <= 3; n++) FavUtil.addInFavList(app, stored(n));
        startMain();
        Fragment fav = page(3);
        assertEquals("Title 3,Title 2,Title 1,", titles(fav.getView().findViewById(R.id.rv_channels)));
        // A visibility change while the page has no view leaves it for the next view to load.
        main.getSupportFragmentManager().beginTransaction().detach(fav).commitNow();
        fav.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().attach(fav).commitNow();
        RecyclerView list = fav.getView().findViewById(R.id.rv_channels);
        assertEquals("Title 3,Title 2,Title 1,", titles(list));
        // In this list, the heart button removes the row.
        tap(list, 0, R.id.btn_fav);
        assertEquals("Title 2,Title 1,", titles(list));
        clearAfterAsking(fav.getView());
    }

    @Test
    public void watchListFromTheDrawerShowsVideosOpenedFromTheFeedNewestFirstAndClears() {
        installYouTube();
        RecyclerView feed = feed(2);
        tap(feed, 0, R.id.imageView_thumbnail);
        tap(feed, 1, R.id.imageView_thumbnail);
        // Drawer row 1 opens the watch list, which lists videos newest first: the second video
        // opened comes first.
        View watch = drawer(1);
        assertEquals("My Watch List", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Title 2,Title 1,", titles(watch.findViewById(R.id.rv_channels)));
        clearAfterAsking(watch);
        main.onBack();
        idle();
        // Row 2's screen opens here with its clear button hidden.
        assertTrue(drawer(2).findViewById(R.id.btn_clear).getVisibility() == View.GONE);
    }

    @Test
    public void watchListKeepsTheNewest51AndDropsTheOldest() {
        // Adds 53 videos. The list keeps 53 down to 3 and drops 1 and 2.
        for (int n = 1; n <= 53; n++) FavUtil.addInWatchList(app, stored(n));
        startMain();
        RecyclerView list = drawer(1).findViewById(R.id.rv_channels);
        assertEquals(51, list.getAdapter().getItemCount());
        // "Title 53," is nine characters, so the first 18 characters cover the two newest titles.
        assertEquals("Title 53,Title 52,", titles(list).substring(0, 18));
        assertTrue(titles(list).endsWith(",Title 4,Title 3,"));
    }
}
