// Stand-in player for the YouTube Android Player API (no such class in the real API): the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * The player YouTubePlayerView hands out. It renders nothing; it keeps the current video id and
 * tells its listener, on the main looper, that a video is loading, loaded and started.
 * Tests reach it through YouTubePlayerView.getPlayer(), read getVideoId(), and drive
 * the end of a video or an error with endVideo() and reportError(reason).
 */
public class YouTubePlayerStandIn implements YouTubePlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener listener;
    private String videoId;
    private boolean playing;
    private boolean released;

    @Override
    public void loadVideo(String videoId) {
        open(videoId, true);
    }

    @Override
    public void cueVideo(String videoId) {
        open(videoId, false);
    }

    @Override
    public void play() {
        checkNotReleased();
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        final String id = videoId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(id) && listener != null) {
                    listener.onVideoStarted();
                }
            }
        });
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        listener = null;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        checkNotReleased();
        this.listener = listener;
    }

    /** Test hook: the id last given to loadVideo or cueVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    /** Test hook: the current video plays to its end; the listener's onVideoEnded is called. */
    public void endVideo() {
        checkNotReleased();
        playing = false;
        if (listener != null) {
            listener.onVideoEnded();
        }
    }

    /** Test hook: playback fails; the listener's onError(reason) is called. */
    public void reportError(ErrorReason reason) {
        checkNotReleased();
        playing = false;
        if (listener != null) {
            listener.onError(reason);
        }
    }

    private void open(final String id, final boolean start) {
        checkNotReleased();
        videoId = id;
        playing = start;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(id) || listener == null) {
                    return;
                }
                listener.onLoading();
                if (!isCurrent(id) || listener == null) {
                    return;
                }
                listener.onLoaded(id);
                if (start && playing && isCurrent(id) && listener != null) {
                    listener.onVideoStarted();
                }
            }
        });
    }

    private boolean isCurrent(String id) {
        return !released && id != null && id.equals(videoId);
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
