/*
 * Unbinder for the character row. The constructor looks up the root group, name text and avatar
 * image by id, each required, and assigns them into the holder. unbind clears them once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class CharacterItemViewHolder_ViewBinding implements Unbinder {

    private CharacterItemViewHolder target;

    public CharacterItemViewHolder_ViewBinding(CharacterItemViewHolder target, View itemView) {
        this.target = target;

        // characterRootView is public on the holder, so code outside the package can reach the
        // row's root once binding is done.
        target.characterRootView = Utils.findRequiredViewAsType(itemView, R.id.characterRootView, "field 'characterRootView'", ViewGroup.class);
        target.name = Utils.findRequiredViewAsType(itemView, R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(itemView, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        CharacterItemViewHolder target = this.target;
        // The first unbind nulls target, so a repeated call lands here and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.characterRootView = null;
        target.name = null;
        target.avatar = null;
    }
}
