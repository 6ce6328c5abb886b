// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// RewardedAdLoadCallback: a(error) = onAdFailedToLoad, b(ad) = onAdLoaded.
package d5;

import m4.m_2;

public abstract class c_2 {
    public void a(m_2 error) {
    }

    public void b(b_2 ad) {
    }
}
