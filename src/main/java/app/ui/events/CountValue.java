/*
 * Carries one final int count, set at construction and read by getCount.
 */
package app.ui.events;

public class CountValue {

    private final int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
