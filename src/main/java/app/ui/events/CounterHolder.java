/*
 * Stores one int count given to the constructor; the class declares no getter for it.
 */
package app.ui.events;

public class CounterHolder {

    private int count;

    public CounterHolder(int count) {
        this.count = count;
    }
}
