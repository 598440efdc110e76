/*
 * Stand-in for the ad service's SDK (not rebuilt here): the error that a load answers with.
 */
package com.facebook.ads;

public class AdError {

    /** No ad is served here, so every load ends with "no fill". */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
