package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.model.Description;
import com.squareup.picasso.Picasso;

/**
 * One row of DescriptionsProofActivity: a proof's description text, with the proof's name and
 * the description picture when the row layout has them (the compact layout has neither).
 */
public class DescriptionProofItemViewHolder extends RecyclerView.ViewHolder {

    TextView name;

    TextView descriptionTextView;

    ImageView avatar;

    public DescriptionProofItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * storyId is the adapter's title (DescriptionsProofActivity passes the story id), proofName its
     * subtitle. The picture is the proof picture of the same name, as on the proofs grid.
     */
    public void bind(String storyId, String proofName, Description description) {
        descriptionTextView.setText(description.getText());
        if (name != null) {
            name.setText(proofName);
        }
        if (avatar != null && description.getImageName() != null) {
            Picasso.get()
                    .load("https://media.example/proofs/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                    .into(avatar);
        }
    }
}
