// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentForm: only its OnConsentFormDismissedListener is used.
package z7;

public final class b_2 {
    private b_2() {
    }

    /** OnConsentFormDismissedListener: a(error), error null when all went well. */
    public interface a_2 {
        void a(e_2 error);
    }
}
