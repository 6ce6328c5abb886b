/*
 * Unbinder for the proof row. The constructor requires the root group, name text and avatar image
 * and writes them into the holder. unbind clears them once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class ProofItemViewHolder_ViewBinding implements Unbinder {

    private ProofItemViewHolder target;

    public ProofItemViewHolder_ViewBinding(ProofItemViewHolder target, View source) {
        this.target = target;

        // proofRootView is a public field, so callers outside the package can use it after
        // binding.
        target.proofRootView = Utils.findRequiredViewAsType(source, R.id.proofRootView, "field 'proofRootView'", ViewGroup.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProofItemViewHolder target = this.target;
        // Repeated unbinding is rejected once target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proofRootView = null;
        target.name = null;
        target.avatar = null;
    }
}
