/*
 * Fills UpgradeViewHolder's six bound view fields by id from the source view, checking each one's
 * type, and nulls them on unbind; calling unbind a second time throws.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class UpgradeViewHolder_ViewBinding implements Unbinder {
  private UpgradeViewHolder target;

  public UpgradeViewHolder_ViewBinding(UpgradeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a mismatch
    // between layout and holder fails as soon as the holder is bound.
    target.cellBg = Utils.findRequiredViewAsType(source, R.id.cellBg, "field 'cellBg'", ImageView.class);
    target.cellPriceBg = Utils.findRequiredViewAsType(source, R.id.cellPriceBg, "field 'cellPriceBg'", ViewGroup.class);
    target.cellPreview = Utils.findRequiredViewAsType(source, R.id.cellPreview, "field 'cellPreview'", ImageView.class);
    target.upgradePriceText = Utils.findRequiredViewAsType(source, R.id.upgradePriceText, "field 'upgradePriceText'", StrokedTextView.class);
    target.upgradeCoin = Utils.findRequiredViewAsType(source, R.id.upgradeCoin, "field 'upgradeCoin'", ImageView.class);
    target.upgradeCurrentCheck = Utils.findRequiredViewAsType(source, R.id.upgradeCurrentCheck, "field 'upgradeCurrentCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpgradeViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellBg = null;
    target.cellPriceBg = null;
    target.cellPreview = null;
    target.upgradePriceText = null;
    target.upgradeCoin = null;
    target.upgradeCurrentCheck = null;
  }
}
