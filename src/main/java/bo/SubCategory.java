/*
 * Models one subcategory entry and groups the network calls that load subcategories, channels and
 * their videos. The JSON constructor fills only id, name and channel URL; other fields come
 * through setters. Each static method builds an HttpsAsyncTask from a URL, a parser for that
 * response and the caller's listener, adds parameters and starts it, so results reach the caller
 * only through the listener. A source string packs a display name with an id, as "name@channelId"
 * or "name|playlistId"; getVideosList routes on that separator and getName strips it.
 */
package bo;

import android.content.Context;

import http.AsyncTaskListener;
import http.HttpsAsyncTask;

import java.io.Serializable;

import org.json.JSONObject;

import parsers.ChannelParser;
import parsers.ChannelPicParser;
import parsers.ChannelVideoParser;
import parsers.CustomChannelVideoParser;
import parsers.PlayListParser;
import parsers.SubCatParser;

import pk.noclient.pknews.R;

public class SubCategory implements Serializable {

    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryId() {
        return this.categoryId;
    }
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getActive() {
        return this.active;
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

    public long id;
    private String name;
    private long categoryId;
    private String createdAt;
    private String updatedAt;
    private long active;
    private String channelURL, channelImageURL;
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * optLong yields 0 and optString an empty string for missing keys, so an object without "id"
     * or "name" still builds; only "image" has an explicit fallback string.
     */
    public SubCategory(JSONObject object) {
        setId(object.optLong("id"));
        setName(object.optString("name"));
        if(object.has("image")){
            setChannelURL(object.optString("image"));
        }else{
            setChannelURL("www.google.com");
        }
     }

    public void setChannelImageURL(String channelImageURL) {
        this.channelImageURL = channelImageURL;
    }

    public String getChannelImageURL() {
        return this.channelImageURL;
    }

    /**
     * Requests the given page of subcategories in categoryId, newest update first, up to 100 per
     * page, parsed by SubCatParser.
     */
    public static void getList(Context context, String categoryId, int page, AsyncTaskListener listener) {
        HttpsAsyncTask task = new HttpsAsyncTask(context, "http://www.videoapi.example/v2/sub-categories", new SubCatParser(), listener);
        task.addParam("category_id", categoryId + "");
        task.addParam("sort", "-updated_at");
        task.addParam("page", page + "");
        task.addParam("limit", "100");
        task.execute();
    }

    // "name@channelId" loads a YouTube channel, "name|playlistId" a YouTube playlist, anything else the own API
    public static void getVideosList(Context context, String source, String subCategoryId, AsyncTaskListener listener) {
        // The "@" test runs before "|", so a source holding both is treated as a channel; getName
        // checks them in the opposite order.
        if (source.contains("@")) {
            // For "News@UC123" the parts are "News" and "UC123", and index 1 goes into the search
            // URL; with nothing after "@", split drops the trailing empty string and index 1 is
            // out of bounds.
            String[] channelParts = source.split("@");

            HttpsAsyncTask task = new HttpsAsyncTask(context, "https://www.googleapis.com/youtube/v3/search?key=" + context.getResources().getString(R.string.youtube_data_key_cat) + "&channelId="+channelParts[1]+"&part=snippet,id&order=date&maxResults=20",
                    new ChannelVideoParser(), listener);
            task.addParam("subcategory_id", channelParts[1] + "");
            task.addParam("sort", "-updated_at");
            task.execute();
        } else if (source.contains("|")) {
            // The bar is escaped because split takes a regular expression, where a bare | is an
            // alternation matching the empty string.
            String playlistParts[] = source.split("\\|");
            getVideosListFromPlayList(context, playlistParts[1], listener);

        } else {
            // This branch ignores source and queries by subCategoryId, asking for at most 50
            // items.
            HttpsAsyncTask task = new HttpsAsyncTask(context, "http://www.videoapi.example/v2/items", new ChannelVideoParser(), listener);
            task.addParam("subcategory_id", subCategoryId + "");
            task.addParam("sort", "-updated_at");
            task.addParam("limit", "50");
            task.execute();
        }

    }

    public static void getVideosListFromPlayList(Context context, String playlistId, AsyncTaskListener listener) {
        // Calls the YouTube Data API playlistItems endpoint with the key from the
        // youtube_data_key_cat string resource; the response goes to PlayListParser.
        HttpsAsyncTask task = new HttpsAsyncTask(context, "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet%2CcontentDetails&maxResults=25&playlistId=" + playlistId + "&key=" + context.getResources().getString(R.string.youtube_data_key_cat) + "&maxResults=50",
                new PlayListParser(), listener);
        task.execute();
    }
    public static void getChannelPic(Context context,String channelId,AsyncTaskListener listener){
        // The fields filter narrows the channels response to the snippet thumbnails before
        // ChannelPicParser gets it.
        HttpsAsyncTask task = new HttpsAsyncTask(context, "https://www.googleapis.com/youtube/v3/channels?part=snippet&id="+channelId+"&fields=items%2Fsnippet%2Fthumbnails&key="+context.getResources().getString(R.string.youtube_data_key_cat),new ChannelPicParser(),listener);
        task.execute();
    }

    public static String getName(String Name) {
        if (Name.contains("|")) {
            String[] parts = Name.split("\\|");
            Name = parts[0];
        } else if (Name.contains("@")) {
            String[] parts = Name.split("@");
            Name = parts[0];
        }
        return Name;
    }


    public static void getChannelVideos(Context context, String channelId, int page, AsyncTaskListener listener) {
        // This task and the one in getChannels are built with HttpsAsyncTask.POST; the channel id
        // travels in the subcategory_id parameter.
        HttpsAsyncTask task = new HttpsAsyncTask(context, "http://channels.example/api/youtube/videos", new CustomChannelVideoParser(), listener, HttpsAsyncTask.POST);
        task.addParam("subcategory_id", channelId + "");
        task.addParam("sort", "-updated_at");
        task.addParam("page", page + "");
        task.addParam("limit", "100");
        task.execute();
    }

    public static void getChannels(Context context, String categoryId, int page, AsyncTaskListener listener) {
        HttpsAsyncTask task = new HttpsAsyncTask(context, "http://channels.example/api/youtube/channels", new ChannelParser(), listener, HttpsAsyncTask.POST);
        task.addParam("category_id", categoryId + "");
        task.addParam("sort", "-updated_at");
        task.addParam("page", page + "");
        task.addParam("limit", "100");
        task.execute();
    }

}
