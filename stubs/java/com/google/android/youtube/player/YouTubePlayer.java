// Stand-in for the YouTube Android Player API's YouTubePlayer: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

/** Controls of a player handed out by YouTubePlayerView.initialize (see YouTubePlayerStandIn). */
public interface YouTubePlayer {

    /** Loads the video and starts playing it. */
    void loadVideo(String videoId);

    /** Loads the video without starting it. */
    void cueVideo(String videoId);

    void play();

    /** Frees the player; any later call throws IllegalStateException. */
    void release();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /** What starts players: YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NOT_PLAYABLE
    }
}
