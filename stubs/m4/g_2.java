// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdSize of an adaptive banner: forWidth(context, widthDp) = the anchored adaptive size, getHeight() in dp.
package m4;

import android.content.Context;

public class g_2 {
    private final int height;

    public g_2(int width, int height) {
        this.height = height;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize: 50 dp high, as a phone's banner. */
    public static g_2 forWidth(Context context, int widthDp) {
        return new g_2(widthDp, 50);
    }

    public int getHeight() {
        return height;
    }
}
