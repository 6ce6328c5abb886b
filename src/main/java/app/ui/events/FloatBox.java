/*
 * Carries one float set at construction and returned by getValue.
 */
package app.ui.events;

public class FloatBox {

    private float value;

    public FloatBox(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
