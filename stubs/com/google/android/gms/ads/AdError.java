// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// AdError: the code is not kept (nothing reads it).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
