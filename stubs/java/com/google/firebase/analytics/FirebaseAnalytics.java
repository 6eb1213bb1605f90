// Stand-in for Firebase Analytics' FirebaseAnalytics: a reporting service that is not rebuilt here; it accepts the calls.
package com.google.firebase.analytics;

import android.content.Context;

/** Analytics client. The app only obtains it; nothing is reported. */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
