package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogRateUs_ViewBinding implements Unbinder {
  private DialogRateUs target;

  private View closeBtnView;

  private View star1View;

  private View star2View;

  private View star3View;

  private View star4View;

  private View star5View;

  public DialogRateUs_ViewBinding(DialogRateUs target, View source) {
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
    view = d_2.d(source, R.id.star1, "method 'onStarClick'");
    star1View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onStarClick(v);
      }
    });
    view = d_2.d(source, R.id.star2, "method 'onStarClick'");
    star2View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onStarClick(v);
      }
    });
    view = d_2.d(source, R.id.star3, "method 'onStarClick'");
    star3View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onStarClick(v);
      }
    });
    view = d_2.d(source, R.id.star4, "method 'onStarClick'");
    star4View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onStarClick(v);
      }
    });
    view = d_2.d(source, R.id.star5, "method 'onStarClick'");
    star5View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onStarClick(v);
      }
    });
    target.stars = d_2.g(new ImageView[]{
        d_2.e(source, R.id.star1, "field 'stars'", ImageView.class), 
        d_2.e(source, R.id.star2, "field 'stars'", ImageView.class), 
        d_2.e(source, R.id.star3, "field 'stars'", ImageView.class), 
        d_2.e(source, R.id.star4, "field 'stars'", ImageView.class), 
        d_2.e(source, R.id.star5, "field 'stars'", ImageView.class)});
  }
}
