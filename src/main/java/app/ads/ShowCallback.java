package app.ads;

import android.util.Log;

import app.support.GameEventLogger;
import app.support.SoundManager;

import m4.l_2;

class ShowCallback extends l_2 {

    final LoadCallback loadCallback;

    ShowCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void b() {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsClosed);
        if (loadCallback.admobInterstitial.listener != null) {
            loadCallback.admobInterstitial.listener.onAdClosed();
        }
        SoundManager.playBackgroundMusic();
        // Reloads the same unit id after every close so another ad can be shown later.
        loadCallback.admobInterstitial.loadAd(loadCallback.adUnitId);
    }

    @Override
    public void c(m4.a_2 adError) {
        Log.d("TAG", "The ad failed to show. " + adError.c());
    }

    @Override
    public void e() {
        SoundManager.stopMusic();
        // Clearing the reference makes isLoaded false and stops show from reusing this ad.
        loadCallback.admobInterstitial.ad = null;
    }
}
