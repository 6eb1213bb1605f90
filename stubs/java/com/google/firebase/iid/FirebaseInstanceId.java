// Stand-in for Firebase Instance ID's FirebaseInstanceId: push-token service replacement that issues one id per install and keeps it.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Issues one random push token per install. The token is kept in the app's SharedPreferences
 * (file {@value #PREFS_NAME}, key {@value #KEY_TOKEN}), so it survives restarts until the app's
 * data is cleared.
 */
public class FirebaseInstanceId {

    static final String PREFS_NAME = "firebase_instance_id";
    static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    /** Used only when no Application is running (plain JVM): kept for the process's life. */
    private String processToken;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The install's token, issued on first call. */
    public synchronized String getToken() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            if (processToken == null) {
                processToken = newToken();
            }
            return processToken;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = newToken();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
