package app.ui.events;

import android.view.View;

/**
 * Asks for a view to be highlighted (room tutorial and hint pulse). Nothing reads it yet, so the
 * meaning of the two flags is not known beyond their values at the posting sites.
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
}
