// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: the real player is a renderer inside the YouTube app and is not rebuilt here.
package com.google.android.youtube.player;

import android.app.Activity;

/** Base class of screens that hold a YouTubePlayerView; a plain Activity here. */
public class YouTubeBaseActivity extends Activity {
}
