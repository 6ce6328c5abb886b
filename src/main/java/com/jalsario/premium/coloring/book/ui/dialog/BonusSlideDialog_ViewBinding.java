/*
 * Looks up the required view with id root while binding a BonusSlideDialog, so a layout without
 * that id throws with a message naming the root field.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class BonusSlideDialog_ViewBinding implements Unbinder {
  public BonusSlideDialog_ViewBinding(BonusSlideDialog target, View source) {
    Utils.findRequiredView(source, R.id.root, "field 'root'");
    throw null;
  }

  @Override
  public void unbind() {
  }
}
