package app.ui.events;

/**
 * Asks for the praise text of the given colour to be animated from the touch point (x, y).
 */
public class AnimateTextEvent {

    private final int color;
    private final float x;
    private final float y;

    public AnimateTextEvent(int color, float x, float y) {
        this.color = color;
        this.x = x;
        this.y = y;
    }

    public int getColor() {
        return color;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
