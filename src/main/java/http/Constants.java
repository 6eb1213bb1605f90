/*
 * Shared preference keys and fixed values used by the http helpers and the rest of the app.
 */
package http;

@SuppressWarnings({"ConstantConditions", "ConstantConditions"})
public interface Constants {
    String PREFS = "pk.videoplay";
    String PREFS_IN_APP = "in_app_purchase";
    String PREFS_KEY_LIST_LANG = "selected_Lang";
    String PREFS_KEY_REGION = "selected_region";
    String PREF_USER_PROFILE = "pref_user_profile";

    // HttpsAsyncTask writes the time of each successful response under this key, in milliseconds.
    String PREFS_KEY_TIME_INTERNET = "time_internet";
    // timeExpired treats a missing value under this key as expired.
    String PREFS_KEY_TIME_VERSION = "time_version";
    String PREFS_KEY_TIME_LANG = "time_lang";
    String PREFS_KEY_TIME_RATING_DIALOG = "key_rating_time";
    String PREFS_KEY_POSITIVE_RATING = "pos_rating";
    String PREFS_KEY_RATE_APP = "rate_app";
    String PREFS_KEY_FIREBASE_TOKEN = "token_firebase";
    String PREFS_KEY_FIREBASE_USER_KEY = "token_firbase_user_key";
    // Measured in hours, the same unit as the maxTime that timeExpired compares against.
    int EXPIRED_TIME_RATING_HOURS = 48;
    String PREFS_KEY_REWARDED_VIDEO = "rewarded_video";
    String SPLLITWORD = "@";
    boolean isDemo = true;
}
