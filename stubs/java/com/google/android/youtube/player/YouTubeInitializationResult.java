// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

/** Outcome of starting a player or thumbnail view. The stand-in always succeeds. */
public enum YouTubeInitializationResult {
    SUCCESS
}
