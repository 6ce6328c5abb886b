package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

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
    view = d_2.d(source, R.id.closeBtn, "field 'closeBtn' and method 'onCloseClick'");
    target.closeBtn = view;
    closeBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseClick();
      }
    });
    view = d_2.d(source, R.id.rateBtn, "method 'onRateClick'");
    rateBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRateClick();
      }
    });
  }
}
