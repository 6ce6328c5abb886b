/*
 * Carries one Exception from the constructor, which getError returns unchanged.
 */
package app.ui.events;

public class ErrorHolder {

    Exception error;

    public ErrorHolder(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
