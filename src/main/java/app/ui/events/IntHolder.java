/*
 * Stores one int value given to the constructor; the class declares no getter for it.
 */
package app.ui.events;

public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
