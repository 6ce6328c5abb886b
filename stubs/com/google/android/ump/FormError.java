// Stand-in for Google's User Messaging Platform (UMP consent SDK, not served). No consent form is
// ever required: a request completes, and the form step ends at once with no error; every answer is
// posted to the main thread.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
