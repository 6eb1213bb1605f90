// Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. loadAd() reports "No fill" to the listener on the main looper; the ad is never
 * loaded and show() shows nothing.
 */
public class InterstitialAd implements Ad {

    /** Test hook: how many times loadAd() was called on any InterstitialAd in this process. */
    public static int loadRequests;

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loadRequests++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Returns false: there is never a loaded ad to show. */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
