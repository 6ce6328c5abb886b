// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
