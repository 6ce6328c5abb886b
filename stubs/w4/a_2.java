// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// InterstitialAd: a(context, unitId, request, callback) = load, b(callback) = setFullScreenContentCallback,
// d(activity) = show: showed, impression, then dismissed (m4.FullScreenAd).
package w4;

import android.app.Activity;
import android.content.Context;

import m4.FullScreenAd;
import m4.f_2;

public class a_2 extends FullScreenAd {
    a_2() {
    }

    public static void a(Context context, String adUnitId, f_2 request, final b_2 loadCallback) {
        final a_2 ad = new a_2();
        load(context, () -> loadCallback.b(ad), loadCallback::a);
    }

    public void d(Activity activity) {
        show(null);
    }
}
