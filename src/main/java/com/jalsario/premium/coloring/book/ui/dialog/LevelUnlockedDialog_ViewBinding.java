/*
 * Butter Knife binding for LevelUnlockedDialog. It looks up a required ImageView with id
 * previewView in the given root view, and unbind throws IllegalStateException whenever it is
 * called.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class LevelUnlockedDialog_ViewBinding implements Unbinder {
    public LevelUnlockedDialog_ViewBinding(LevelUnlockedDialog levelUnlockedDialog, View view) {
        // Utils.findRequiredViewAsType throws IllegalStateException when no view has this id or
        // the view is not an ImageView; the message includes the "field 'previewView'" text.
        ImageView previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
