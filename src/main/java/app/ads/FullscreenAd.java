/*
 * Common contract for interstitial wrappers: show on an activity, report readiness, release
 * references.
 */
package app.ads;

import android.app.Activity;

public interface FullscreenAd {

    void show(Activity activity);

    boolean isLoaded();

    void onDestroy();
}
