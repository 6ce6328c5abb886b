/*
 * Binds ProofsActivity's annotated fields to views of its inflated layout and sends clicks on the
 * back button, tooltip, coin box and key box to its handlers, then undoes both in unbind. Each
 * lookup is required, so the layout must contain every id used here, and a view of the wrong class
 * fails binding. The four clicked views are kept here so unbind can detach their listeners after
 * the activity's fields are nulled; unbind may be called only once.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class ProofsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which makes a second unbind throw.
   */
  private ProofsActivity target;

  private View backBtnView;

  private View mainTooltipView;

  private View coinsBoxView;

  private View keysBoxView;

  /**
   * Listeners capture the target parameter, not the field, so they stay live until unbind clears
   * them.
   */
  public ProofsActivity_ViewBinding(ProofsActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.roomRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    // settingsBtn and toolbarAchievementsRoot are bound only as fields; ProofsActivity hides them
    // right after binding.
    target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tutorialContainer = Utils.findRequiredViewAsType(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = Utils.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipClick();
      }
    });
    // coinsBox and keysBox have no activity field; the clicked view p0 is passed on and becomes
    // the tooltip's anchor.
    view = Utils.findRequiredView(source, R.id.coinsBox, "method 'onCoinsClick'");
    coinsBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    ProofsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, then detaches the four listeners through the kept
    // references.
    target.rootView = null;
    target.totalDiamonds = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.backBtn = null;
    target.toolbarAchievementsRoot = null;
    target.settingsBtn = null;
    target.energyBox = null;
    target.recyclerView = null;
    target.tutorialContainer = null;
    target.tutorialHand = null;
    target.mainTooltip = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    mainTooltipView.setOnClickListener(null);
    mainTooltipView = null;
    coinsBoxView.setOnClickListener(null);
    coinsBoxView = null;
    keysBoxView.setOnClickListener(null);
    keysBoxView = null;
  }
}
