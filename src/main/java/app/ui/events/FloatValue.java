/*
 * Carries one float set at construction and returned by getValue.
 */
package app.ui.events;

public class FloatValue {

    private float value;

    public FloatValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
