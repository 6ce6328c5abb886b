/*
 * Pairs an int index with a boolean enabled flag; both are final and are set only by the
 * constructor.
 */
package app.ui.events;

public class IndexFlag {

    private final int index;
    private final boolean enabled;

    public IndexFlag(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
