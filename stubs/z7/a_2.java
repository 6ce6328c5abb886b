// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentDebugSettings and its Builder(context): a(id) = addTestDeviceHashedId, b() = build.
package z7;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<String> testDeviceHashedIds;

    a_2(List<String> testDeviceHashedIds) {
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public List<String> getTestDeviceHashedIds() {
        return testDeviceHashedIds;
    }

    public static class a_3 {
        private final List<String> ids = new ArrayList<>();

        public a_3(Context context) {
        }

        public a_3 a(String hashedId) {
            ids.add(hashedId);
            return this;
        }

        public a_2 b() {
            return new a_2(new ArrayList<>(ids));
        }
    }
}
