/*
 * Shows one item_proof row per proof of a story. Each row is bound with the story id and with a
 * flag for whether that proof is in the selected list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Proof2;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ProofItemViewHolder;

import java.util.List;

public class ProofAdapter extends RecyclerView.Adapter<ProofItemViewHolder> {

    private final String storyId;
    private final List<Proof2> proofs;
    private List<Proof2> selected;

    public ProofAdapter(String storyId, List<Proof2> proofs, List<Proof2> selected) {
        this.storyId = storyId;
        this.proofs = proofs;
        this.selected = selected;
    }

    @Override
    public ProofItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ProofItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_proof, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ProofItemViewHolder holder, int position) {
        // Selection is checked with Proof2 equality on every bind. Changes to the selected list
        // show only when the row is bound again.
        holder.bind(storyId, proofs.get(position), selected.contains(proofs.get(position)));
    }

    @Override
    public int getItemCount() {
        return proofs.size();
    }

}
