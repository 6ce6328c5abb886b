/*
 * Binds a DialogNoGems by finding its required close and buy buttons and attaching debounced
 * listeners that call onCloseClick and onBuyBtnClick. The dialog has no bound view fields, so the
 * binding only keeps the two button views so unbind can detach their listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogNoGems_ViewBinding implements Unbinder {
  private DialogNoGems target;

  private View closeBtnView;

  private View buyBtnView;

  public DialogNoGems_ViewBinding(final DialogNoGems target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyBtnClick'");
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onBuyBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogNoGems target = this.target;
    // Calling unbind a second time throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
