/*
 * Wires DialogPremiumSubscription to its layout. The constructor fills the four view fields and
 * puts debouncing click listeners on the month, week, continue and close views, each forwarding to
 * the matching handler. The views that carry listeners are also kept in fields of this binding, so
 * unbind can detach the listeners after it nulls the dialog's fields. unbind may run only once and
 * throws on a second call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPremiumSubscription_ViewBinding implements Unbinder {
  private DialogPremiumSubscription target;

  /**
   * There are four listener-bearing views. Continue and close have no field on the dialog, so this
   * binding is their only reference.
   */
  private View monthBtnView;

  private View weekBtnView;

  private View continueBtnView;

  private View closeBtnView;

  public DialogPremiumSubscription_ViewBinding(DialogPremiumSubscription target, View source) {
    this.target = target;

    View view;
    // The month button both fills monthBtn and takes the click. It is looked up once, then cast to
    // ViewGroup, which fails if the layout gives that id another type.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionMonthBtn, "field 'monthBtn' and method 'onMonthSubscriptionClick'");
    target.monthBtn = Utils.castView(view, R.id.premiumSubscriptionMonthBtn, "field 'monthBtn'", ViewGroup.class);
    monthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthSubscriptionClick();
      }
    });
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.premiumSubscriptionMonthPrice, "field 'monthPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionWeekBtn, "field 'weekBtn' and method 'onWeekSubscriptionClick'");
    target.weekBtn = Utils.castView(view, R.id.premiumSubscriptionWeekBtn, "field 'weekBtn'", ViewGroup.class);
    weekBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekSubscriptionClick();
      }
    });
    target.weekPrice = Utils.findRequiredViewAsType(source, R.id.premiumSubscriptionWeekPrice, "field 'weekPrice'", TextView.class);
    // Continue has only a click handler and no field, so the view is stored only in
    // continueBtnView.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionContinueBtn, "method 'onContinueClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    // The handler name onCloseCLick is used as declared on the dialog.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionCloseBtn, "method 'onCloseCLick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseCLick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPremiumSubscription target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthBtn = null;
    target.monthPrice = null;
    target.weekBtn = null;
    target.weekPrice = null;

    // Each listener is removed before its reference is dropped. Otherwise a view that outlives the
    // binding would still call into the dialog.
    monthBtnView.setOnClickListener(null);
    monthBtnView = null;
    weekBtnView.setOnClickListener(null);
    weekBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
