// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdError: code and message (c() = getMessage()).
package m4;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getCode() */
    public int a() {
        return code;
    }

    /** getMessage() */
    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
