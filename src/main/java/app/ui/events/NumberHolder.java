/*
 * Carries one int number set at construction and returned by getNumber.
 */
package app.ui.events;

public class NumberHolder {

    private int number;

    public NumberHolder(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
