// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served), under the obfuscated names
// the app uses. No consent form is ever required: a request completes, and the form step ends at once
// with no error; every answer is posted to the main thread.
// ConsentRequestParameters and its Builder: b(debugSettings) = setConsentDebugSettings, a() = build.
// The debug settings are not kept: nothing reads them.
package z7;

public class d_2 {
    d_2() {
    }

    public static class a_2 {
        public a_2 b(z7.a_2 debugSettings) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
