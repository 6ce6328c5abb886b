// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// What the full-screen ads (RewardedAd, InterstitialAd) share: a load that needs a network,
// setFullScreenContentCallback, and the show sequence: showed, impression, the reward if any, then
// dismissed, each posted to the main thread in that order. An ad shows once.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static void load(Context context, final Runnable loaded, final Consumer<LoadAdError> failed) {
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

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void play(Runnable reward) {
        if (shown) {
            post(cb -> cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.")));
            return;
        }
        shown = true;
        post(FullScreenContentCallback::onAdShowedFullScreenContent);
        post(FullScreenContentCallback::onAdImpression);
        if (reward != null) {
            Ads.post(reward);
        }
        post(FullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    private void post(final Consumer<FullScreenContentCallback> call) {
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
