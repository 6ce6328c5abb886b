// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// FullScreenContentCallback: b = dismissed, c(error) = failed to show, d = impression, e = showed.
package m4;

public abstract class l_2 {
    public void b() {
    }

    public void c(a_2 error) {
    }

    public void d() {
    }

    public void e() {
    }
}
