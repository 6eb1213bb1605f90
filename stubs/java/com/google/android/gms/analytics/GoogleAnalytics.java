// Stand-in for Google Analytics' GoogleAnalytics: a reporting service that is not rebuilt here; it accepts the calls.
package com.google.android.gms.analytics;

import android.content.Context;

/** Hands out trackers. */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
