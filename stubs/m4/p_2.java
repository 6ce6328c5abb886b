// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// MobileAds: initialize(context, listener) reports completion on the main thread.
package m4;

import android.content.Context;

public class p_2 {
    public static void a(Context context, final r4.c_2 listener) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new r4.b_2());
                }
            }
        });
    }
}
