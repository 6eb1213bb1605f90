// Stand-in for the Facebook Audience Network SDK's NativeAd: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * A native ad's content. Since ads never fill, an instance has no content: the texts are null and
 * there is no call to action.
 */
public class NativeAd {

    public void setAdListener(NativeAdListener adListener) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /** Accepts the views; with no content there are no clicks to report. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }

}
