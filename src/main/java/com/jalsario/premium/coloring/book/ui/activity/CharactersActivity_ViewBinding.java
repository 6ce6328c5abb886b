/*
 * Connects CharactersActivity's annotated fields and click handlers to views in the inflated
 * layout, and undoes this in unbind. The constructor finds each view by id and stores it in the
 * activity's field. It wraps back, tooltip, coin-box and key-box clicks in
 * DebouncingOnClickListener instances that forward to the activity. The clickable views are also
 * kept in this object's own fields, so unbind can remove their listeners after clearing the
 * activity's fields.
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

public class CharactersActivity_ViewBinding implements Unbinder {
  private CharactersActivity target;

  /**
   * These four references let unbind detach listeners even though the activity's fields are
   * already null and coinsBox and keysBox have no activity field at all.
   */
  private View mainTooltipView;

  private View coinsBoxView;

  private View keysBoxView;

  private View backBtnView;

  public CharactersActivity_ViewBinding(final CharactersActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws IllegalStateException naming the quoted field or method when the id is
    // absent from the layout. The AsType variants also fail when the view is of the wrong class.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.roomRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backBtnView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after another, so a fast
    // double tap runs onBackClick once.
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
    target.tutorialContainer = Utils.findRequiredViewAsType(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    // The tooltip is found once as a plain View for the listener and cast separately for the typed
    // field.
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
        // The clicked view is passed on so that onCoinsClick can anchor the tooltip to it.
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
    CharactersActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops these views from calling into the activity after unbinding.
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
