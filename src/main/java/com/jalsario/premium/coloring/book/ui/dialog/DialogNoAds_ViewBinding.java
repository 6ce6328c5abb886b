/*
 * Binds a DialogNoAds by finding its required OK button and attaching a debounced listener that
 * calls onOkClick. The button is kept so unbind can detach the listener, and a second unbind
 * throws because target is already null.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogNoAds_ViewBinding implements Unbinder {
  private DialogNoAds target;

  private View okBtnView;

  public DialogNoAds_ViewBinding(final DialogNoAds target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.noAdsOkBtn, "method 'onOkClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogNoAds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The dialog has no bound view fields, so only the listener needs clearing.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
