package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

/**
 * One row of DescriptionsProofActivity: a proof's description text, with the proof's name and the
 * proof picture of the same name, as on the proofs grid.
 */
public class DescriptionProofItemViewHolder extends DescriptionItemViewHolder {

    public DescriptionProofItemViewHolder(View itemView) {
        super(itemView, "proofs");
    }
}
