// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// InterstitialAdLoadCallback: a(error) = onAdFailedToLoad, b(ad) = onAdLoaded.
package w4;

import m4.m_2;

public abstract class b_2 {
    public void a(m_2 error) {
    }

    public void b(a_2 ad) {
    }
}
