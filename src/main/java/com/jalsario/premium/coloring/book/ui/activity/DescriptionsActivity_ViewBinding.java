/*
 * Wires DescriptionsActivity's fields and click handlers to views in the inflated layout, and
 * reverses this in unbind. The constructor finds each view by id, assigns the activity's field,
 * and installs DebouncingOnClickListener wrappers on the back button, tooltip, coin box and key
 * box that call the activity's handlers. It keeps its own references to those four views, so
 * unbind can clear the activity's fields first and still detach the listeners.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DescriptionsActivity_ViewBinding implements Unbinder {
  private DescriptionsActivity target;

  private View mainTooltipView;

  /**
   * The coin-box and key-box views are held only here, because the activity has no fields for
   * them.
   */
  private View coinsBoxView;

  private View keysBoxView;

  private View backBtnView;

  public DescriptionsActivity_ViewBinding(final DescriptionsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is absent, or
    // if the view is not of the requested class.
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backBtnView = view;
    // Debouncing ignores a click that arrives right after another, so a fast double tap runs
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = Utils.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.coinsBox, "method 'onCoinsClick'");
    coinsBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the tooltip is anchored to it.
        target.onCoinsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keysBox, "method 'onKeysClick'");
    keysBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeysClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DescriptionsActivity target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalDiamonds = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.backBtn = null;
    target.toolbarAchievementsRoot = null;
    target.settingsBtn = null;
    target.energyBox = null;
    target.recyclerView = null;
    target.mainTooltip = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    mainTooltipView.setOnClickListener(null);
    mainTooltipView = null;
    coinsBoxView.setOnClickListener(null);
    coinsBoxView = null;
    keysBoxView.setOnClickListener(null);
    keysBoxView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
