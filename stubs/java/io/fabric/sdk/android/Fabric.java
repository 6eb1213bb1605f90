// Stand-in for the Fabric SDK's Fabric: a reporting service that is not rebuilt here; it accepts the calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts reporting kits; the stand-in starts nothing. */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
