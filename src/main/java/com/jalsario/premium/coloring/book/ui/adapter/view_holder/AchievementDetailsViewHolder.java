/*
 * Shows one stage of an achievement as an icon with a lock overlay that may be hidden. ButterKnife
 * fills the two image fields when the holder is built, and bind sets the icon and lock for the
 * given stage.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AchievementDetailsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.achievementStageImage)
    ImageView image;

    @BindView(R.id.achievementStageLocked)
    ImageView lock;

    public AchievementDetailsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Achievement achievement, AchievementStage stage) {
        // Cancels any pending Picasso load into this recycled ImageView, so an icon requested for
        // an earlier row cannot arrive after the new one.
        Picasso.get().cancelRequest(image);
        if (!stage.isReceived()) {
            Picasso.get().load(stage.getIconResId()).transform(new CropCircleTransformation()).into(image);
            // The lock shows only for a stage that is not received, is below its goal and is not
            // the achievement's current stage. For example, a later stage at 3 of 5 is locked,
            // while the current stage at 3 of 5 is not.
            if (stage.getCurrentProgress() < stage.getGoalProgress() && stage.getId() != achievement.getCurrentStage().getId()) {
                lock.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            Picasso.get().load(stage.getIconResId()).into(image);
        }
        // Received stages, and unreceived stages that skip the early return, end here with the
        // lock hidden.
        lock.setVisibility(View.GONE);
    }
}
