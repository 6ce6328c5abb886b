package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the starter pack views to the dialog's fields. Tapping packBuyBtn calls onBuyClick, and
 * the close button, which has no field, calls onCloseClick.
 */
public class DialogStarterPack_ViewBinding implements Unbinder {
  private DialogStarterPack target;

  private View packBuyBtnView;

  private View closeBtnView;

  public DialogStarterPack_ViewBinding(DialogStarterPack target, View source) {
    this.target = target;

    target.gemsCountText = d_2.e(source, R.id.packGemsCount, "field 'gemsCountText'", TextView.class);
    target.energyCountText = d_2.e(source, R.id.packEnergyCount, "field 'energyCountText'", TextView.class);
    target.coinsCountText = d_2.e(source, R.id.packCoinsCount, "field 'coinsCountText'", TextView.class);
    target.oldPrice = d_2.e(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = d_2.e(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.bucketRoot = d_2.e(source, R.id.packBucketRoot, "field 'bucketRoot'", ViewGroup.class);
    target.hintRoot = d_2.e(source, R.id.packHintRoot, "field 'hintRoot'", ViewGroup.class);
    target.brushRoot = d_2.e(source, R.id.packBrushRoot, "field 'brushRoot'", ViewGroup.class);
    target.bucketCount = d_2.e(source, R.id.packBucketCount, "field 'bucketCount'", TextView.class);
    target.hintCount = d_2.e(source, R.id.packHintCount, "field 'hintCount'", TextView.class);
    target.brushCount = d_2.e(source, R.id.packBrushCount, "field 'brushCount'", TextView.class);
    // packBuyBtn is both the dialog's ViewGroup field and the click source.
    View view = d_2.d(source, R.id.packBuyBtn, "field 'packBuyBtn' and method 'onBuyClick'");
    target.packBuyBtn = d_2.b(view, R.id.packBuyBtn, "field 'packBuyBtn'", ViewGroup.class);
    packBuyBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onBuyClick();
      }
    });
    view = d_2.d(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseClick();
      }
    });
  }
}
