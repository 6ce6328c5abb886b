// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// RewardedAd: a(context, unitId, request, callback) = load, b(callback) = setFullScreenContentCallback,
// c(activity, listener) = show: showed, impression, the reward, then dismissed (m4.FullScreenAd).
package d5;

import android.app.Activity;
import android.content.Context;

import m4.FullScreenAd;
import m4.f_2;
import m4.q_2;

public class b_2 extends FullScreenAd {
    b_2() {
    }

    public static void a(Context context, String adUnitId, f_2 request, final c_2 loadCallback) {
        final b_2 ad = new b_2();
        load(context, () -> loadCallback.b(ad), loadCallback::a);
    }

    public void c(Activity activity, final q_2 rewardListener) {
        show(() -> rewardListener.a(new a_2("reward", 1)));
    }
}
