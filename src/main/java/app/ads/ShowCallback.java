/*
 * Handles one AdmobInterstitial's full-screen events. Opening stops music and clears the wrapper's
 * ad field, so isLoaded turns false and the same ad cannot be shown twice. Dismissal logs,
 * notifies the listener if still set, restarts music and loads a new ad with the stored unit id.
 */
package app.ads;

import android.util.Log;

import app.support.GameEventLogger;
import app.support.SoundManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ShowCallback extends FullScreenContentCallback {

    final LoadCallback loadCallback;

    ShowCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsClosed);
        if (loadCallback.admobInterstitial.listener != null) {
            loadCallback.admobInterstitial.listener.onAdClosed();
        }
        SoundManager.playBackgroundMusic();
        loadCallback.admobInterstitial.loadAd(loadCallback.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show only logs: the listener is not notified, music is not restarted and ad
        // keeps its value.
        Log.d("TAG", "The ad failed to show. " + adError.getMessage());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SoundManager.stopMusic();
        loadCallback.admobInterstitial.ad = null;
    }
}
