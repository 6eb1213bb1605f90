/*
 * Drives, under Robolectric, the app's exit sheet and its exit, message, loading, rating and
 * report dialogs, then its JSON parsers, its hour-based expiry check, the Channel and SubCategory
 * request helpers and four adapter filters. Dialog tests start from parent(), whose config
 * supplies the exit texts, the rate link and the share link they assert. Small helpers reduce each
 * outcome to one comparable string: show flattens a TaskResult, params merges a recorded request's
 * query and form fields, call pairs the request sent with the result its listener got, and filter
 * runs an adapter filter to completion. Asynchronous work is awaited with idleUntil before
 * anything is read.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import adapters.CustomVideoListAdapter;
import adapters.SubcatAdaptertwo;
import adapters.SubcategoryAdapter;
import adapters.VideoListAdapter;

import bo.Channel;
import bo.ChannelVideo;
import bo.SubCategory;
import bo.YouTubeVideo;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import fragments.BasicApplication;
import fragments.noclient.bottom_sheet.ExitBottomSheet;

import http.AsyncTaskListener;
import http.PrefrenceUtil;
import http.TaskResult;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parsers.AppConfigParser;
import parsers.BaseParser;
import parsers.ChannelParser;
import parsers.ChannelPicParser;
import parsers.ChannelVideoParser;
import parsers.ConfigParser;
import parsers.CustomChannelVideoParser;
import parsers.CustomVideoParser;
import parsers.PlayListParser;
import parsers.SubCatParser;

import utils.CommonMethods;
import utils.Dialogs.CustomMsgDialog;
import utils.Dialogs.DialogsUtils;
import utils.Dialogs.ExistDialog;
import utils.TimeUtils;

/** Dialogs offered to callers, and the parsers, TimeUtils, request helpers and title filters no screen uses yet. */
public class PartsTest extends AppTest {

    /**
     * SEARCH keeps its video id under id.videoId. FLAT has only a numeric id, and the parsers
     * report its description f1 as the video id, as in f1=Flat.
     */
    private static final String SEARCH = "{\"id\":{\"videoId\":\"s1\"},\"snippet\":{\"title\":\"Found\",\"thumbnails\":{}}}";
    private static final String FLAT = "{\"id\":7,\"title\":\"Flat\",\"description\":\"f1\"}";
    /**
     * PLAYLIST keeps its video id under contentDetails.videoId rather than under id.
     */
    private static final String PLAYLIST = "{\"contentDetails\":{\"videoId\":\"p1\"},\"snippet\":{\"title\":\"Listed\",\"thumbnails\":{}}}";
    /**
     * The api key pair as params prints it, name=value, so it sits at its alphabetical place
     * inside the expected parameter strings.
     */
    private static final String KEY = "key=yt-data-api-key-placeholder";

    /**
     * One tab is enough to start the activity. The exit_dialog texts and action_url feed the sheet
     * test, and video_share_url is the link opened by a high rating.
     */
    private ParentActivity parent() {
        config("{\"tabs\":[{\"type\":-1,\"title\":\"Mine\"}],\"version\":{\"version_code\":\"1\"},\"video_share_url\":\"https://store.example/app\","
                + "\"exit_dialog\":{\"title\":\"Leaving?\",\"message\":\"Stay\",\"txt_positive_btn\":\"Bye\",\"txt_negative_btn\":\"Rate\","
                + "\"type\":3,\"action_url\":\"https://store.example/pk\"}}");
        return start(ParentActivity.class, new Intent());
    }

