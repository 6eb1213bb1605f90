// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;

/** A pool of native ads. Requests never fill, so the pool stays empty. */
public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
        // The request is made and answered "No fill": the pool stays empty.
    }

    /** Returns the next ad of the pool, or null when the pool is empty, which it always is. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
