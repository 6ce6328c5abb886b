package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the single chapter image. R is imported from com.jalsario.crosspromo, so R.id.image is
 * resolved from that package's resources.
 */
public class StoryChapterViewHolder_ViewBinding implements Unbinder {
    private StoryChapterViewHolder target;

    public StoryChapterViewHolder_ViewBinding(StoryChapterViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoryChapterViewHolder target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
    }
}
