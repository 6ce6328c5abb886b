/*
 * Binds and releases the text view of a BonusGemsView: the constructor finds the view in source
 * and stores it in the target, and unbind clears it again.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class BonusGemsView_ViewBinding implements Unbinder {
    private BonusGemsView target;

    public BonusGemsView_ViewBinding(BonusGemsView target, View source) {
        this.target = target;

        // ButterKnife throws here if source holds no view with this id or it is not a TextView.
        target.gemsTextView = Utils.findRequiredViewAsType(source, R.id.gemsTextView, "field 'gemsTextView'", TextView.class);
    }

    public void unbind() {
        BonusGemsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.gemsTextView = null;
    }
}
