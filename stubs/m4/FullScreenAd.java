// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// What the full-screen ads (d5.b_2 rewarded, w4.a_2 interstitial) share: a load that needs a network,
// b(callback) = setFullScreenContentCallback, and the show sequence: showed, impression, the reward
// if any, then dismissed, each posted to the main thread in that order. An ad shows once.
package m4;

import android.content.Context;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private l_2 callback;
    private boolean shown;

    protected static void load(Context context, final Runnable loaded, final Consumer<m_2> failed) {
        final boolean online = Ads.isOnline(context);
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    loaded.run();
                } else {
                    failed.accept(Ads.networkError());
                }
            }
        });
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    protected void show(Runnable reward) {
        if (shown) {
            post(cb -> cb.c(new a_2(1, "The ad has already been shown.")));
            return;
        }
        shown = true;
        post(l_2::e);
        post(l_2::d);
        if (reward != null) {
            Ads.post(reward);
        }
        post(l_2::b);
    }

    private void post(final Consumer<l_2> call) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                // the callback set at the time it runs is told, as the SDK does
                if (callback != null) {
                    call.accept(callback);
                }
            }
        });
    }
}
