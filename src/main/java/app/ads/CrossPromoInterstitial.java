/*
 * Adapts the cross-promotion library's interstitial to FullscreenAd, keeping no ad state of its
 * own: readiness and showing go through CrossPromoManager. Construction requests a load only if
 * the manager is ready and holds no interstitial, and the load result is ignored. show has three
 * outcomes. With no activity it reports a close at once. With an ad loaded it shows through the
 * manager with callbacks that log, notify the listener and restart music. Otherwise it only
 * restarts music.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.InterstitialAdLoadCallback;
import com.jalsario.crosspromo.InterstitialAdShowCallback;

import app.support.GameEventLogger;
import app.support.SoundManager;

public class CrossPromoInterstitial implements FullscreenAd {

    private AdClosedListener listener;

    public CrossPromoInterstitial(AdClosedListener listener) {
        this.listener = listener;

        loadAd();
    }

    private void loadAd() {
        // If the manager is not ready yet, no load is requested and nothing in this class retries
        // later.
        if (CrossPromoManager.get().isReady() && !CrossPromoManager.get().isInterstitialLoaded()) {
            CrossPromoManager.get().loadInterstitialAd(new InterstitialAdLoadCallback() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailedToLoad() {
                }
            });
        }
    }

    @Override
    public void show(Activity activity) {
        // Music is stopped up front; the null-activity path, the not-loaded path and the close and
        // failure callbacks restart it.
        SoundManager.stopMusic();

        if (activity == null) {
            if (listener != null) {
                listener.onAdClosed();
            }

            SoundManager.playBackgroundMusic();

            return;
        }

        if (isLoaded()) {
            CrossPromoManager.get().showInterstitialAd(activity, new InterstitialAdShowCallback() {
                @Override
                public void onAdOpened() {
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoInterstitialShown);
                }

                @Override
                public void onAdClosed() {
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoInterstitialClosed);
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    SoundManager.playBackgroundMusic();
                }

                @Override
                public void onAdFailedToShow() {
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoInterstitialFailedToShow);
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    SoundManager.playBackgroundMusic();
                }
            });
        } else {
            // Nothing is loaded: the listener is not told, so callers waiting on onAdClosed get no
            // signal from this path.
            SoundManager.playBackgroundMusic();
        }
    }

    public boolean canShow() {
        return CrossPromoManager.get().canShowInterstitial();
    }

    /**
     * The host activity must route its activity results here for the manager to receive them.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLoaded() {
        return CrossPromoManager.get().isInterstitialLoaded();
    }

    @Override
    public void onDestroy() {
        // Every callback checks listener for null, so clearing it silences notifications from an
        // ad still on screen.
        listener = null;
    }
}
