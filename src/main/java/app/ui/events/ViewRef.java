/*
 * Holds one Android View given to the constructor and returns it through getView.
 */
package app.ui.events;

import android.view.View;

public class ViewRef {

    private View view;

    public ViewRef(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
