// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

/**
 * Loads a video's thumbnail into its YouTubeThumbnailView. The stand-in fetches no image; it only
 * refuses calls after release(), as the real loader does.
 */
public class YouTubeThumbnailLoader {

    private boolean released;

    public void setVideo(String videoId) {
        checkNotReleased();
    }

    public void release() {
        released = true;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
        }
    }
}
