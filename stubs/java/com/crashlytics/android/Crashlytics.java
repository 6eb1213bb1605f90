// Stand-in for Crashlytics' Crashlytics kit: a crash-reporting service that is not rebuilt here; it accepts the calls.
package com.crashlytics.android;

/** The crash-reporting kit handed to Fabric.with; reports nothing. */
public class Crashlytics {
}
