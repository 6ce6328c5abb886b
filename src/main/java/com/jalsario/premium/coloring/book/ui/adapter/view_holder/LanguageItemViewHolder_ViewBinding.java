/*
 * Unbinder for LanguageItemViewHolder. The constructor requires a title text and an icon image in
 * the row and assigns both into the holder. unbind clears them once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class LanguageItemViewHolder_ViewBinding implements Unbinder {
    private LanguageItemViewHolder target;

    public LanguageItemViewHolder_ViewBinding(LanguageItemViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.langTitle, "field 'title'", TextView.class);
        target.langIcon = Utils.findRequiredViewAsType(source, R.id.langIcon, "field 'langIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanguageItemViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.langIcon = null;
    }
}
