package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPremiumSubscription_ViewBinding implements Unbinder {
  private DialogPremiumSubscription target;

  private View monthBtnView;

  private View weekBtnView;

  private View continueBtnView;

  private View closeBtnView;

  public DialogPremiumSubscription_ViewBinding(DialogPremiumSubscription target, View source) {
    this.target = target;

    View view;
    view = d_2.d(source, R.id.premiumSubscriptionMonthBtn, "field 'monthBtn' and method 'onMonthSubscriptionClick'");
    target.monthBtn = d_2.b(view, R.id.premiumSubscriptionMonthBtn, "field 'monthBtn'", ViewGroup.class);
    monthBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onMonthSubscriptionClick();
      }
    });
    target.monthPrice = d_2.e(source, R.id.premiumSubscriptionMonthPrice, "field 'monthPrice'", TextView.class);
    view = d_2.d(source, R.id.premiumSubscriptionWeekBtn, "field 'weekBtn' and method 'onWeekSubscriptionClick'");
    target.weekBtn = d_2.b(view, R.id.premiumSubscriptionWeekBtn, "field 'weekBtn'", ViewGroup.class);
    weekBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onWeekSubscriptionClick();
      }
    });
    target.weekPrice = d_2.e(source, R.id.premiumSubscriptionWeekPrice, "field 'weekPrice'", TextView.class);
    view = d_2.d(source, R.id.premiumSubscriptionContinueBtn, "method 'onContinueClick'");
    continueBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onContinueClick();
      }
    });
    view = d_2.d(source, R.id.premiumSubscriptionCloseBtn, "method 'onCloseCLick'");
    closeBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseCLick();
      }
    });
  }
}
