/*
 * Looks up the exit and no views in the given layout and attaches a debouncing click listener to
 * each. Unlike the other bindings, it writes no fields into the ExitDialog and keeps no reference
 * to it. unbind checks viewExit to tell whether it already ran, then removes both listeners and
 * drops the views.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private View viewExit;

  private View viewNo;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
    if (viewExit == null) throw new IllegalStateException("Bindings already cleared.");

    viewExit.setOnClickListener(null);
    viewExit = null;
    viewNo.setOnClickListener(null);
    viewNo = null;
  }
}
