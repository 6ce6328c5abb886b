// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served). No consent form is
// ever required: a request completes, and the form step ends at once with no error; every answer is
// posted to the main thread.
// Only its OnConsentFormDismissedListener is used.
package com.google.android.ump;

public final class ConsentForm {
    private ConsentForm() {
    }

    /** The error is null when all went well. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
