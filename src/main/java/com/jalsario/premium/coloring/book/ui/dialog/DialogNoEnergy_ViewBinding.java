/*
 * Binds a DialogNoEnergy to its layout. It stores the watch-ad button, its label and icon, both
 * message texts and the watch-ads group in the dialog's fields. It attaches debounced click
 * listeners to the watch-ad, close and buy views, which call onWatchBtnClick, onCloseClick and
 * onBuyBtnClick. The dialog's constructor reads these fields right after binding, so each view
 * must exist in the layout or binding fails with an exception. unbind may run only once; it nulls
 * the six fields and removes the three listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogNoEnergy_ViewBinding implements Unbinder {
  private DialogNoEnergy target;

  private View watchAdBtnView;

  private View closeBtnView;

  private View buyBtnView;

  public DialogNoEnergy_ViewBinding(final DialogNoEnergy target, View source) {
    this.target = target;

    View view;
    // The watch-ad button is both a field and a click target, so one lookup serves both. The
    // greyed state the dialog sets does not stop clicks from reaching onWatchBtnClick.
    view = Utils.findRequiredView(source, R.id.watchAdBtn, "field 'watchAdBtn' and method 'onWatchBtnClick'");
    target.watchAdBtn = Utils.castView(view, R.id.watchAdBtn, "field 'watchAdBtn'", ImageView.class);
    watchAdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onWatchBtnClick();
      }
    });
    target.watchAdBtnText = Utils.findRequiredViewAsType(source, R.id.watchAdBtnText, "field 'watchAdBtnText'", TextView.class);
    target.noAdsText = Utils.findRequiredViewAsType(source, R.id.noAdsText, "field 'noAdsText'", TextView.class);
    target.watchAdIcon = Utils.findRequiredViewAsType(source, R.id.watchAdIcon, "field 'watchAdIcon'", ImageView.class);
    target.watchAdsGroup = Utils.findRequiredViewAsType(source, R.id.watchAdsGroup, "field 'watchAdsGroup'", Group.class);
    target.noAdsText2 = Utils.findRequiredViewAsType(source, R.id.noAdsText2, "field 'noAdsText2'", TextView.class);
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
    DialogNoEnergy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.watchAdBtn = null;
    target.watchAdBtnText = null;
    target.noAdsText = null;
    target.watchAdIcon = null;
    target.watchAdsGroup = null;
    target.noAdsText2 = null;

    watchAdBtnView.setOnClickListener(null);
    watchAdBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
