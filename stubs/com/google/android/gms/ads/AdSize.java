// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// AdSize of an adaptive banner, its height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /** 50 dp high, as a phone's banner. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, 50);
    }

    public int getHeight() {
        return height;
    }
}
