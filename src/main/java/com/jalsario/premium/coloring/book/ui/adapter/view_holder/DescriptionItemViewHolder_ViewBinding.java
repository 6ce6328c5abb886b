/*
 * Unbinder for DescriptionItemViewHolder. It fills the holder's name, description text and avatar
 * from the item view. unbind nulls all three and refuses a second call.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DescriptionItemViewHolder_ViewBinding implements Unbinder {

    private DescriptionItemViewHolder target;

    public DescriptionItemViewHolder_ViewBinding(DescriptionItemViewHolder target, View itemView) {
        this.target = target;

        // name uses the optional lookup, so a layout without this id leaves the field null, and
        // the holder has to handle a null name.
        target.name = Utils.findOptionalViewAsType(itemView, R.id.name, "field 'name'", TextView.class);
        // The description text is required: ButterKnife throws here if the layout lacks the id.
        target.descriptionTextView = Utils.findRequiredViewAsType(itemView, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        // The avatar is optional like the name, so it may also be null after binding.
        target.avatar = Utils.findOptionalViewAsType(itemView, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        DescriptionItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.descriptionTextView = null;
        target.avatar = null;
    }
}
