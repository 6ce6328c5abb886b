/*
 * Receives an AdMob interstitial load for one AdmobInterstitial, storing the ad in its ad field
 * and attaching a ShowCallback that reads the wrapper and unit id back from this object. Load
 * failures are not handled, so ad stays null and no retry follows.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LoadCallback extends InterstitialAdLoadCallback  {

    final AdmobInterstitial admobInterstitial;
    final String adUnitId;

        LoadCallback(AdmobInterstitial admobInterstitial, String adUnitId) {
        this.admobInterstitial = admobInterstitial;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        admobInterstitial.ad = ad;
        admobInterstitial.ad.setFullScreenContentCallback(new ShowCallback(this));
    }
}
