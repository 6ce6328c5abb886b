/*
 * Stores one final boolean given to the constructor; the class declares no getter for it.
 */
package app.ui.events;

public class FlagHolder {

    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
