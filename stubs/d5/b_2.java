// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// RewardedAd: a(context, unitId, request, callback) = load, b(callback) = setFullScreenContentCallback,
// c(activity, listener) = show: showed, impression, the reward, then dismissed, each posted to the
// main thread in that order.
package d5;

import android.app.Activity;
import android.content.Context;

import m4.Ads;
import m4.f_2;
import m4.l_2;
import m4.q_2;

public class b_2 {
    private final String adUnitId;
    private l_2 callback;
    private boolean shown;

    b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, f_2 request, final c_2 loadCallback) {
        final boolean online = Ads.isOnline(context);
        final b_2 ad = new b_2(adUnitId);
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    loadCallback.b(ad);
                } else {
                    loadCallback.a(Ads.networkError());
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity, final q_2 rewardListener) {
        if (shown) {
            post(cb -> cb.c(new m4.a_2(1, "The ad has already been shown.")));
            return;
        }
        shown = true;
        post(l_2::e);
        post(l_2::d);
        Ads.post(new Runnable() {
            @Override
            public void run() {
                rewardListener.a(new a_2("reward", 1));
            }
        });
        post(l_2::b);
    }

    private void post(final java.util.function.Consumer<l_2> call) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    call.accept(callback);
                }
            }
        });
    }
}
