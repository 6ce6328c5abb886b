/*
 * Binds a proof row: its name, and an avatar fetched by Picasso from a path built from the story
 * id and the first description with an image name. A locked proof shows "???" and a
 * colour-filtered avatar. bind writes proof and locked, which the click listener from the
 * constructor reads to post a ProofHolder event on the default EventBus for unlocked rows. Each
 * bind first cancels the previous Target load, so a late bitmap meant for an earlier row is not
 * delivered to the new one.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.model.Proof2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import jp.wasabeef.picasso.transformations.ColorFilterTransformation;

import app.ui.events.ProofHolder;

import org.greenrobot.eventbus.EventBus;

public class ProofItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.proofRootView)
    public ViewGroup proofRootView;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.avatar)
    ImageView avatar;

    /**
     * Holds the proof from the latest bind, which is what the click listener sends.
     */
    private Proof2 proof;

    private boolean locked;

    /**
     * Holds a strong reference to the current Target, because Picasso keeps Targets only weakly.
     * bind also uses this field as the handle to cancel the previous load.
     */
    private Target avatarTarget;

    public ProofItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {
            if (!locked) {
                EventBus.getDefault().post(new ProofHolder(proof));
            }
        });
    }

    public void bind(String storyId, Proof2 proof, boolean locked) {
        this.proof = proof;
        this.locked = locked;
        // The field is null on the first bind. After that, this cancels the pending unlocked load
        // so its onBitmapLoaded cannot replace this row's avatar.
        if (avatarTarget != null) {
            Picasso.get().cancelRequest(avatarTarget);
        }

        name.setText(locked ? "???" : proof.getName());

        // With no descriptions, bind returns after the name and leaves the avatar view unchanged.
        if (proof.getDescriptions() == null || proof.getDescriptions().isEmpty()) {
            return;
        }

        // The first description with an image name wins. Each branch breaks right after starting
        // its load.
        for (Description description : proof.getDescriptions()) {
            if (description.getImageName() != null) {
                // A locked avatar is drawn through ColorFilterTransformation with one fixed colour instead of
                // its real colours.
                if (locked) {
                    // Locked branch: loads straight into the ImageView with the colour filter
                    // transformation.
                    Picasso.get()
                            .load("https://media.example/proofs/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                            .transform(new ColorFilterTransformation(Color.parseColor("#c48747")))
                            .into(avatar);
                    break;
                } else {
                    // The Target is stored before the load starts, so the field already holds it
                    // when into() runs and when the next bind cancels it.
                    avatarTarget = new Target() {
                                // The failure and placeholder callbacks are empty, so the avatar
                                // keeps its current drawable in those cases.
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }

                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // Draws a white ripple over the bitmap with no mask layer. The
                                    // app's resources set the bitmap drawable's density.
                                    RippleDrawable image = new RippleDrawable(
                                            ColorStateList.valueOf(Color.WHITE),
                                            new BitmapDrawable(App.getInstance().getResources(), bitmap),
                                            null
                                    );
                                    avatar.setImageDrawable(image);
                                }
                            };
                    Picasso.get()
                            .load("https://media.example/proofs/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                            .into(avatarTarget);
                    break;
                }
            }
        }
    }

}
