/*
 * Wraps SharedPreferences reads and writes. Most methods use the private file named by
 * PREFS_FILE_NAME; the two default getters read the app's default preferences instead.
 * HttpsAsyncTask uses this store to cache each response under its URL plus parameters, with a
 * timestamp that CommonMethods.timeExpired later reads. Each write is committed synchronously.
 */
package http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Set;

public class PrefrenceUtil {
	/**
	 * Public and not final, so reassigning it switches the file used by every later call.
	 */
	public static String PREFS_FILE_NAME = "SMS_TREND";
	public static String TREND_CAT_LIST = "trend_cat";
	public static String GENERAL_CAT_LIST = "general_cat";

	public static boolean getDefaultBoolean(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean(key, false);
	}

	public static String getDefaultString(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when absent, while getPrefrence returns null; the caching code checks for
		// null to detect a missing entry.
		return settings.getString(key, "");
	}

	public static String getPrefrence(Context c, String key) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, null);
	}

	public static int getPrefrenceinteger(Context c, String key) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// A missing key reads as 0, so it cannot be told apart from a stored 0.
		return settings.getInt(key, 0);
	}

	public static boolean getPreferenceBoolean(Context c, String key) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	public static Set getList(Context c, String key) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// Returns null when nothing is stored under the key.
		return settings.getStringSet(key, null);
	}

	public static void savePrefrence(Context c, String key, String value) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// commit writes synchronously and blocks until the file is written, unlike apply.
		editor.putString(key, value).commit();
	}

	public static void savePrefrence(Context c, String key, int value) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(key, value).commit();
	}

	public static void savePrefrenceBoolean(Context c, String key, boolean value) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(key, value).commit();
	}

	public static void saveList(Context c, String key, Set set, List list) {
		SharedPreferences settings;
		settings = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Adds the list into the caller's own set before storing it, so that set changes and
		// duplicates merge: {a} plus [a, b] stores {a, b}.
		set.addAll(list);
		editor.putStringSet(key, set).commit();
	}

	public static void clearPrefrence(Context context, String prefsKey) {
		// The argument is a preference file name, not a key: the whole file is cleared, and apply
		// writes this asynchronously.
		context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
