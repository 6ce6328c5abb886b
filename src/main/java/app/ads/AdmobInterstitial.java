package app.ads;

import android.app.Activity;

import app.support.GameEventLogger;

import com.jalsario.premium.coloring.book.App;

public class AdmobInterstitial implements FullscreenAd {

    AdClosedListener listener;
    w4.a_2 ad;

    /**
     * Loading starts at once through the App instance; the activity argument is not used here.
     */
    public AdmobInterstitial(Activity activity, String adUnitId, AdClosedListener listener) {
        this.listener = listener;
        loadAd(adUnitId);
    }

    void loadAd(String adUnitId) {
        w4.a_2.a(App.getInstance(), adUnitId, new m4.f_2.a_2().c(), new LoadCallback(this, adUnitId));
    }

    @Override
    public void show(Activity activity) {
        // Does nothing until a load has completed; ShowCallback.e clears ad, so each load allows
        // one show.
        if (ad != null) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.TotalAdsShowed);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsShowed);
            ad.d(activity);
        }
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void onDestroy() {
        if (ad != null) {
            // Passes null where LoadCallback passed the ShowCallback, before dropping the ad.
            ad.b(null);
            ad = null;
        }
        listener = null;
    }
}
