/*
 * Stores one final String text from the constructor; the class declares no getter for it.
 */
package app.ui.events;

public class TextHolder {

    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
