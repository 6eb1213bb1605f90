/*
 * Models one video item. Gson fills it from the app's API through the annotated fields, including
 * counters and the comment list. It can also be built by hand from JSON in the same three shapes
 * as AppConfig. The liked and favorite flags carry no annotations and exist only in memory.
 * getThumnailUrl derives an image address from the video id unless that id is itself a URL, and
 * getOriginalThumbnail bypasses the derivation.
 */
package bo;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import http.AsyncTaskListener;
import http.HttpsAsyncTask;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import parsers.ChannelPicParser;

public class ChannelVideo implements Serializable {
    @Expose
    @SerializedName("id")

    public String id;


    /**
     * Not annotated, so Gson leaves it null; the hand-written constructors set it from
     * snippet.channelId.
     */
    public String channelId;

    public ArrayList<Comment> getComments() {
        return comments;
    }

    @Expose
    @SerializedName("created_at")
    public long created_at;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    /**
     * Filled from the "comments_only" key and null when that key is absent.
     */
    @SerializedName("comments_only")
    @Expose
    public ArrayList<Comment> comments;

    public ChannelVideo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads a playlist-item shape with videoId under contentDetails. On a missing object it logs
     * the exception and keeps the fields already set.
     */
    public ChannelVideo(JSONObject jsonObj) {
        try {
            this.setVideoId(jsonObj.optJSONObject("contentDetails").optString("videoId"));
            this.setTitle(jsonObj.optJSONObject("snippet").optString("title"));
            this.setPublishedAt(jsonObj.optJSONObject("snippet").optString("publishedAt"));
            this.setChannelId(jsonObj.optJSONObject("snippet").optString("channelId"));
            JSONObject thumbnailObj = jsonObj.optJSONObject("snippet").optJSONObject("thumbnails");
            if (thumbnailObj.has("high"))
                this.setThumnailUrl(thumbnailObj.optJSONObject("high").optString("url"));
        } catch (Exception e) {
            Log.d("Exception >>>>", "" + e);
        }
    }

    /**
     * The search branch fails silently and keeps partial data, the same as AppConfig.
     */
    public ChannelVideo(JSONObject jsonObj, boolean fromSearch) {
        if (fromSearch) {
            try {
                this.setVideoId(jsonObj.optJSONObject("id").optString("videoId"));
                this.setTitle(jsonObj.optJSONObject("snippet").optString("title"));
                this.setPublishedAt(jsonObj.optJSONObject("snippet").optString("publishedAt"));
                this.setChannelId(jsonObj.optJSONObject("snippet").optString("channelId"));
                JSONObject thumbnailObj = jsonObj.optJSONObject("snippet").optJSONObject("thumbnails");
                if (thumbnailObj.has("high"))
                    this.setThumnailUrl(thumbnailObj.optJSONObject("high").optString("url"));
            } catch (Exception e) {
            }
        } else if (!fromSearch) {
            this.setId(jsonObj.optString("id"));
            // Uses has() rather than a fallback argument, so a present "video_id" wins even when
            // it is empty. Otherwise the description text becomes the video id.
            if (jsonObj.has("video_id")) {
                this.setVideoId(jsonObj.optString("video_id"));
            } else {
                this.setVideoId(jsonObj.optString("description"));
            }
            this.setTitle(jsonObj.optString("title"));
            // "thumbnails" takes priority over "image".
            if (jsonObj.has("thumbnails"))
                this.setThumnailUrl(jsonObj.optString("thumbnails"));
            else {
                this.setThumnailUrl(jsonObj.optString("image"));
            }
        }
    }

    public double getUpdated_at() {
        return updated_at;
    }

    @Expose
    @SerializedName("updated_at")
    public double updated_at;

    /**
     * Local UI state with no serialization annotations, false until setLiked is called.
     */
    boolean isLiked = false;

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String publishedAt;


    @SerializedName("video_id")
    @Expose
    public String videoId;

    @SerializedName("thumbnails")
    @Expose
    public String thumnailUrl;

    public void setThumnailUrl(String thumnailUrl) {
        this.thumnailUrl = thumnailUrl;
    }

    // A plain YouTube video id yields the generated YouTube thumbnail, otherwise the stored one is used
    public String getThumnailUrl() {

        // Any id without "https" is treated as a bare video id, so "abc" yields
        // ".../vi/abc/maxresdefault.jpg". A null id or a full URL returns the stored thumnailUrl,
        // which may itself be null.
        if (videoId != null && !videoId.contains("https")) {
            return "https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";
        } else {
            return thumnailUrl;
        }
    }

    public String getOriginalThumbnail() {
        return thumnailUrl;
    }

    @SerializedName("title")
    @Expose
    public String title;



    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String videoUrl;
    public String description;

    @Override
    public String toString() {
        return title;
    }

    public static void getThumbnailFromVideoID(Context context, String video_id, AsyncTaskListener asyncTaskListener) {
        // Requests the "hqdefault" image, not the "maxresdefault" one built by getThumnailUrl.
        // ChannelPicParser decides what reaches the listener.
        HttpsAsyncTask asyncTask = new HttpsAsyncTask(context, "https://img.youtube.com/vi/" + video_id + "/hqdefault.jpg", new ChannelPicParser(), asyncTaskListener);
        asyncTask.execute();
    }

    @Expose
    @SerializedName("duration")
    public String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    /**
     * The counters default to 0 when their keys are absent from the JSON.
     */
    @Expose
    @SerializedName("like_count")
    public int like_count;

    public int getLike_count() {
        return like_count;
    }

    @Expose
    @SerializedName("favrit_count")
    public int favrit_count;

    @Expose
    @SerializedName("count_comments")
    public int count_comments;

    @Expose
    @SerializedName("share_count")
    public int share_count;

    public int getFavrit_count() {
        return favrit_count;
    }

    public int getCount_comments() {
        return count_comments;
    }

    public int getShare_count() {
        return share_count;
    }
}
