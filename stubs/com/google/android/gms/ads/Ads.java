// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// Shared plumbing of the stand-in: every callback is posted to the main thread, never called inline;
// a request needs a network, as AdMob's do (without one it fails with NETWORK_ERROR).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Ads {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Ads() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static LoadAdError networkError() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error");
    }
}
