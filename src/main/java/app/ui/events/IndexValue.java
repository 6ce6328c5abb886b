/*
 * Carries one final int index set at construction and returned by getIndex.
 */
package app.ui.events;

public class IndexValue {

    private final int index;

    public IndexValue(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
