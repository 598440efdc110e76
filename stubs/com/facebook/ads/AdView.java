/*
 * Stand-in for the ad service's SDK (not rebuilt here): the banner is a plain grey view of the
 * banner's height, and a load fills nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        int height = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** No ad is served here, so the banner stays empty. */
    public void loadAd() {
    }

    /** Nothing is held here, so there is nothing to release. */
    public void destroy() {
    }
}
