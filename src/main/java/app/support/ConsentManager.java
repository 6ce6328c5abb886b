package app.support;

import android.app.Activity;
import android.content.Context;

public class ConsentManager {

    private static ConsentManager instance;
    private final z7.c_2 consentInformation;

    /**
     * Only the context from the first getInstance call is used. Contexts passed later are ignored.
     */
    private ConsentManager(Context context) {
        consentInformation = z7.f_2.a(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void notifyConsentLoaded(ConsentCallback callback, z7.e_2 error) {
        callback.onConsentUpdate(error);
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        z7.f_2.b(
                activity,
                error -> notifyConsentLoaded(callback, error)
        );
    }

    private static void notifyConsentDismissed(ConsentCallback callback, z7.e_2 error) {
        callback.onConsentUpdate(error);
    }

    /**
     * Debug settings with a fixed test device id are attached to every request.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        z7.a_2 debugSettings = new z7.a_2.a_3(activity)
                .a("TEST-DEVICE-HASHED-ID")
                .b();

        z7.d_2 params = new z7.d_2.a_2()
                .b(debugSettings)
                .a();

        // If this step succeeds, the form is loaded next. Both its result and a failure here end
        // in a single onConsentUpdate on the callback.
        consentInformation.a(
                activity,
                params,
                () -> loadConsentForm(activity, callback),
                error -> notifyConsentDismissed(callback, error)
        );
    }

    public interface ConsentCallback {
        void onConsentUpdate(z7.e_2 error);
    }
}
