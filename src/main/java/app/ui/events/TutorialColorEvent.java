package app.ui.events;

/**
 * Asks the game screen to select the given colour; 0 selects nothing.
 */
public class TutorialColorEvent {

    private final int color;

    public TutorialColorEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
