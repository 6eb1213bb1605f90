package newstructure.models;

import com.google.gson.annotations.SerializedName;

/**
 * The home banner of the remote configuration, also built in code for the exit dialog's action.
 * deepLinkType says what its action opens: 1 the video videoId, 2 url in the in-app web view, 3
 * url in an outside browser.
 */
public class HomeBanner {
    @SerializedName("deep_link_type")
    private int deepLinkType;
    @SerializedName("url")
    private String url;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("text_description")
    private String text_description;
    @SerializedName("action_title")
    private String actiontitle;
    @SerializedName("show_new_image")
    private boolean showNewImage;
    @SerializedName("img_url")
    private String imgUrl;

    public int getDeepLinkType() {
        return deepLinkType;
    }

    public void setDeepLinkType(int deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getText_description() {
        return text_description;
    }

    /**
     * The text of the banner's action button.
     */
    public String getActionTitle() {
        return actiontitle;
    }

    public boolean isShowNewImage() {
        return showNewImage;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
