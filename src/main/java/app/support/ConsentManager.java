/*
 * Wraps the User Messaging Platform consent flow. requestConsent refreshes the consent information
 * and, when that succeeds, loads and shows the consent form if one is required. Both the form's
 * result and an update failure reach the caller through the one ConsentCallback as a FormError.
 */
package app.support;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Created lazily and without synchronization. The stored ConsentInformation is bound to the
     * context of the first caller.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void notifyConsentLoaded(ConsentCallback callback, FormError error) {
        callback.onConsentUpdate(error);
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                error -> notifyConsentLoaded(callback, error)
        );
    }

    private static void notifyConsentDismissed(ConsentCallback callback, FormError error) {
        callback.onConsentUpdate(error);
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        // Registers a hashed device id so that this device can be handled as a test device by the
        // consent SDK.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // On success the flow goes on to loadConsentForm. On failure it skips the form and reports
        // the update error straight to the callback.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> loadConsentForm(activity, callback),
                error -> notifyConsentDismissed(callback, error)
        );
    }

    /**
     * Receives either the form result or the update error, through the same method.
     */
    public interface ConsentCallback {
        void onConsentUpdate(FormError error);
    }
}
