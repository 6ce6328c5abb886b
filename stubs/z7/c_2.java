// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentInformation: a(activity, params, onSuccess, onFailure) = requestConsentInfoUpdate.
package z7;

import android.app.Activity;

public class c_2 {
    c_2() {
    }

    public void a(Activity activity, d_2 params, final b_2 onSuccess, final a_2 onFailure) {
        f_2.post(onSuccess::a);
    }

    /** OnConsentInfoUpdateFailureListener */
    public interface a_2 {
        void a(e_2 error);
    }

    /** OnConsentInfoUpdateSuccessListener */
    public interface b_2 {
        void a();
    }
}
