/*
 * Shows a mixed list of stories. Each local story supplies its own layout resource id as its view
 * type, and every other entry uses the remote story layout. onCreateViewHolder inflates that
 * layout and picks a remote holder only for the remote layout, and a local holder for anything
 * else. Binding then casts each entry to the type its holder expects.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderLocal;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderRemote;

import java.util.List;

public class StoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BaseStory> stories;

    public StoryAdapter2(List<BaseStory> stories) {
        this.stories = stories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        // Any layout id other than the remote one, including each local story's own layout id,
        // gets a local holder.
        if (viewType == R.layout.item_list_story_remote) {
            return new StoryViewHolderRemote(view);
        }
        return new StoryViewHolderLocal(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on getItemViewType: local holders are created for local stories'
        // layouts, and remote holders for entries that are not local.
        if (holder instanceof StoryViewHolderLocal) {
            ((StoryViewHolderLocal) holder).bind((StoryLocal) stories.get(position));
        } else if (holder instanceof StoryViewHolderRemote) {
            ((StoryViewHolderRemote) holder).bind((StoryRemote) stories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a StoryLocal maps to the remote layout, whatever its actual
        // subclass.
        if (stories.get(position) instanceof StoryLocal) {
            return ((StoryLocal) stories.get(position)).getLayoutResId();
        } else {
            return R.layout.item_list_story_remote;
        }
    }
}
