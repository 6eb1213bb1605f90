// Stand-in for the Facebook Audience Network SDK's AdOptionsView: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The "ad choices" badge of a native ad; an empty view here. */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
