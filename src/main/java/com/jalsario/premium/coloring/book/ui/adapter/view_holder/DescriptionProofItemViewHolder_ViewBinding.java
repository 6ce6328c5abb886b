/*
 * Unbinder for DescriptionProofItemViewHolder. It sets the name, description text and avatar from
 * the item view. unbind nulls all three and may be called only once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DescriptionProofItemViewHolder_ViewBinding implements Unbinder {

    private DescriptionProofItemViewHolder target;

    public DescriptionProofItemViewHolder_ViewBinding(DescriptionProofItemViewHolder target, View itemView) {
        this.target = target;

        // Optional lookup: without this id in the layout, name stays null, and the holder must
        // allow for that.
        target.name = Utils.findOptionalViewAsType(itemView, R.id.name, "field 'name'", TextView.class);
        // Only the description text is required, so a layout missing it fails during binding.
        target.descriptionTextView = Utils.findRequiredViewAsType(itemView, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.avatar = Utils.findOptionalViewAsType(itemView, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        DescriptionProofItemViewHolder target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.descriptionTextView = null;
        target.avatar = null;
    }
}
