// Stand-in for Firebase Instance ID's FirebaseInstanceId: push-token service replacement that issues one id per install and keeps it.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Issues one random push token per install. The token is kept in the app's SharedPreferences
 * (file {@value #PREFS_NAME}, key {@value #KEY_TOKEN}), so it survives restarts until the app's
 * data is cleared.
 */
public class FirebaseInstanceId {

    static final String PREFS_NAME = "firebase_instance_id";
    static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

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
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
