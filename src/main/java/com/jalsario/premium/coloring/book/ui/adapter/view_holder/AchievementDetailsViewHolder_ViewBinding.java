/*
 * Implements ButterKnife's Unbinder for the stage holder. The constructor looks up both required
 * image views by id and writes them into the holder. unbind clears them.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class AchievementDetailsViewHolder_ViewBinding implements Unbinder {
    private AchievementDetailsViewHolder target;

    public AchievementDetailsViewHolder_ViewBinding(AchievementDetailsViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.achievementStageImage, "field 'image'", ImageView.class);
        target.lock = Utils.findRequiredViewAsType(source, R.id.achievementStageLocked, "field 'lock'", ImageView.class);
    }

    @Override
    public void unbind() {
        AchievementDetailsViewHolder target = this.target;
        // Bindings clear only once: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.lock = null;
    }
}
