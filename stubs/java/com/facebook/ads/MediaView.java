// Stand-in for the Facebook Audience Network SDK's MediaView: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Slot for a native ad's image or video (also used for its icon); stays empty. */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
