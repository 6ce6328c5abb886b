package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.crosspromo.R;

/**
 * R here is com.jalsario.crosspromo.R, not com.jalsario.miastories.R, so message is resolved from that
 * package's ids.
 */
public class UnlockPackSmallDialog_ViewBinding implements Unbinder {
    public UnlockPackSmallDialog_ViewBinding(UnlockPackSmallDialog unlockPackSmallDialog, View view) {
        TextView message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
