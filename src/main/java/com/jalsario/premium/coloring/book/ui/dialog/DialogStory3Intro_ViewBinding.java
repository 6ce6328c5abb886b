/*
 * Binds DialogStory3Intro's list and continue prompt by id and routes taps through debounced
 * listeners: the touch area to onContinueClick and the skip button to onSkipClick. unbind clears
 * the two fields and both listeners, and throws on a second call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogStory3Intro_ViewBinding implements Unbinder {
  private DialogStory3Intro target;

  /**
   * The touch area and skip button have no dialog fields, so these are the only references unbind
   * uses.
   */
  private View touchView;

  private View skipBtnView;

  public DialogStory3Intro_ViewBinding(DialogStory3Intro target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.introRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continueBtn, "field 'continueBtn'", TextView.class);
    // Continue is driven by the touch view, not by continueBtn, which the dialog uses only for its
    // blink.
    View view = Utils.findRequiredView(source, R.id.touchView, "method 'onContinueClick'");
    touchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipBtn, "method 'onSkipClick'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogStory3Intro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.continueBtn = null;

    touchView.setOnClickListener(null);
    touchView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
