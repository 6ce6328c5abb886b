/*
 * Connects the views of one palette row to a ColorViewHolder, and later releases them. The
 * constructor fills each holder field from the row's view tree. unbind clears those fields, and it
 * may run only once for each binding.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.ColorProgressView;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ColorViewHolder target;

  /**
   * Each lookup finds a view by layout id and casts it to the field's type. ButterKnife's required
   * lookups throw when the id is absent from source, so a row layout that lacks any of these five
   * views fails here.
   */
  public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder target, View source) {
    this.target = target;

    target.colorNumber = Utils.findRequiredViewAsType(source, R.id.colorNumber, "field 'colorNumber'", StrokedTextView.class);
    target.colorProgressView1 = Utils.findRequiredViewAsType(source, R.id.colorProgressView1, "field 'colorProgressView1'", ColorProgressView.class);
    target.colorProgressView2 = Utils.findRequiredViewAsType(source, R.id.colorProgressView2, "field 'colorProgressView2'", ColorProgressView.class);
    target.colorFrame = Utils.findRequiredViewAsType(source, R.id.colorFrame, "field 'colorFrame'", ImageView.class);
    target.colorContainer = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");
  }

  @Override
  public void unbind() {
    ColorAdapter.ColorViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorNumber = null;
    target.colorProgressView1 = null;
    target.colorProgressView2 = null;
    target.colorFrame = null;
    target.colorContainer = null;
  }
}
