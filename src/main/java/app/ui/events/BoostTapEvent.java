package app.ui.events;

/**
 * Posted when the picture is tapped at (x, y) while a booster is active.
 */
public class BoostTapEvent {

    private final float x;
    private final float y;

    public BoostTapEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
