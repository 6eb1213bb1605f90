/*
 * Maps a channel or sub-category record, filled either by Gson through the annotated fields or by
 * hand from a JSONObject. The static helpers build an HttpsAsyncTask, add query parameters and
 * execute it. Results reach the given AsyncTaskListener through the named parser, never as a
 * return value. Source strings encode their kind: "name@channelId" for a channel and
 * "name|playlistId" for a playlist, with anything else treated as the app's own API. getVideosList
 * dispatches on that form and getName strips the suffix.
 */
package bo;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import http.AsyncTaskListener;
import http.HttpsAsyncTask;

import java.io.Serializable;

import org.json.JSONObject;

import parsers.ChannelPicParser;
import parsers.ChannelVideoParser;
import parsers.PlayListParser;
import parsers.SubCatParser;

import pk.noclient.pknews.R;

public class Channel implements Serializable {
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("title")
    @Expose
    private String name;


    @SerializedName("category_id")
    @Expose
    private long categoryId;


    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    private long active;

    /**
     * The JSON key "thumbnails" is mapped onto the channel URL field.
     */
    @SerializedName("thumbnails")
    @Expose
    private String channelURL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getActive() {
        return active;
    }

    public void setActive(long active) {
        this.active = active;
    }

    public String getChannelURL() {
        return channelURL;
    }

    public void setChannelURL(String channelURL) {
        this.channelURL = channelURL;
    }

    /**
     * optLong gives 0 and optString gives "" for missing keys. categoryId, itemCount and the
     * timestamps are not read here and keep their defaults.
     */
    public Channel(JSONObject jsonObj) {
        this.setId(jsonObj.optLong("id"));
        this.setName(jsonObj.optString("title"));
        if (jsonObj.has("thumbnails"))
            this.setChannelURL(jsonObj.optString("thumbnails"));
        else {
            // Without a "thumbnails" key, a fixed placeholder string is stored instead of null.
            this.setChannelURL("www.google.com");
        }
    }

    /**
     * Not annotated, so only setChannelImageURL fills it.
     */
    private String channelImageURL;

    public void setChannelImageURL(String channelImageURL) {
        this.channelImageURL = channelImageURL;
    }

    public String getChannelImageURL() {
        return channelImageURL;
    }

    public static void getList(Context context, String category_id, int page, AsyncTaskListener asyncTaskListener) {
        HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://www.videoapi.newsapp.example/v2/sub-categories", new SubCatParser(), asyncTaskListener);
        // Appending "" leaves a String unchanged but turns a null category_id into the text
        // "null".
        asyncTask.addParam("category_id", category_id + "");
        asyncTask.addParam("sort", "-updated_at");
        asyncTask.addParam("page", page + "");
        // Asks for up to 100 rows per page, and the caller advances page to fetch more.
        asyncTask.addParam("limit", "100");
        asyncTask.execute();
    }

    public static void getChannels(Context context, String category_id, int page, AsyncTaskListener asyncTaskListener) {
        // Sends the same parameters as getList, but to a different endpoint and with the POST
        // method passed explicitly.
        HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://youtube.newsapp.example/api/youtube/channels", new SubCatParser(), asyncTaskListener, HttpsAsyncTask.POST);
        asyncTask.addParam("category_id", category_id + "");
        asyncTask.addParam("sort", "-updated_at");
        asyncTask.addParam("page", page + "");
        asyncTask.addParam("limit", "100");
        asyncTask.execute();
    }

    // "name@channelId" loads a YouTube channel, "name|playlistId" a YouTube playlist, anything else the own API
    public static void getVideosList(Context context, String source, String subCategoryId, AsyncTaskListener asyncTaskListener) {
        // "@" is tested before "|", so a source containing both takes the channel branch.
        if (source.contains("@")) {
            // For "Geo@UC1", split[1] is "UC1". A source ending in "@" has no second element,
            // because split drops trailing empty strings, so indexing it throws.
            String split[] = source.split("@");
            HttpsAsyncTask asyncTask = new HttpsAsyncTask(context,
                    "https://www.googleapis.com/youtube/v3/search?key=" + context.getResources().getString(R.string.youtube_data_key_cat) + "&channelId=" + split[1] + "&part=snippet,id&order=date&maxResults=20",
                    new ChannelVideoParser(), asyncTaskListener);
            // The channel id is sent as subcategory_id here. The subCategoryId argument is not
            // used in this branch.
            asyncTask.addParam("subcategory_id", split[1] + "");
            asyncTask.addParam("sort", "-updated_at");
            asyncTask.execute();
        }
        else if (source.contains("|")) {
            // split takes a regex, so "|" must be escaped; unescaped it would split between every
            // character.
            String split[] = source.split("\\|");
            // Delegates to SubCategory, not to this class's own playlist method.
            SubCategory.getVideosListFromPlayList(context, split[1], asyncTaskListener);
        } else {
            HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://www.videoapi.newsapp.example/v2/items", new ChannelVideoParser(), asyncTaskListener);
            // The only branch that uses subCategoryId, and it caps results at 50.
            asyncTask.addParam("subcategory_id", subCategoryId + "");
            asyncTask.addParam("sort", "-updated_at");
            asyncTask.addParam("limit", "50");
            asyncTask.execute();
        }
    }

    public static void getChannelPic(Context context, String channel_id, AsyncTaskListener asyncTaskListener) {
        // The fields filter "items%2Fsnippet%2Fthumbnails" is URL-encoded
        // "items/snippet/thumbnails", so only thumbnail data is requested.
        HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://www.googleapis.com/youtube/v3/channels?part=snippet&id=" + channel_id + "&fields=items%2Fsnippet%2Fthumbnails&key=" + context.getResources().getString(R.string.youtube_data_key_cat), new ChannelPicParser(), asyncTaskListener);
        asyncTask.execute();
    }

    public static void getVideosListFromPlayList(Context context, String playlist_id, AsyncTaskListener asyncTaskListener) {
        // The part list asks for snippet and contentDetails, the two objects that the one-argument
        // ChannelVideo and AppConfig constructors read.
        HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet%2CcontentDetails&maxResults=25&playlistId=" + playlist_id + "&key=" + context.getResources().getString(R.string.youtube_data_key_cat) + "&maxResults=50", new PlayListParser(), asyncTaskListener);
        asyncTask.execute();
    }

    /**
     * Returns the display part before the separator, for example "Geo|PL9" gives "Geo". Here "|"
     * is checked first, the reverse of getVideosList. A null argument throws.
     */
    public static String getName(String catName){
        if (catName.contains("|")) {
            String split[] = catName.split("\\|");
            catName=split[0];
        } else if (catName.contains("@")) {
            String split[] = catName.split("@");
            catName=split[0];
        }
        return catName;
    }
}
