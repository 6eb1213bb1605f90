/*
 * Represents one video item built from one of three JSON shapes: a YouTube search result, an item
 * from the own video API, or a playlist item. The constructors pull fields out of nested objects
 * and keep whatever was set before an exception. The remaining fields can be set afterwards
 * through setters or directly, since all of them are public. getThumbnailFromVideoID is a separate
 * static request that passes a thumbnail image address to ChannelPicParser.
 */
package bo;

import android.content.Context;
import android.util.Log;

import http.AsyncTaskListener;
import http.HttpsAsyncTask;

import java.io.Serializable;

import org.json.JSONObject;

import parsers.ChannelPicParser;

public class YouTubeVideo implements Serializable {
    public String id, videoId, title, description, thumnailUrl, channelId, videoUrl;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public YouTubeVideo(String id, String title) {
        this.id = id;
        this.title = title;

    }

    public YouTubeVideo() {
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String publishedAt;

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    /**
     * With isFromSearch true the object is a search result. optJSONObject returns null for a
     * missing "id", "snippet" or thumbnails object, so the next call throws. The empty catch then
     * keeps the fields read so far and leaves the rest null. Only the "high" thumbnail is used.
     */
    public YouTubeVideo(JSONObject object, boolean isFromSearch) {
        if (isFromSearch) {
            try {
                setVideoId(object.optJSONObject("id").optString("videoId"));
                setTitle(object.optJSONObject("snippet").optString("title"));
                setPublishedAt(object.optJSONObject("snippet").optString("publishedAt"));
                setChannelId(object.optJSONObject("snippet").optString("channelId"));
                JSONObject jsonObject = object.optJSONObject("snippet").optJSONObject("thumbnails");
                if (jsonObject.has("high")) {
                    setThumnailUrl(jsonObject.optJSONObject("high").optString("url"));
                }
            } catch (Exception e) {

            }

        } else if (!isFromSearch) {
            setId(object.optString("id"));
            // videoId is read from "video_id", or from the "description" key when that is absent.
            setVideoId(object.optString("video_id", object.optString("description")));
            setTitle(object.optString("title"));
            setThumnailUrl(object.optString("image"));
            setDescription(object.optString("description"));
        }

    }

    /**
     * Playlist-item shape: the video id sits in contentDetails rather than id, and a failure part
     * way through is logged under the "Exception >>>>" tag instead of thrown.
     */
    public YouTubeVideo(JSONObject object) {
        try {

            setVideoId(object.optJSONObject("contentDetails").optString("videoId"));
            setTitle(object.optJSONObject("snippet").optString("title"));
            setPublishedAt(object.optJSONObject("snippet").optString("publishedAt"));
            setChannelId(object.optJSONObject("snippet").optString("channelId"));
            JSONObject jsonObject = object.optJSONObject("snippet").optJSONObject("thumbnails");
            if (jsonObject.has("high")) {
                setThumnailUrl(jsonObject.optJSONObject("high").optString("url"));
            }
        } catch (Exception e) {
            Log.d("Exception >>>>", "" + e);
        }

    }


    public void setThumnailUrl(String thumnailUrl) {
        this.thumnailUrl = thumnailUrl;
    }

    public String getThumnailUrl() {
        return this.thumnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns only the title, which is null when no constructor or setter filled it.
     */
    public String toString() {
        return title;
    }

    public static void getThumbnailFromVideoID(Context context, String Id, AsyncTaskListener listener) {
        // Builds the hqdefault image address from the video id and runs it through the same task
        // and ChannelPicParser used for channel pictures.
        new HttpsAsyncTask(context, "http://img.youtube.com/vi/" + Id + "/hqdefault.jpg", new ChannelPicParser(), listener).execute();
    }
}
