// Stand-in for the Facebook Audience Network SDK's AdSettings: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Process-wide ad settings. Test devices are accepted; they change nothing, as no ad ever fills. */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // Accepted and ignored: the stand-in service serves no ads, test or real.
    }
}
