/*
 * Wraps one AdMob interstitial that begins loading as soon as it is constructed. LoadCallback
 * stores the loaded ad straight into the package-private ad field, and ShowCallback clears it when
 * the ad opens, then notifies listener and loads a replacement with the same unit id on dismissal.
 * As a result isLoaded is true only while a loaded, not yet opened ad is held.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.support.GameEventLogger;

import com.jalsario.premium.coloring.book.App;

public class AdmobInterstitial implements FullscreenAd {

    AdClosedListener listener;
    InterstitialAd ad;

    public AdmobInterstitial(Activity activity, String adUnitId, AdClosedListener listener) {
        this.listener = listener;
        loadAd(adUnitId);
    }

    void loadAd(String adUnitId) {
        InterstitialAd.load(App.getInstance(), adUnitId, new AdRequest.Builder().build(), new LoadCallback(this, adUnitId));
    }

    @Override
    public void show(Activity activity) {
        // With no ad held nothing happens and the listener is not called.
        if (ad != null) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.TotalAdsShowed);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsShowed);
            ad.show(activity);
        }
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void onDestroy() {
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
            ad = null;
        }
        listener = null;
    }
}
