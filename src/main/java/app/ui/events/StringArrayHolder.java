/*
 * Holds a String array by reference, without copying it, and returns that same array.
 */
package app.ui.events;

public class StringArrayHolder {

    private final String[] values;

    public StringArrayHolder(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
