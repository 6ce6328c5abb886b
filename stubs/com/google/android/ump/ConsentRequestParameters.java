// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served). No consent form is
// ever required: a request completes, and the form step ends at once with no error; every answer is
// posted to the main thread.
// The debug settings are not kept: nothing reads them.
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
