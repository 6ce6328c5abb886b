/*
 * Butter Knife binding for UnlockPackSmallDialog. It looks up a required TextView with id message
 * in the given root view.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class UnlockPackSmallDialog_ViewBinding implements Unbinder {
    public UnlockPackSmallDialog_ViewBinding(UnlockPackSmallDialog unlockPackSmallDialog, View view) {
        // Throws IllegalStateException naming "field 'message'" when the view is missing or is not
        // a TextView.
        TextView message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Every call throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
