// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;

/** SDK start-up. The stand-in has no separate ads process and nothing to start. */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** The stand-in never runs in a process of its own. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
        // Nothing to start: ads never fill.
    }
}
