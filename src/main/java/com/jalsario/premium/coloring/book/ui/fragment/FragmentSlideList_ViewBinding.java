/*
 * Fills the slide list fragment's fields with views from its layout and clears them again on
 * unbind. It binds only fields, with no click handlers, so unbind has no listeners to remove.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class FragmentSlideList_ViewBinding implements Unbinder {

    private FragmentSlideList target;

    /**
     * Every lookup is required and throws IllegalStateException if the id is missing or the view
     * has the wrong class. finishPlate is stored in the field named footer, and rootView is kept
     * as an uncast View.
     */
    public FragmentSlideList_ViewBinding(FragmentSlideList target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.finishPlate, "field 'footer'", ViewGroup.class);
        target.tutorialContainer = Utils.findRequiredViewAsType(source, R.id.tutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
        target.tutorialText = Utils.findRequiredViewAsType(source, R.id.tutorialText, "field 'tutorialText'", TextView.class);
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.nextChapterText = Utils.findRequiredViewAsType(source, R.id.nextChapterText, "field 'nextChapterText'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call throws because target is nulled on the first, before the seven fragment
        // fields are reset.
        FragmentSlideList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.footer = null;
        target.tutorialContainer = null;
        target.tutorialText = null;
        target.tutorialHand = null;
        target.rootView = null;
        target.nextChapterText = null;
    }
}
