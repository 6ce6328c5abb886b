// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served). No consent form is
// ever required: a request completes, and the form step ends at once with no error; every answer is
// posted to the main thread.
// The ids are not kept: nothing reads them.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
