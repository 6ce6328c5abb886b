// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdListener of a banner: l() = onAdLoaded, g(error) = onAdFailedToLoad, onAdClicked().
package m4;

public abstract class c_2 {
    public void l() {
    }

    public void g(m_2 error) {
    }

    public void onAdClicked() {
    }
}
