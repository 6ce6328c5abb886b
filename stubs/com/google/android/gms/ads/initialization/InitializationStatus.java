// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// InitializationStatus (only passed on).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
