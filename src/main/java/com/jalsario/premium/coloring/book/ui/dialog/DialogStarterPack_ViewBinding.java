/*
 * Fills DialogStarterPack's fields from its layout and wires two debounced clicks: the buy button
 * to onBuyClick and the close button to onCloseClick. The constructor needs every id present and
 * of the stated type. unbind clears the fields and listeners, and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogStarterPack_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private DialogStarterPack target;

  /**
   * Kept only so unbind can remove the listeners; the close button has no dialog field.
   */
  private View packBuyBtnView;

  private View closeBtnView;

  public DialogStarterPack_ViewBinding(DialogStarterPack target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view is not of the given class, so the layout
    // must keep all eleven typed views.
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
    // The buy button is looked up untyped and cast to ViewGroup for the field, and the same view
    // gets the click listener.
    View view = Utils.findRequiredView(source, R.id.packBuyBtn, "field 'packBuyBtn' and method 'onBuyClick'");
    target.packBuyBtn = Utils.castView(view, R.id.packBuyBtn, "field 'packBuyBtn'", ViewGroup.class);
    packBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    // Close is method-only: it has no field, so closeBtnView is the one reference to it.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be cleared after target is nulled.
    DialogStarterPack target = this.target;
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

    // Removing the listeners stops taps from reaching the dialog after unbind.
    packBuyBtnView.setOnClickListener(null);
    packBuyBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
