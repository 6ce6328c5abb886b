/*
 * Binds a DialogNeedBomb to its layout. It stores the required gems price text view in the dialog
 * and attaches debounced click listeners to the gems, video and close buttons, which forward to
 * onBuyClick, onWatchVideoClick and onCloseCLick. The three button views are held only so unbind
 * can remove their listeners, and unbind throws if it is called after the first time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogNeedBomb_ViewBinding implements Unbinder {
  private DialogNeedBomb target;

  private View gemsBtnView;

  private View videoBtnView;

  private View closeBtnView;

  public DialogNeedBomb_ViewBinding(final DialogNeedBomb target, View source) {
    this.target = target;

    View view;
    target.gemsPrice = Utils.findRequiredViewAsType(source, R.id.gemsPrice, "field 'gemsPrice'", TextView.class);
    // A missing button id fails here, with an exception naming the method the button should
    // trigger, and not later at click time.
    view = Utils.findRequiredView(source, R.id.bombForGemsBtn, "method 'onBuyClick'");
    gemsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bombForVideoBtn, "method 'onWatchVideoClick'");
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onWatchVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseCLick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onCloseCLick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogNeedBomb target = this.target;
    // target is read into a local and the field is nulled first, so a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemsPrice = null;

    gemsBtnView.setOnClickListener(null);
    gemsBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
