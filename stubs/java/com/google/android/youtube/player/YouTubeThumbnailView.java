// Stand-in for the YouTube Android Player API's YouTubeThumbnailView: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for a video's thumbnail (the app loads the picture itself). OnInitializedListener
 * is here for the adapters that implement it; the app never initializes a thumbnail view.
 */
public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
