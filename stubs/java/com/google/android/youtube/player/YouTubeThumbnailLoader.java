// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads a video's thumbnail into its YouTubeThumbnailView. The stand-in fetches no image: it keeps
 * the video id and reports onThumbnailLoaded on the main looper.
 */
public class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private String videoId;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        checkNotReleased();
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        checkNotReleased();
        this.videoId = videoId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null && videoId != null
                        && videoId.equals(YouTubeThumbnailLoader.this.videoId)) {
                    listener.onThumbnailLoaded(view, videoId);
                }
            }
        });
    }

    /** Test hook: the id last given to setVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    public void release() {
        released = true;
        listener = null;
    }

    public boolean isReleased() {
        return released;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
        }
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        /** Never called by the stand-in. */
        default void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason) {
        }
    }

    public enum ErrorReason {
        NETWORK_ERROR,
        UNKNOWN
    }
}
