// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdError: c() = getMessage(); the code is not kept (nothing reads it).
package m4;

public class a_2 {
    private final String message;

    public a_2(int code, String message) {
        this.message = message;
    }

    /** getMessage() */
    public String c() {
        return message;
    }
}
