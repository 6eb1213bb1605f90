// Stand-in player for the YouTube Android Player API (no such class in the real API): the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

/**
 * The player YouTubePlayerView hands out. It renders nothing; it keeps the current video id.
 * Tests reach it through YouTubePlayerView.getPlayer(), read getVideoId(), and drive
 * the end of a video or an error with endVideo() and reportError(reason).
 */
public class YouTubePlayerStandIn implements YouTubePlayer {

    private PlayerStateChangeListener listener;
    private String videoId;
    private boolean released;

    @Override
    public void loadVideo(String videoId) {
        cueVideo(videoId);
    }

    @Override
    public void cueVideo(String videoId) {
        checkNotReleased();
        this.videoId = videoId;
    }

    @Override
    public void play() {
        checkNotReleased();
    }

    @Override
    public void release() {
        released = true;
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
        if (listener != null) {
            listener.onVideoEnded();
        }
    }

    /** Test hook: playback fails; the listener's onError(reason) is called. */
    public void reportError(ErrorReason reason) {
        checkNotReleased();
        if (listener != null) {
            listener.onError(reason);
        }
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
