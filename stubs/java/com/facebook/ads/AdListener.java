// Stand-in for the Facebook Audience Network SDK's AdListener: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Callbacks of an ad request. With the stand-in service only onError is ever called. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
