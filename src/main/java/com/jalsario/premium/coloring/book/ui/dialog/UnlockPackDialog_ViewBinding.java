/*
 * Butter Knife binding for UnlockPackDialog. It looks up a required TextView with id packTitle in
 * the given root view.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class UnlockPackDialog_ViewBinding implements Unbinder {
    public UnlockPackDialog_ViewBinding(UnlockPackDialog unlockPackDialog, View view) {
        // Throws IllegalStateException naming "field 'packTitle'" when the view is missing or is
        // not a TextView.
        TextView packTitle = Utils.findRequiredViewAsType(view, R.id.packTitle, "field 'packTitle'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Every call throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
