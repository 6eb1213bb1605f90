/*
 * Decides whether a time stored in preferences as epoch milliseconds is at least a given number of
 * whole hours old, and stores new times for that check.
 */
package utils;

import android.content.Context;
import android.util.Log;

import http.PrefrenceUtil;

import java.util.Calendar;

public class TimeUtils {

    public static boolean timeExpired(Context context, String key, int expireTime) {
        String expireTimePref = PrefrenceUtil.getPrefrence(context, key);
        // A key with no saved time counts as expired.
        if (expireTimePref == null) {
            return true;
        }
        long machinetime = Calendar.getInstance().getTimeInMillis();
        // A stored value that is not a decimal long makes parseLong throw NumberFormatException to
        // the caller.
        long expireTimePsaved = Long.parseLong(expireTimePref);

        // elapsed time in hours
        long dif = (machinetime - expireTimePsaved) / (60 * 60 * 1000L);
        // Integer division truncates. For example, 2.9 hours elapsed gives dif 2, which is not
        // expired for expireTime 3. A saved time in the future gives a negative dif, which stays
        // unexpired for any positive expireTime.
        if (dif >= expireTime) {
            return true;
        } else {
            Log.d("DIF", "" + dif);
            return false;
        }
    }

    /**
     * Stores timeMillis as a decimal string. timeExpired later reads it back as epoch milliseconds.
     */
    public static void reNewExpireTime(Context context, String key, long timeMillis) {
        PrefrenceUtil.savePrefrence(context, key, timeMillis + "");
    }


}
