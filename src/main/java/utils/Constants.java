package utils;

import android.util.Log;

import bo.YouTubeVideo;

import java.util.ArrayList;

/**
 * App-wide values beside the preference keys of http.Constants.
 */
public class Constants {
    public static final String TAG = "PKNews";
    /**
     * Hours between two update prompts, counted from the last Cancel.
     */
    public static final int EXPIRED_TIME_VERSION_HOURS = 24;
    /**
     * Promoted videos shown in the sub-category slider; empty until something fills it.
     */
    public static ArrayList<YouTubeVideo> adItems = new ArrayList<>();

    public static void Logs(String message) {
        Log.d(TAG, "" + message);
    }
}
