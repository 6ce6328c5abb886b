/*
 * Carries one int position set at construction and returned by getPosition.
 */
package app.ui.events;

public class PositionHolder {

    private int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
