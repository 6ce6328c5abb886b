/*
 * Binds a ClearColoringDialog's exit and no views by required lookup and gives each one a
 * debouncing click listener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class ClearColoringDialog_ViewBinding implements Unbinder {
  private View exitView;

  private View noView;

  public ClearColoringDialog_ViewBinding(ClearColoringDialog target, View source) {
    // The description string names the handler method, so a missing exit or no view throws with
    // that method name in the message.
    exitView = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
    noView = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
  }
}
