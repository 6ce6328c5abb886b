/*
 * Carries one float scale set at construction and returned by getScale.
 */
package app.ui.events;

public class ScaleValue {

    private float scale;

    public ScaleValue(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
