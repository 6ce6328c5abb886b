/*
 * Shows a list of achievements in a RecyclerView, one item_achievement row per entry, and reports
 * a tap on a row to an optional listener along with the achievement at that row. The list is held
 * by reference and read again on every count, bind and click. A click looks up the holder's
 * current position rather than the position it had when it was bound.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.AchievementViewHolder;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementViewHolder> {

    private AchievementAdapter.OnAchievementClickListener listener;
    private List<Achievement> achievements;

    public AchievementAdapter(List<Achievement> achievements, AchievementAdapter.OnAchievementClickListener listener) {
        this.achievements = achievements;
        this.listener = listener;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_achievement, parent, false);
        AchievementViewHolder holder = new AchievementViewHolder(view);
        // The click handler is set once per holder, when the holder is created, not on each bind.
        // Holders are reused for other rows, so the position has to be looked up at tap time.
        view.setOnClickListener(v -> handleClick(holder, v));
        return holder;
    }

    private void handleClick(AchievementViewHolder holder, View v) {
        // The position is NO_POSITION (-1) while the row is being removed or the adapter has
        // pending changes. The range check drops those taps, and the null check drops taps when
        // there is no listener.
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position >= 0 && position < achievements.size()) {
            listener.onAchievementClick(achievements.get(position));
        }
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder holder, int position) {
        holder.bind(achievements.get(position));
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    public interface OnAchievementClickListener {
        void onAchievementClick(Achievement achievement);
    }
}
