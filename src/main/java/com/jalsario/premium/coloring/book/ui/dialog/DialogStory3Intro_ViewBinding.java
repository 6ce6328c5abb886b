package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Taps anywhere on touchView advance the intro. continueBtn itself has only a field and no click
 * handler here.
 */
public class DialogStory3Intro_ViewBinding implements Unbinder {
  private DialogStory3Intro target;

  private View touchView;

  private View skipBtnView;

  public DialogStory3Intro_ViewBinding(DialogStory3Intro target, View source) {
    this.target = target;

    target.recyclerView = d_2.e(source, R.id.introRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.continueBtn = d_2.e(source, R.id.continueBtn, "field 'continueBtn'", TextView.class);
    View view = d_2.d(source, R.id.touchView, "method 'onContinueClick'");
    touchView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onContinueClick();
      }
    });
    // Skip calls onSkipClick, which marks the story shown and dismisses immediately.
    view = d_2.d(source, R.id.skipBtn, "method 'onSkipClick'");
    skipBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSkipClick();
      }
    });
  }
}
