/*
 * Wires DialogRateUs to its layout. The close view fills closeBtn and forwards clicks to
 * onCloseClick. Each of the five star views gets its own debouncing listener that passes the
 * tapped view to onStarClick. The same five ids are looked up again as ImageView to build the
 * stars list, in star1 to star5 order. unbind nulls both fields, removes all six listeners and
 * throws on a second call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogRateUs_ViewBinding implements Unbinder {
  private DialogRateUs target;

  /**
   * Listener-bearing views are kept here so that unbind can reach them after the dialog's fields
   * are nulled. The stars list alone would not be enough, because it is cleared first.
   */
  private View closeBtnView;

  /**
   * One field per star, since each star gets its own listener instance.
   */
  private View star1View;

  private View star2View;

  private View star3View;

  private View star4View;

  private View star5View;

  public DialogRateUs_ViewBinding(DialogRateUs target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onCloseClick'");
    target.closeBtn = view;
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // Star views are looked up as plain View for the click, and later cast to ImageView for the
    // list. A star that is not an ImageView fails only at the second lookup.
    view = Utils.findRequiredView(source, R.id.star1, "method 'onStarClick'");
    star1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, because onStarClick reads the rating from its tag.
        target.onStarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "method 'onStarClick'");
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "method 'onStarClick'");
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "method 'onStarClick'");
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "method 'onStarClick'");
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick(v);
      }
    });
    // The list order is star1 to star5. DialogRateUs uses this order both for the tags it assigns
    // and to decide which star gets the larger pulse.
    target.stars = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", ImageView.class)});
  }

  @Override
  public void unbind() {
    DialogRateUs target = this.target;
    // A repeat unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.stars = null;

    // Each listener is removed and its reference dropped, so that no view calls into the dialog
    // after unbind.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
