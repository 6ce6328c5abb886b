/*
 * Lists a story's chapters as item_chapter rows bound with the story id, and passes a tap on a row
 * to a listener along with that row's chapter. When the adapter is detached from its RecyclerView,
 * the listener is dropped. Taps after that point do nothing, and reattaching the adapter does not
 * bring the listener back.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryChapterViewHolder;

import java.util.List;

public class StoryChapterAdapter extends RecyclerView.Adapter<StoryChapterViewHolder> {

    private final String storyId;
    private final List<Chapter> chapters;
    private StoryChapterAdapter.OnChapterClickListener listener;

    public StoryChapterAdapter(String storyId, List<Chapter> chapters, StoryChapterAdapter.OnChapterClickListener listener) {
        this.storyId = storyId;
        this.chapters = chapters;
        this.listener = listener;
    }

    @Override
    public StoryChapterViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        StoryChapterViewHolder holder = new StoryChapterViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false)
        );
        // The handler is set once per holder. Holders are reused for other rows, so the position
        // is looked up when the tap happens.
        holder.itemView.setOnClickListener(v -> handleClick(holder, v));
        return holder;
    }

    private void handleClick(StoryChapterViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        // Ignores taps while the position is NO_POSITION or outside the list, and all taps after
        // the adapter has been detached.
        if (listener != null && position >= 0 && position < chapters.size()) {
            listener.onChapterClick(chapters.get(position));
        }
    }

    @Override
    public void onBindViewHolder(StoryChapterViewHolder holder, int position) {
        holder.bind(storyId, chapters.get(position));
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After this, the adapter no longer holds a reference to the caller's listener. The null
        // check in handleClick then skips any later taps.
        listener = null;
    }

    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);
    }
}
