package app.ui.events;

/**
 * Posted when an area of the given colour has been filled.
 */
public class AreaFilledEvent {

    private final int color;

    public AreaFilledEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
