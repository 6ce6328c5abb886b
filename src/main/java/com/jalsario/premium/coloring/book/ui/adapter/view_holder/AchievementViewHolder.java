/*
 * Binds an achievement summary row. It shows the current stage's icon, a red dot when that stage
 * has reached its goal but is not received, the achievement name and a received-over-total stage
 * count.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.Locale;

public class AchievementViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.achievementImage)
    ImageView image;

    @BindView(R.id.achievementTask)
    TextView task;

    @BindView(R.id.achievementRedDot)
    View redDot;

    @BindView(R.id.achievementProgress)
    TextView progress;

    public AchievementViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Achievement achievement) {
        Picasso.get().cancelRequest(image);
        AchievementStage achievementStage = achievement.getCurrentStage();
        // Only the first stage gets the circle crop, and only while it is not received. Any later
        // current stage, or a received first stage, shows its icon uncropped.
        if (achievement.getStages().indexOf(achievementStage) == 0 && !achievementStage.isReceived()) {
            Picasso.get().load(achievementStage.getIconResId()).transform(new CropCircleTransformation()).into(image);
        } else {
            Picasso.get().load(achievementStage.getIconResId()).into(image);
        }
        // For example, an unreceived stage at 5 of 5 shows the dot, while 4 of 5 or a received
        // stage hides it.
        redDot.setVisibility(achievementStage.getCurrentProgress() >= achievementStage.getGoalProgress() && !achievementStage.isReceived() ? View.VISIBLE : View.GONE);
        task.setText(String.format("%s", achievement.getName()));
        // Counts every received stage, not just a leading run. Stages that are received, not
        // received, then received give the text 2/3.
        int completed = 0;
        for (AchievementStage stage : achievement.getStages()) {
            if (stage.isReceived()) {
                completed++;
            }
        }
        // Locale.getDefault formats the two counts with the device locale's digits.
        progress.setText(String.format(Locale.getDefault(), "%d/%d", completed, achievement.getStages().size()));
    }
}