    /**
     * The activity is set before showing so that the sheet's exit button finishes that activity.
     * The fragment is attached asynchronously, so getView would still be null right after show
     * without the wait.
     */
    private static ExitBottomSheet sheet(ParentActivity parent) {
        ExitBottomSheet sheet = new ExitBottomSheet();
        sheet.setmActivity(parent);
        sheet.show(parent.getSupportFragmentManager(), "exit");
        idleUntil(() -> sheet.getView() != null);
        return sheet;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void exitSheetShowsTheConfigTextsRateOpensItsLinkAndExitFinishesTheGivenActivity() {
        ParentActivity parent = parent();
        ExitBottomSheet sheet = sheet(parent);
        View view = sheet.getView();
        // The positive text lands on btn_exit and the negative text on btn_rate_us, so the order
        // reads title, message, exit, rate.
        assertEquals("Leaving?|Stay|Bye|Rate", text(view, R.id.txt_title) + "|" + text(view, R.id.txt_exit_dialog)
                + "|" + text(view, R.id.btn_exit) + "|" + text(view, R.id.btn_rate_us));
        // Rate dismisses the sheet and opens action_url with ACTION_VIEW, while the activity
        // itself keeps running.
        view.findViewById(R.id.btn_rate_us).performClick();
        idleUntil(() -> !sheet.isAdded());
        Intent open = nextStarted(parent);
        assertEquals(Intent.ACTION_VIEW + " https://store.example/pk", open.getAction() + " " + open.getDataString());
        assertFalse(parent.isFinishing());
        // Without an exit_dialog section, a new sheet falls back to the label Rate Us, and its
        // rate button starts nothing, so nextStarted gives null.
        config("{\"tabs\":[{\"type\":-1,\"title\":\"Mine\"}]}");
        ExitBottomSheet plain = sheet(parent);
        assertEquals("Rate Us", text(plain.getView(), R.id.btn_rate_us));
        plain.getView().findViewById(R.id.btn_rate_us).performClick();
        idleUntil(() -> !plain.isAdded());
        assertNull(nextStarted(parent));
        // A third, fresh sheet is needed because the first two were dismissed by their rate
        // buttons.
        sheet(parent).getView().findViewById(R.id.btn_exit).performClick();
        assertTrue(parent.isFinishing());
    }

    @Test
    public void existDialogButtonFinishesTheActivity() {
        ParentActivity parent = parent();
        ExistDialog dialog = new ExistDialog(parent);
        dialog.show();
        assertFalse(parent.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(parent.isFinishing());
    }

    @Test
    public void messageDialogWithItsOwnTextsDismissesOnItsSecondButtonAndTheLoadingDialogToggles() {
        ParentActivity parent = parent();
        // The title is set before show. The second button only dismisses the dialog and leaves the
        // activity running.
        CustomMsgDialog dialog = new CustomMsgDialog(parent);
        dialog.setDialogTitle("Title");
        dialog.show();
        assertEquals("Title", text(dialog.findViewById(android.R.id.content), R.id.dialog_title));
        dialog.findViewById(R.id.btn2).performClick();
        assertFalse(dialog.isShowing() || parent.isFinishing());
        // Two calls on the same activity show and then hide the same dialog object, the one
        // captured after the first call.
        CommonMethods.toggleDialog(parent);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        CommonMethods.toggleDialog(parent);
        assertFalse(loading.isShowing());
    }

    /**
     * The rating dialog is the latest dialog shown, so it is read back through ShadowDialog right
     * after the call.
     */
    private static RatingDialog rating(ParentActivity parent) {
        DialogsUtils.ShowRatingDialig(parent, "Like it?");
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingAboveThreeMarksAPositiveRaterALowerOneClearsItAndItsFeedbackIsPosted() {
        route("/v2/feedbacks", "{\"error_code\":0,\"data\":[]}");
        ParentActivity parent = parent();
        RatingDialog first = rating(parent);
        RatingDialog second = rating(parent);
        // A rating of 4 stores pos_rating as true and opens the share link. A rating of 3 on the
        // second dialog stores false and leaves its feedback form in use.
        find(first, RatingBar.class).setRating(4);
        assertTrue(PrefrenceUtil.getPreferenceBoolean(app, "pos_rating"));
        assertEquals("https://store.example/app", nextStarted(parent).getDataString());
        find(second, RatingBar.class).setRating(3);
        assertFalse(PrefrenceUtil.getPreferenceBoolean(app, "pos_rating"));
        find(second, EditText.class).setText("Too slow");
        // The submit button posts the typed text with the fixed prefix pk news : and the fixed
        // name and user_email fields, then shows the thank-you toast.
        find(second, Button.class).performClick();
        assertEquals("Thank You for your feedback", ShadowToast.getTextOfLatestToast());
        RecordedRequest post = request("/v2/feedbacks");
        assertEquals("POST www.videoapi.example https", post.getMethod() + " " + post.getHeader("Host") + " " + post.getRequestUrl().scheme());
        assertEquals("{message=pk news : Too slow, name=New Rating, user_email=new rarin}", params(post));
    }

    /**
     * Returns the category and label of the last tracked event, or null when nothing has been
     * tracked.
     */
    private static String hit() {
        Map<String, String> hit = BasicApplication.tracker().getLastHit();
        return hit == null ? null : hit.get("category") + " " + hit.get("label");
    }

    /** Picks a reason and answers its confirmation; returns the confirmation's message and the last event after. */
    private static String report(ParentActivity parent, int reason, int answer) {
        // A reason is picked from the list, which opens a separate confirmation. That confirmation
        // becomes the latest alert and is the one answered.
        DialogsUtils.showReportOptions(parent, "Clip");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(reason);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(answer).performClick();
        idleUntil(() -> true);
        return shadowOf(confirm).getMessage() + " | " + hit();
    }

    @Test
    public void eachReportReasonAsksItsOwnConfirmationAndOnlyYesSendsItsEvent() {
        ParentActivity parent = parent();
        DialogsUtils.showReportOptions(parent, "Clip");
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report this video [Live Channel not working, This video has fake content, This Video contains abusive content]",
                shadowOf(reasons).getTitle() + " " + Arrays.toString(shadowOf(reasons).getItems()));
        assertEquals("Are you sure this is live video and not working correctly ? | Report-liveClip report_liveClip",
                report(parent, 0, AlertDialog.BUTTON_POSITIVE));
        assertEquals("Are you sure that this video contain abusive content ? | Report-abusive report_abusiveClip",
                report(parent, 2, AlertDialog.BUTTON_POSITIVE));
        // Answering no to the fake-content report sends nothing. The last event therefore stays
        // the abusive report from the previous step, which shows that only yes tracks.
        assertEquals("Are you sure that this has fake content ? | Report-abusive report_abusiveClip",
                report(parent, 1, AlertDialog.BUTTON_NEGATIVE));
    }

    /** The result's code, then each item: a video as videoId=title, a sub-category or channel by name, else the value. */
    private static String show(TaskResult result) {
        // The code comes first. Success is 2, an empty list is 1, and 0 appears when the input
        // lacks the shape the parser reads.
        StringBuilder s = new StringBuilder().append(result.code);
        if (result.getData() instanceof List) {
            for (Object o : (List<?>) result.getData()) {
                s.append(' ');
                if (o instanceof SubCategory) s.append(((SubCategory) o).getName());
                else if (o instanceof Channel) s.append(((Channel) o).getName());
                else if (o instanceof String) s.append(o);
                else try {
                    // Any other item must expose a public videoId field, and its toString gives
                    // the title, as in s1=Found. A type without that field fails the test.
                    s.append(o.getClass().getField("videoId").get(o)).append('=').append(o);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // A positive total is appended. For example, one sub-category with total 7 prints 2 Desk
        // of 7.
        return result.totalCount > 0 ? s + " of " + result.totalCount : s.toString();
    }

    @Test
    public void parsersReadTheirShapesDropEntriesWithoutAVideoAndSayWhenThereIsNoData() {
        // The second search item has an empty videoId, and both search readers drop it. In the
        // flat body, the middle entry has no id of any kind.
        String search = "{\"items\":[" + SEARCH + ",{\"id\":{\"videoId\":\"\"}}]}";
        String flat = "{\"data\":[" + FLAT + ",{\"title\":\"No id\"},{\"video_id\":\"v2\",\"title\":\"Own\",\"description\":\"About\"}]}";
        assertEquals("2 s1=Found", show(new AppConfigParser().parse(search)));
        assertEquals("2 f1=Flat v2=Own", show(new AppConfigParser().parse(flat)));
        assertEquals("2 s1=Found", show(new ChannelVideoParser().parse(search)));
        // Unlike AppConfigParser, CustomVideoParser keeps the id-less entry with an empty id. It
        // also finds nothing in the search shape.
        assertEquals("2 f1=Flat =No id v2=Own", show(new CustomVideoParser().parse(flat)));
        assertEquals("0", show(new CustomVideoParser().parse(search)));
        assertEquals("2", show(new ConfigParser().parse(search)));
        // The second entry has only the search-shaped id. Its id s2 is still read, but it has no
        // snippet, so its title is null.
        assertEquals("2 p1=Listed s2=null", show(new PlayListParser().parse("{\"items\":[" + PLAYLIST + ",{\"id\":{\"videoId\":\"s2\"}}]}")));
        assertEquals("2 Debate", show(new ChannelParser().parse("{\"data\":[{\"id\":60,\"title\":\"Debate\"}]}")));
        // CustomChannelVideoParser reads its list only from data nested inside data. The flat body
        // gives code 1 with no items.
        assertEquals("1", show(new CustomChannelVideoParser().parse(flat)));
        assertEquals("2 f1=Flat", show(new CustomChannelVideoParser().parse("{\"data\":{\"data\":[" + FLAT + "]}}")));
        // A channel item without a thumbnail URL yields code 0.
        assertEquals("0", show(new ChannelPicParser().parse("{\"items\":[{\"snippet\":{\"thumbnails\":{}}}]}")));
        // The body carries both data and items as empty lists, so every parser finds an empty list
        // whichever key it reads. The parser's simple name labels any failing assertion.
        for (BaseParser parser : new BaseParser[]{new AppConfigParser(), new ConfigParser(), new CustomVideoParser(), new ChannelVideoParser(),
                new PlayListParser(), new CustomChannelVideoParser(), new SubCatParser(), new ChannelParser(), new ChannelPicParser()}) {
            TaskResult empty = parser.parse("{\"data\":[],\"items\":[]}");
            assertEquals(parser.getClass().getSimpleName(), "1 No data", empty.code + " " + empty.message);
        }
    }

    @Test
    public void timeExpiresWithoutAStampOrOnceTheWholeHoursHavePassed() {
        // With no stamp stored, the time counts as expired.
        assertTrue(TimeUtils.timeExpired(app, "stamp", 1));
        // With the stamp set 90 minutes back, a 1-hour limit has passed (90 ≥ 60) but a 2-hour
        // limit has not (90 < 120).
        TimeUtils.reNewExpireTime(app, "stamp", System.currentTimeMillis() - 90 * 60000L);
        assertTrue(TimeUtils.timeExpired(app, "stamp", 1));
        assertFalse(TimeUtils.timeExpired(app, "stamp", 2));
    }

    /** A request's query and form parameters, sorted. */
    private static String params(RecordedRequest request) {
        // A TreeMap sorts the names so the output is stable. A repeated query name keeps all its
        // values joined by commas, as in maxResults=25,50.
        Map<String, String> all = new TreeMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) all.put(name, String.join(",", url.queryParameterValues(name)));
        // The form body is split on & and then on the first = only. Pieces without = are skipped,
        // which covers an empty body. A form field overrides a query field of the same name.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) all.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return all.toString();
    }

    /** Runs a request helper; returns its request (method, URL, parameters) and what its listener got. */
    private String call(Consumer<AsyncTaskListener> helper) {
        // The new request sits at the index equal to the old count. The one-slot array lets the
        // listener lambda hand back its result.
        int before = requests.size();
        TaskResult[] got = new TaskResult[1];
        helper.accept(result -> got[0] = result);
        idleUntil(() -> got[0] != null);
        RecordedRequest r = requests.get(before);
        return r.getMethod() + " " + r.getRequestUrl().scheme() + "://" + r.getHeader("Host") + r.getRequestUrl().encodedPath()
                + " " + params(r) + " -> " + show(got[0]);
    }

    @Test
    public void requestHelpersSendTheirRequestsAndHandOnTheParsedResult() {
        // Each path gets a canned body, so every helper's request and parsed result can be checked
        // in one line.
        route("/v2/sub-categories", "{\"error_code\":0,\"total\":7,\"data\":[{\"id\":5,\"name\":\"Desk\"}]}");
        route("/api/youtube/channels", "{\"data\":[{\"id\":5,\"name\":\"Desk\"}]}");
        route("/youtube/v3/search", "{\"items\":[" + SEARCH + "]}");
        route("/youtube/v3/playlistItems", "{\"items\":[" + PLAYLIST + "]}");
        route("/v2/items", "{\"error_code\":0,\"data\":[" + FLAT + "]}");
        route("/youtube/v3/channels", "{\"items\":[{\"snippet\":{\"thumbnails\":{\"high\":{\"url\":\"pic.png\"}}}}]}");
        route("/api/youtube/videos", "{\"data\":{\"data\":[{\"id\":3,\"video_id\":\"c1\",\"title\":\"Chan\"}]}}");
        assertEquals("GET https://www.videoapi.newsapp.example/v2/sub-categories {category_id=28, limit=100, page=2, sort=-updated_at} -> 2 Desk of 7",
                call(l -> Channel.getList(app, "28", 2, l)));
        assertEquals("POST https://youtube.newsapp.example/api/youtube/channels {category_id=30, limit=100, page=0, sort=-updated_at} -> 2 Desk",
                call(l -> Channel.getChannels(app, "30", 0, l)));
        // getVideosList picks its endpoint from the name. Text after @ becomes a YouTube search
        // channelId, text after a bar becomes a playlistId, and a plain name queries /v2/items
        // with the sub-category id.
        assertEquals("GET https://www.googleapis.com/youtube/v3/search {channelId=UC1, " + KEY + ", maxResults=20, order=date, part=snippet,id, "
                + "sort=-updated_at, subcategory_id=UC1} -> 2 s1=Found", call(l -> Channel.getVideosList(app, "News@UC1", "21", l)));
        String playlist = "GET https://www.googleapis.com/youtube/v3/playlistItems {" + KEY + ", maxResults=25,50, part=snippet,contentDetails, playlistId=%s} -> 2 p1=Listed";
        assertEquals(String.format(playlist, "PL1"), call(l -> Channel.getVideosList(app, "Talk|PL1", "21", l)));
        assertEquals(String.format(playlist, "PL2"), call(l -> Channel.getVideosListFromPlayList(app, "PL2", l)));
        assertEquals("GET https://www.videoapi.newsapp.example/v2/items {limit=50, sort=-updated_at, subcategory_id=21} -> 2 f1=Flat",
                call(l -> Channel.getVideosList(app, "Plain", "21", l)));
        // The channel picture request returns the high thumbnail URL as a plain string item.
        assertEquals("GET https://www.googleapis.com/youtube/v3/channels {fields=items/snippet/thumbnails, id=UC9, " + KEY + ", part=snippet} -> 2 pic.png",
                call(l -> Channel.getChannelPic(app, "UC9", l)));
        assertEquals("POST http://channels.example/api/youtube/videos {limit=100, page=1, sort=-updated_at, subcategory_id=9} -> 2 c1=Chan",
                call(l -> SubCategory.getChannelVideos(app, "9", 1, l)));
    }

    /** Filters the adapter and returns what it shows (sub-categories by name). */
    private static String filter(ArrayAdapter<?> adapter, String text) {
        // Filtering runs asynchronously. The completion callback sets the flag, and the adapter is
        // read only after it. Sub-categories and channels are printed by name.
        boolean[] done = {false};
        adapter.getFilter().filter(text, count -> done[0] = true);
        idleUntil(() -> done[0]);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            shown.add(item instanceof SubCategory ? ((SubCategory) item).getName() : item instanceof Channel ? ((Channel) item).getName() : item);
        }
        return shown.toString();
    }

    @Test
    public void videoFiltersMatchTitlesAnywhereIgnoringCaseAndSubCategoryFilterMatchesNameStarts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListAdapter videos = new VideoListAdapter(activity,
                new ArrayList<>(Arrays.asList(new YouTubeVideo("1", "Live Cricket Update"), new YouTubeVideo("2", "Rain"))));
        // VideoListAdapter matches anywhere in the title, ignoring case. An empty filter restores
        // every item.
        assertEquals("[Live Cricket Update]", filter(videos, "cRICKET"));
        assertEquals("[Live Cricket Update, Rain]", filter(videos, ""));
        CustomVideoListAdapter channelVideos = new CustomVideoListAdapter(activity,
                new ArrayList<>(Arrays.asList(new ChannelVideo("1", "Sports"), new ChannelVideo("2", "Top News Today"))));
        // The query NEWS t matches Top News Today as a case-insensitive substring and rejects
        // Sports.
        assertEquals("[Top News Today]", filter(channelVideos, "NEWS t"));
        // Items added later join the list the filter works from, so the empty filter then shows
        // all three.
        channelVideos.add(new ArrayList<>(Arrays.asList(new ChannelVideo("3", "Late News"))));
        assertEquals("[Sports, Top News Today, Late News]", filter(channelVideos, ""));
        SubcatAdaptertwo talkShows = new SubcatAdaptertwo(activity, new ArrayList<>(Arrays.asList(
                new Channel(new JSONObject("{\"title\":\"Har Geo\"}")), new Channel(new JSONObject("{\"title\":\"Geo Talk|PL1\"}")))));
        // SubcatAdaptertwo reads channel names from title and matches only at the start. Geo
        // Talk|PL1 passes, while Har Geo, which has geo later in the name, does not.
        assertEquals("[Geo Talk|PL1]", filter(talkShows, "geo"));
        assertEquals("[Har Geo, Geo Talk|PL1]", filter(talkShows, ""));
        SubcategoryAdapter subCategories = new SubcategoryAdapter(activity, new ArrayList<>(Arrays.asList(
                new SubCategory(new JSONObject("{\"name\":\"Har Geo\"}")), new SubCategory(new JSONObject("{\"name\":\"Geo News\"}")))));
        // SubcategoryAdapter also matches name starts ignoring case, so GEO keeps Geo News and
        // drops Har Geo.
        assertEquals("[Geo News]", filter(subCategories, "GEO"));
    }
}
