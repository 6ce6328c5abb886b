/*
 * Unbinder for the achievement summary holder. The constructor finds the icon, task text, red dot
 * and progress text in the row and writes them into the holder's package-private fields. unbind
 * nulls them again.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class AchievementViewHolder_ViewBinding implements Unbinder {
    private AchievementViewHolder target;

    public AchievementViewHolder_ViewBinding(AchievementViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.achievementImage, "field 'image'", ImageView.class);
        target.task = Utils.findRequiredViewAsType(source, R.id.achievementTask, "field 'task'", TextView.class);
        // The red dot is declared as a plain View, so the untyped lookup without a cast is enough.
        target.redDot = Utils.findRequiredView(source, R.id.achievementRedDot, "field 'redDot'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.achievementProgress, "field 'progress'", TextView.class);
    }

    @Override
    public void unbind() {
        AchievementViewHolder target = this.target;
        // Only one unbind per binding is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.task = null;
        target.redDot = null;
        target.progress = null;
    }
}
