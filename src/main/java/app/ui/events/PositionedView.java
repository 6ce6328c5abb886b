/*
 * Pairs an int index with an Android View; both fields are final, set by the constructor and read
 * through getIndex and getView.
 */
package app.ui.events;

import android.view.View;

public class PositionedView {

    private final int index;
    private final View view;

    public PositionedView(int index, View view) {
        this.index = index;
        this.view = view;
    }

    public int getIndex() {
        return index;
    }

    public View getView() {
        return view;
    }
}
