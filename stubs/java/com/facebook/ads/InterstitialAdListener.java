// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Callbacks of a full-screen ad. With the stand-in service only onError is ever called. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
