/*
 * Wires DialogPurchaseSuccess's OK button to its onOkClick handler, and detaches it again on
 * unbind.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPurchaseSuccess_ViewBinding implements Unbinder {
  private DialogPurchaseSuccess target;

  private View okBtnView;

  public DialogPurchaseSuccess_ViewBinding(DialogPurchaseSuccess target, View source) {
    this.target = target;

    View view;
    // The view with id shopOkBtn is required, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.shopOkBtn, "method 'onOkClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPurchaseSuccess target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the listener's reference to the dialog.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
