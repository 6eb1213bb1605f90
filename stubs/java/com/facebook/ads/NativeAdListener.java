// Stand-in for the Facebook Audience Network SDK's NativeAdListener: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Callbacks of a native ad. With the stand-in service only onError is ever called. */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
