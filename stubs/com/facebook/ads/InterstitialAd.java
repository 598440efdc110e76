/*
 * Stand-in for the ad service's SDK (not rebuilt here): a load answers "no fill" through the
 * listener's onError on the main thread, so no interstitial is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            });
        }
    }

    /** Nothing was loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    /** Nothing was loaded, so nothing is held. */
    public void destroy() {
    }
}
