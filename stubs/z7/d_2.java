// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentRequestParameters and its Builder: b(debugSettings) = setConsentDebugSettings, a() = build.
package z7;

public class d_2 {
    private final z7.a_2 debugSettings;

    d_2(z7.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    public z7.a_2 getConsentDebugSettings() {
        return debugSettings;
    }

    public static class a_2 {
        private z7.a_2 debugSettings;

        public a_2 b(z7.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
