// Stand-in for the maker's cross-promotion library (com.jalsario.crosspromo, not served): it would show
// house ads for the maker's other apps, fetched from the maker's server.
// Without that server no promotion ever loads:
// loads fail (posted to the main thread), nothing is loaded, nothing can be shown.
package com.jalsario.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class CrossPromoManager {
    private static final CrossPromoManager instance = new CrossPromoManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private CrossPromoManager() {
    }

    public static CrossPromoManager get() {
        return instance;
    }

    public void init(Context context) {
        initialized = true;
    }

    public boolean isReady() {
        return initialized;
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public boolean canShowInterstitial() {
        return false;
    }

    public boolean isRewardedLoaded() {
        return false;
    }

    public void loadInterstitialAd(final InterstitialAdLoadCallback callback) {
        mainHandler.post(callback::onFailedToLoad);
    }

    public void loadRewardedAd(final RewardedAdLoadCallback callback) {
        mainHandler.post(callback::onFailedToLoad);
    }

    public void showInterstitialAd(Activity activity, final InterstitialAdShowCallback callback) {
        mainHandler.post(callback::onAdFailedToShow);
    }

    public void showRewardedAd(Activity activity, final RewardedAdShowCallback callback) {
        mainHandler.post(callback::onAdFailedToShow);
    }

    /** The promo screens are never started, so no result is theirs. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
