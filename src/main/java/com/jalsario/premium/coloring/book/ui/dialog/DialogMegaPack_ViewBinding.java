/*
 * Wires a DialogMegaPack to its layout. The constructor looks up each required view under source
 * by id and stores it in the dialog's package-visible fields. It also attaches click listeners
 * that call the dialog's onBuyClick and onCloseClick. The two clickable views are kept here so
 * unbind can detach their listeners. unbind may run at most once per binding; it clears the
 * dialog's view fields and both listeners, so the dialog no longer reaches the views.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogMegaPack_ViewBinding implements Unbinder {
  private DialogMegaPack target;

  private View buyBtnView;

  private View closeBtnView;

  public DialogMegaPack_ViewBinding(final DialogMegaPack target, View source) {
    this.target = target;

    View view;
    target.gemsCountText = Utils.findRequiredViewAsType(source, R.id.packGemsCount, "field 'gemsCountText'", TextView.class);
    target.energyCountText = Utils.findRequiredViewAsType(source, R.id.packEnergyCount, "field 'energyCountText'", TextView.class);
    target.coinsCountText = Utils.findRequiredViewAsType(source, R.id.packCoinsCount, "field 'coinsCountText'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.bucketRoot = Utils.findRequiredViewAsType(source, R.id.packBucketRoot, "field 'bucketRoot'", ViewGroup.class);
    target.hintRoot = Utils.findRequiredViewAsType(source, R.id.packHintRoot, "field 'hintRoot'", ViewGroup.class);
    target.brushRoot = Utils.findRequiredViewAsType(source, R.id.packBrushRoot, "field 'brushRoot'", ViewGroup.class);
    target.bucketCount = Utils.findRequiredViewAsType(source, R.id.packBucketCount, "field 'bucketCount'", TextView.class);
    target.hintCount = Utils.findRequiredViewAsType(source, R.id.packHintCount, "field 'hintCount'", TextView.class);
    target.brushCount = Utils.findRequiredViewAsType(source, R.id.packBrushCount, "field 'brushCount'", TextView.class);
    // The buy button view serves twice: the dialog gets it as a ViewGroup field, and the same view
    // receives the buy click listener. castView reports a type mismatch using the field
    // description.
    view = Utils.findRequiredView(source, R.id.packBuyBtn, "field 'packBuyBtn' and method 'onBuyClick'");
    target.packBuyBtn = Utils.castView(view, R.id.packBuyBtn, "field 'packBuyBtn'", ViewGroup.class);
    buyBtnView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops rapid repeat clicks before
    // doClick forwards to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    // The close button is kept only for unbind; the dialog has no field for it.
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogMegaPack target = this.target;
    // A second unbind finds target already null and throws instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemsCountText = null;
    target.energyCountText = null;
    target.coinsCountText = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.bucketRoot = null;
    target.hintRoot = null;
    target.brushRoot = null;
    target.bucketCount = null;
    target.hintCount = null;
    target.brushCount = null;
    target.packBuyBtn = null;

    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
