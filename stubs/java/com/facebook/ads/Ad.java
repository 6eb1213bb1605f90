// Stand-in for the Facebook Audience Network SDK's Ad: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** Common type of the ad objects handed to listeners. */
public interface Ad {

    /** Releases the ad; no listener is called afterwards. */
    void destroy();
}
