/*
 * Carries one int code set at construction and read through getCode.
 */
package app.ui.events;

public class CodeValue {

    private int code;

    public CodeValue(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
