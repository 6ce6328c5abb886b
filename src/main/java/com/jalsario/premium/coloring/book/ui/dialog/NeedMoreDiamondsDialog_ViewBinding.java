/*
 * Butter Knife binding for NeedMoreDiamondsDialog. It looks up a required ImageView with id
 * previewView in the given root view.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class NeedMoreDiamondsDialog_ViewBinding implements Unbinder {
    public NeedMoreDiamondsDialog_ViewBinding(NeedMoreDiamondsDialog needMoreDiamondsDialog, View view) {
        // Throws IllegalStateException, with the "field 'previewView'" text, if the view is
        // missing or not an ImageView.
        ImageView previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // unbind throws this exception on every call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
