// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

/** Loads a video's thumbnail into its YouTubeThumbnailView. The stand-in fetches no image. */
public class YouTubeThumbnailLoader {

    public void setVideo(String videoId) {
    }

    public void release() {
    }
}
