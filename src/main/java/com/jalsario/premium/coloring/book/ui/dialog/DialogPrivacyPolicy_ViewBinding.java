package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
  private DialogPrivacyPolicy target;

  private View acceptBtnView;

  public DialogPrivacyPolicy_ViewBinding(DialogPrivacyPolicy target, View source) {
    this.target = target;

    View view;
    target.text = d_2.e(source, R.id.privacyText, "field 'text'", TextView.class);
    view = d_2.d(source, R.id.acceptBtn, "method 'onAcceptClick'");
    acceptBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onAcceptClick();
      }
    });
  }
}
