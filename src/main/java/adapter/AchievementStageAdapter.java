/*
 * Lists the stages of one achievement. A null entry in the stage list shows as a triangle
 * placeholder row, and every other entry shows as a stage row bound together with the achievement.
 * A tap on a stage row reaches the listener only if that stage is not later than the achievement's
 * current stage. refreshStage redraws a stage's row and also the row two places after it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.holder.PlaceholderViewHolder;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.AchievementDetailsViewHolder;

import java.util.List;

public class AchievementStageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Achievement achievement;
    private List<AchievementStage> stages;
    private AchievementStageAdapter.OnStageClickListener listener;

    public AchievementStageAdapter(Achievement achievement, List<AchievementStage> stages, AchievementStageAdapter.OnStageClickListener listener) {
        this.achievement = achievement;
        this.stages = stages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.item_achievement_stage) {
            holder = new AchievementDetailsViewHolder(view);
            // Only stage rows get a click handler, so placeholder rows never respond to taps.
            view.setOnClickListener(v -> handleClick(holder, v));
        } else {
            holder = new PlaceholderViewHolder(view);
        }

        return holder;
    }

    private void handleClick(RecyclerView.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (listener != null && position >= 0 && position < stages.size()) {
            // Order comes from the achievement's own stage list, not from this adapter's list,
            // which may contain null placeholders. Example: with stages A, B, C and B current
            // (index 1), a tap on C (index 2) is ignored, while a tap on A or B reaches the
            // listener.
            int currentStage = achievement.getStages().indexOf(achievement.getCurrentStage());
            if (achievement.getStages().indexOf(stages.get(position)) > currentStage) {
                return;
            }
            listener.onStageClick(achievement, stages.get(position));
        }
    }

    public List<AchievementStage> getStages() {
        return stages;
    }

    public void refreshStage(AchievementStage stage) {
        // Also redraws the row two positions later, if that row exists. Example: in a 5-item list,
        // the stage at position 1 also redraws position 3, while the stage at position 3 redraws
        // only itself, because 5 is not less than 5.
        int position = stages.indexOf(stage);
        notifyItemChanged(position);

        position += 2;
        if (position < stages.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark placeholder rows. The returned id also names the layout that
        // onCreateViewHolder inflates.
        if (stages.get(position) != null) {
            return R.layout.item_achievement_stage;
        } else {
            return R.layout.item_achievement_stage_triangle;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders carry no data, so only stage holders are bound.
        if (holder instanceof AchievementDetailsViewHolder) {
            ((AchievementDetailsViewHolder) holder).bind(achievement, stages.get(position));
        }
    }

    public interface OnStageClickListener {
        void onStageClick(Achievement achievement, AchievementStage stage);
    }
}
