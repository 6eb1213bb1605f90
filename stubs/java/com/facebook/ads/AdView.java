// Stand-in for the Facebook Audience Network SDK's AdView: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner slot: a real, empty view; no ad ever loads into it. */
public class AdView extends LinearLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
