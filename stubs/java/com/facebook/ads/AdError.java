// Stand-in for the Facebook Audience Network SDK's AdError: an ad service that is not rebuilt here; ads never fill.
package com.facebook.ads;

/** The reason an ad request failed. Here every request fails with NO_FILL. */
public class AdError {

    /** The only answer the stand-in service gives: no ad to show. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
