/*
 * Butter Knife binding for PlayMoreDialog. It looks up a required view with id root in the given
 * root view.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class PlayMoreDialog_ViewBinding implements Unbinder {
    public PlayMoreDialog_ViewBinding(PlayMoreDialog playMoreDialog, View view) {
        // findRequiredView throws IllegalStateException naming "field 'root'" when the id is
        // absent.
        Utils.findRequiredView(view, R.id.root, "field 'root'");
        throw null;
    }

    @Override
    public void unbind() {
        // Every call throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
