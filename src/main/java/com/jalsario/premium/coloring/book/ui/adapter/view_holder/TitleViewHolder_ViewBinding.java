/*
 * Looks up the required TextView with id title in the source view while binding a TitleViewHolder;
 * a missing or wrongly typed view makes the lookup throw.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

public class TitleViewHolder_ViewBinding implements Unbinder {
  public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
