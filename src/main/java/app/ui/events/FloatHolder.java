/*
 * Carries one float set at construction and returned by getValue.
 */
package app.ui.events;

public class FloatHolder {

    private float value;

    public FloatHolder(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
