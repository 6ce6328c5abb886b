// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdActivity: the SDK's fullscreen ad screen. The stand-in shows no screen; the class is here for
// ForegroundTracker's instanceof checks.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
