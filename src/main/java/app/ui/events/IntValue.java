/*
 * Carries one int value set at construction and returned by getValue.
 */
package app.ui.events;

public class IntValue {

    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
