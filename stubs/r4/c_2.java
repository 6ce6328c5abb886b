// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// OnInitializationCompleteListener.onInitializationComplete(status).
package r4;

public interface c_2 {
    void a(b_2 status);
}
