// Stand-in for the Facebook Audience Network SDK's AdSize: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Banner size requested by an AdView. */
public final class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
