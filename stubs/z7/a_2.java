// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentDebugSettings and its Builder(context): a(id) = addTestDeviceHashedId, b() = build.
// The ids are not kept: nothing reads them.
package z7;

import android.content.Context;

public class a_2 {
    a_2() {
    }

    public static class a_3 {
        public a_3(Context context) {
        }

        public a_3 a(String hashedId) {
            return this;
        }

        public a_2 b() {
            return new a_2();
        }
    }
}
