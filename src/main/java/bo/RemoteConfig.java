/*
 * Holds the app's remote settings as Gson maps them from a JSON object. Every field carries a
 * @SerializedName key, and Gson fills the private fields by reflection, so declaration order and
 * the Java names play no part in parsing. A key missing from the JSON leaves its field at the Java
 * default: null for objects and strings, false for booleans and 0 for ints. Callers must cope with
 * those values. The getters read the parsed values, and the few setters overwrite them in memory
 * after parsing.
 */
package bo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import newstructure.models.AdsModel;
import newstructure.models.HomeBanner;

public class RemoteConfig {
    /**
     * Mapped from the JSON array "tabs"; it stays null when the key is absent, so callers
     * iterating it need a null check.
     */
    @SerializedName("tabs")
    private ArrayList<AppTab> tabs;
    @SerializedName("ads_model")
    private AdsModel adsModel;
    @SerializedName("home_banner")
    private HomeBanner homeBanner;
    @SerializedName("exit_dialog")
    private ExitDialog exitDialog;

    public ExitDialog getExitDialog() {
        return exitDialog;
    }

    public HomeBanner getHomeBanner() {
        return this.homeBanner;
    }

    public ArrayList<AppTab> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<AppTab> tabs) {
        this.tabs = tabs;
    }

    /**
     * Returns the object parsed from the "version" key, which is declared below; it is null when
     * that key is absent.
     */
    public VersionBo getVersionBo() {
        return versionBo;
    }

    @SerializedName("version")
    private VersionBo versionBo;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("cat_ad_names")
    private String adCategories;
    @SerializedName("cat_ad_message")
    private String catAdMessage;
    /**
     * The key is matched case-sensitively, so the JSON must spell it "show_cat_Ad" exactly.
     */
    @SerializedName("show_cat_Ad")
    private boolean showCatAd;
    @SerializedName("rating_dialog_msg")
    private String ratingDialogMessage;
    @SerializedName("show_rating_dialog")
    private boolean showRatingDialog;
    /**
     * "show_banner_Ad" and "show_banner" are two independent keys, read through isShow_banner_Ad
     * and isShowBanner.
     */
    @SerializedName("show_banner_Ad")
    private boolean show_banner_Ad;
    @SerializedName("show_banner")
    private boolean showBanner;
    /**
     * Setters like this replace the parsed value only in this instance; nothing here writes it
     * back to JSON.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {

        return categoryId;
    }

    @SerializedName("device_token")
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    @SerializedName(value = "application_type")
    private String applicationType;

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    @SerializedName(value = "deep_link_video")
    private String deepLinkVideo;
    /**
     * The annotation value is the JSON key itself, spelling included; changing it leaves the field
     * at 0 unless the server key changes too.
     */
    @SerializedName("adthreshhold")
    private int adthreshhold;

    public String getDeepLinkVideo() {
        return deepLinkVideo;
    }

    public int getAdthreshhold() {
        return adthreshhold;
    }

    public void setDeepLinkVideo(String deepLinkVideo) {
        this.deepLinkVideo = deepLinkVideo;
    }

    /**
     * Read through getCustom_dialog_eligible_timer at the end of the class; it is 0 when the key
     * is absent.
     */
    @SerializedName("custom_dialog_eligible_timer")
    private int custom_dialog_eligible_timer;

    @SerializedName("list_ad_items")
    private int list_ad_items;

    public int getList_ad_items() {
        return list_ad_items;
    }

    @SerializedName("main_ad")
    private boolean mainAd;

    public AdsModel getAdsModel() {
        return adsModel;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * These flags come from "server_one" and "server_two" and are distinct from the
     * "server_one_enable" and "server_two_enable" flags further down, each with its own getter.
     */
    @SerializedName("server_one")
    private boolean serverOne;
    @SerializedName("server_two")
    private boolean serverTwo;
    @SerializedName("player_eligible_timmer")
    private int playerEligibleTimmer;
    @SerializedName("username")
    private String username;

    public int getPlayerEligibleTimmer() {
        return playerEligibleTimmer;
    }

    @SerializedName("show_ad_player")
    private boolean showadplayer;

    public boolean isShowadplayer() {
        return showadplayer;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCatAdMessage() {
        return catAdMessage;
    }

    public void setCatAdMessage(String catAdMessage) {
        this.catAdMessage = catAdMessage;
    }

    public boolean isServerOneEnable() {
        return serverOneEnable;
    }

    public boolean isServerTwoEnable() {
        return serverTwoEnable;
    }

    @SerializedName(value = "server_one_enable")
    private boolean serverOneEnable;
    @SerializedName(value = "server_two_enable")
    private boolean serverTwoEnable;


    public void setRatingDialogMessage(String ratingDialogMessage) {
        this.ratingDialogMessage = ratingDialogMessage;
    }

    /**
     * Returns the value of "video_share_title", a field declared further down in the class.
     */
    public String getVideoShareTitle() {
        return videoShareTitle;
    }

    public void setShowCatAd(boolean showCatAd) {
        this.showCatAd = showCatAd;
    }

    public String getRatingDialogMessage() {
        return ratingDialogMessage;
    }

    public void setShowRatingDialog(boolean showRatingDialog) {
        this.showRatingDialog = showRatingDialog;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean isShowCatAd() {
        return showCatAd;
    }

    public boolean isShowRatingDialog() {
        return showRatingDialog;
    }

    public String getAdCategories() {
        return adCategories;
    }

    public void setAdCategories(String adCategories) {

        this.adCategories = adCategories;
    }

    public boolean isShow_banner_Ad() {
        return show_banner_Ad;
    }


    public boolean isServerOne() {
        return serverOne;
    }

    public boolean isServerTwo() {
        return serverTwo;
    }


    public void setMainAd(boolean mainAd) {
        this.mainAd = mainAd;
    }

    public boolean isMainAd() {
        return mainAd;
    }

    @SerializedName("video_share_url")
    private String videoShareUrl;

    public String getVideoShareUrl() {
        return videoShareUrl;
    }

    public void setVideoShareUrl(String videoShareUrl) {
        this.videoShareUrl = videoShareUrl;
    }

    @SerializedName("video_share_title")
    private String videoShareTitle;
    /**
     * The JSON key is the short "lan", not "language".
     */
    @SerializedName("lan")
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isShow_custom_dialog() {
        return show_custom_dialog;
    }

    /**
     * An absent key means false, so this flag is off by default.
     */
    @SerializedName("show_custom_dialog")
    private boolean show_custom_dialog;

    public int getCustom_dialog_eligible_timer() {
        return custom_dialog_eligible_timer;
    }
}
