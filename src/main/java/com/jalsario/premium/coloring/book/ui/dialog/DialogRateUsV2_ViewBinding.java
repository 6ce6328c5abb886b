/*
 * Wires DialogRateUsV2 to its layout. The close view fills the dialog's closeBtn field and
 * forwards clicks to onCloseClick. The rate view only forwards clicks to onRateClick. unbind nulls
 * the field, removes both listeners and throws if it is called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogRateUsV2_ViewBinding implements Unbinder {
  private DialogRateUsV2 target;

  private View closeBtnView;

  private View rateBtnView;

  public DialogRateUsV2_ViewBinding(DialogRateUsV2 target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, because the dialog animates this
    // same view.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onCloseClick'");
    target.closeBtn = view;
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The rate view is required but has no dialog field, so rateBtnView is its only reference.
    view = Utils.findRequiredView(source, R.id.rateBtn, "method 'onRateClick'");
    rateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogRateUsV2 target = this.target;
    // Nulling target first marks the binding as cleared, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;

    // Both listeners are removed so that neither view keeps the dialog reachable.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    rateBtnView.setOnClickListener(null);
    rateBtnView = null;
  }
}
