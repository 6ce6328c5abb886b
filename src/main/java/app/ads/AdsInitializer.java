/*
 * Lazily created singleton that starts MobileAds initialization at most once per process, tracking
 * progress with an initializing flag and an initialized flag. On completion it flips both flags,
 * hands the status to the listener of the call that started it, then starts the first rewarded ad
 * load.
 */
package app.ads;

import android.util.Log;

import com.jalsario.premium.coloring.book.App;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitializer {
    private static AdsInitializer instance;
    private boolean initialized;
    private boolean initializing;

    private AdsInitializer() {

    }

    public static AdsInitializer getInstance() {
        if (instance == null) {
            instance = new AdsInitializer();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void init(OnInitializationCompleteListener listener) {
        Log.d("Test", "mylog AdsInitializer init");
        // A call made while initialization is pending or finished returns here, and its listener
        // is never invoked.
        if (initialized || initializing) {
            return;
        }

        initializing = true;

        MobileAds.initialize(App.getInstance(),
                initializationStatus -> {
                    initializing = false;
                    initialized = true;
                    listener.onInitializationComplete(initializationStatus);

                    // Runs after the listener; when that listener already began a rewarded load,
                    // this call returns early on the loading guard.
                    RewardedAds.getInstance().loadRewardedAd2();
                });

    }
}
