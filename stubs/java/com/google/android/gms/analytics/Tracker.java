// Stand-in for Google Analytics' Tracker: a reporting service that is not rebuilt here; it accepts the calls.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Accepts hits and keeps the last one, so a test can read it through getLastHit(). */
public class Tracker {

    private Map<String, String> lastHit;

    Tracker() {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public synchronized void send(Map<String, String> hit) {
        lastHit = Collections.unmodifiableMap(new HashMap<>(hit));
    }

    /** Test hook: the last hit given to send(), or null. */
    public synchronized Map<String, String> getLastHit() {
        return lastHit;
    }
}
