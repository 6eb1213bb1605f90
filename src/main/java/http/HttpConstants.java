/*
 * Holds backend endpoint URLs, built by appending paths to a few base URLs, and the JSON field
 * names sent in request bodies.
 */
package http;

/**
 * all constant related to http service call
 *
 */
public class HttpConstants {

    public static final String URL_BASE_NEW = "https://youtube.appvendor.example/api/youtube/";
    public static final String URL_BASE = "https://www.videoapi.appvendor.example/v2/";
    public static final String URL_ABOUTUS = "https://videobackend.appvendor.example/feedback/aboutus";
    /**
     * URL_BASE already ends in a slash, so each endpoint is the base followed directly by its
     * path, e.g. base plus "languages".
     */
    public static final String URL_GET_LANGUAGES = URL_BASE + "languages";
    /**
     * Spelled out in full on the v1 path instead of being derived from the v2 URL_BASE.
     */
    public static final String URL_VERSION = "https://www.videoapi.appvendor.example/v1/versions";
    public static final String URL_CATAGORIES = URL_BASE + "categories";
    public static final String URL_SUB_CATAGORIES = URL_BASE + "sub-categories";
    public static final String URL_SUB_CATAGORIES_ITEM = URL_BASE + "items";
    public static final String URL_SEND_FEEDBACK = URL_BASE + "feedbacks";
    public static final String URL_SEND_DEVICE_ID = URL_BASE + "devices";

    /**
     * Appended to URL_BASE, so the register path sits under the v2 base.
     */
    public static final String URL_REGISTER = URL_BASE + "api/appusers/register";

    /**
     * Channel and video endpoints use the separate URL_BASE_NEW rather than URL_BASE.
     */
    public static final String URL_CATAGORIES_channels = URL_BASE_NEW + "channels";
    public static final String URL_CATAGORIES_channel_Videos = URL_BASE_NEW + "videos";


    // json object inside
    public static final String CATEGORY_ID = "category_id";
    /**
     * Field names for category, feedback and device-token values in requests.
     */
    public static final String SUB_CATEGORY_ID = "subcategory_id";
    public static final String FEED_BACK_NAME = "name";
    public static final String FEED_BACK_EMAIL = "user_email";
    public static final String FEED_BACK_MESSAGE = "message";
    public static final String DEVICE_ID = "deviceToken";

    private String TAG = HttpConstants.class.getSimpleName();

}
