/*
 * Holds one video entry (ids, title, thumbnail URL, publish time, channel id, description) and
 * fills it from JSON in one of three shapes. The two-argument constructor reads either a
 * search-style object, with videoId under "id" and details under "snippet", or a flat record with
 * top-level keys. The one-argument constructor reads an object whose videoId sits under
 * "contentDetails". All parsing goes through the setters, and there is no other logic.
 */
package bo;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class AppConfig implements Serializable {
    public String id;
    public String title;
    public String videoId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String channelId;
    public String videoUrl;
    public String description;

    /**
     * Sets only id and title; every other field stays null.
     */
    public AppConfig(String id, String title) {
        this.id = id;
        this.title = title;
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

    /**
     * In the search branch, optJSONObject returns null for a missing key, so the chained call
     * throws NullPointerException. The empty catch swallows it, and setters that ran before the
     * failure keep their values. The else-if condition is always true when reached.
     */
    public AppConfig(JSONObject jsonObj, boolean fromSearch) {
        if (fromSearch) {
            try {
                this.setVideoId(jsonObj.optJSONObject("id").optString("videoId"));
                this.setTitle(jsonObj.optJSONObject("snippet").optString("title"));
                this.setPublishedAt(jsonObj.optJSONObject("snippet").optString("publishedAt"));
                this.setChannelId(jsonObj.optJSONObject("snippet").optString("channelId"));
                JSONObject thumbnailObj = jsonObj.optJSONObject("snippet").optJSONObject("thumbnails");
                // Without a "high" entry the thumbnail stays null.
                if (thumbnailObj.has("high"))
                    this.setThumnailUrl(thumbnailObj.optJSONObject("high").optString("url"));
            } catch (Exception e) {
            }
        } else if (!fromSearch) {

            this.setId(jsonObj.optString("id"));
            // The fallback argument is evaluated even when "video_id" exists. It is used only when
            // that key is absent, so {"description":"x1"} gives videoId "x1".
            this.setVideoId(jsonObj.optString("video_id", jsonObj.optString("description")));
            this.setTitle(jsonObj.optString("title"));
            this.setThumnailUrl(jsonObj.optString("image"));
            this.setDescription(jsonObj.optString("description"));
        }
    }

    /**
     * Failures are logged at debug level instead of swallowed silently.
     */
    public AppConfig(JSONObject jsonObj) {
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

    public String thumnailUrl;

    public void setThumnailUrl(String thumnailUrl) {
        this.thumnailUrl = thumnailUrl;
    }

    public String getThumnailUrl() {
        return thumnailUrl;
    }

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

    /**
     * The string form is the title, which is null if parsing failed before setTitle ran.
     */
    @Override
    public String toString() {
        return title;
    }
}
