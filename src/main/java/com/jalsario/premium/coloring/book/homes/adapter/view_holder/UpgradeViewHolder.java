/*
 * Shows one upgrade in the upgrades list. bind picks the premium or regular look, marks the
 * upgrade when it is the current one, and loads its preview image with Picasso. The upgrade equal
 * to next gets the highlighted background and a taller vertical scale, while others get a normal
 * background at scale 1. Premium upgrades show a premium label unless the user owns the premium
 * SKU, in which case they bind like regular ones.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;

import model.RoomItemUpgrade;

public class UpgradeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cellPreview)
    ImageView cellPreview;
    @BindView(R.id.cellBg)
    public ImageView cellBg;
    @BindView(R.id.upgradeCurrentCheck)
    ImageView upgradeCurrentCheck;
    @BindView(R.id.cellPriceBg)
    ViewGroup cellPriceBg;
    @BindView(R.id.upgradeCoin)
    ImageView upgradeCoin;
    @BindView(R.id.upgradePriceText)
    StrokedTextView upgradePriceText;

    public UpgradeViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Animates only the vertical scale to 1 from its present value, so a recycled holder left
     * enlarged returns to normal; enlargeScale does the same toward 1.1.
     */
    private void resetScale() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "scaleY", itemView.getScaleY(), 1);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    private void enlargeScale() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "scaleY", itemView.getScaleY(), 1.1f);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * With the premium SKU the upgrade binds as regular and shows its price or unlocked state.
     */
    private void bindPremium(RoomItemUpgrade room, RoomItemUpgrade current, RoomItemUpgrade next) {
        if (AppPreferences.hasPremiumSku()) {
            bindRegular(room, current, next);
        } else {
            if (room.getId() == next.getId()) {
                enlargeScale();
                cellBg.setImageResource(2131232274);
            } else {
                resetScale();
                cellBg.setImageResource(2131232271);
            }

            cellPriceBg.setBackgroundResource(2131231934);
            upgradePriceText.setVisibility(View.VISIBLE);
            upgradePriceText.setStrokeColor(Color.parseColor("#225dae"));
            upgradePriceText.setText(R.string.premium);
            upgradeCoin.setVisibility(View.GONE);
        }
    }

    /**
     * A locked upgrade shows its price next to the coin. An unlocked one hides both with
     * INVISIBLE, so they keep their layout space.
     */
    private void bindRegular(RoomItemUpgrade room, RoomItemUpgrade current, RoomItemUpgrade next) {
        if (room.getId() == next.getId()) {
            cellBg.setImageResource(2131232274);
            enlargeScale();
        } else {
            resetScale();
            cellBg.setImageResource(2131232276);
        }

        if (room.isUnlocked()) {
            cellPriceBg.setBackground(null);
            upgradePriceText.setVisibility(View.INVISIBLE);
            upgradeCoin.setVisibility(View.INVISIBLE);
        } else {
            cellPriceBg.setBackgroundResource(2131232273);
            upgradePriceText.setVisibility(View.VISIBLE);
            upgradePriceText.setStrokeColor(Color.parseColor("#be0070"));
            upgradePriceText.setText(String.valueOf(room.getPrice()));
            upgradeCoin.setVisibility(View.VISIBLE);
        }

        if (room.getId() == current.getId()) {
            upgradeCurrentCheck.setVisibility(View.VISIBLE);
        } else {
            upgradeCurrentCheck.setVisibility(View.GONE);
        }
    }

    public void bind(RoomItemUpgrade room, RoomItemUpgrade current, RoomItemUpgrade next) {
        if (room.isPremium()) {
            bindPremium(room, current, next);
        } else {
            bindRegular(room, current, next);
        }

        // Set here as well because the premium path without the SKU never touches the check.
        if (room.getId() == current.getId()) {
            upgradeCurrentCheck.setVisibility(View.VISIBLE);
        } else {
            upgradeCurrentCheck.setVisibility(View.GONE);
        }

        // Picasso loads into the view asynchronously and cancels any earlier request for the same
        // view, so a recycled holder does not end up with a stale image.
        Picasso.get().load(room.getPreview()).into(cellPreview);
    }
}
