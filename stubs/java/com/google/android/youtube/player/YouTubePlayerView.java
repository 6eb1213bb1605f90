// Stand-in for the YouTube Android Player API's YouTubePlayerView: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player's place on screen: an empty FrameLayout. initialize() reports success on the main
 * looper with a YouTubePlayerStandIn.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private YouTubePlayerStandIn player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                player = new YouTubePlayerStandIn();
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /** Test hook: the player handed out by the last initialize(), or null before it reported. */
    public YouTubePlayerStandIn getPlayer() {
        return player;
    }
}
