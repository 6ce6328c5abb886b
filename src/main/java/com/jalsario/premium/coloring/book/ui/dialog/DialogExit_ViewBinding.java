/*
 * Routes DialogExit's yesBtn and noBtn to onExitClick and onNoClick through debounced listeners,
 * keeping both views so unbind can detach them. No fields are bound, so unbind only marks itself
 * cleared and detaches the listeners; a second call throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogExit_ViewBinding implements Unbinder {
  private DialogExit target;

  private View yesBtnView;

  private View noBtnView;

  public DialogExit_ViewBinding(final DialogExit target, View source) {
    this.target = target;

    View view;
    // Throws at construction, with an exception naming onExitClick, if the layout has no yesBtn.
    view = Utils.findRequiredView(source, R.id.yesBtn, "method 'onExitClick'");
    yesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onNoClick'");
    noBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogExit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    yesBtnView.setOnClickListener(null);
    yesBtnView = null;
    noBtnView.setOnClickListener(null);
    noBtnView = null;
  }
}
