// Stand-in for the maker's cross-promotion library (com.jalsario.crosspromo, not served): it would show
// house ads for the maker's other apps, fetched from the maker's server.
// Its rewarded screen: never started by the stand-in; here for ForegroundTracker's instanceof checks.
package com.jalsario.crosspromo.activity;

import android.app.Activity;

public class RewardedAdPromoActivity extends Activity {
}
