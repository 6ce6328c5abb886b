/*
 * Fills RoomPartViewHolder's three bound view fields by looking up each id in the source view, and
 * nulls them again on unbind; a second unbind throws.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.view.RoomBackgroundView;

public class RoomPartViewHolder_ViewBinding implements Unbinder {
  private RoomPartViewHolder target;

  public RoomPartViewHolder_ViewBinding(RoomPartViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing; the AsType form also checks the view's class.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.backgroundView, "field 'backgroundView'", RoomBackgroundView.class);
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.particleView = Utils.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RoomPartViewHolder target = this.target;
    // Nulling target first allows each binding exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.cancelView = null;
    target.particleView = null;
  }
}
