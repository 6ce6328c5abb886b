// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// LoadAdError.
package m4;

public class m_2 extends a_2 {
    public m_2(int code, String message) {
        super(code, message);
    }
}
