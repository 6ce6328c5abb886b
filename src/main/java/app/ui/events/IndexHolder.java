/*
 * Carries one int index set at construction and returned by getIndex.
 */
package app.ui.events;

public class IndexHolder {

    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
