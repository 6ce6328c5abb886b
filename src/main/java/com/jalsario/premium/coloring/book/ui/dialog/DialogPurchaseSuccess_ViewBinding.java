package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPurchaseSuccess_ViewBinding implements Unbinder {
  private DialogPurchaseSuccess target;

  private View okBtnView;

  public DialogPurchaseSuccess_ViewBinding(DialogPurchaseSuccess target, View source) {
    this.target = target;

    View view;
    view = d_2.d(source, R.id.shopOkBtn, "method 'onOkClick'");
    okBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onOkClick();
      }
    });
  }
}
