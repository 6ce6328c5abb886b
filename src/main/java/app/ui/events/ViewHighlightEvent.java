package app.ui.events;

import android.view.View;

/**
 * Asks the room editor to highlight a view for its tutorial. The first flag asks for a round hole (the
 * plus buttons and OK), else the hole follows the view's box; the second is read by no handler.
 */
public class ViewHighlightEvent {

    private final View view;
    private final boolean first;
    private final boolean second;

    public ViewHighlightEvent(View view, boolean first, boolean second) {
        this.view = view;
        this.first = first;
        this.second = second;
    }

    public View getView() {
        return view;
    }

    public boolean isFirst() {
        return first;
    }
}
