// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// InitializationStatus (only passed on).
package r4;

public class b_2 {
}
