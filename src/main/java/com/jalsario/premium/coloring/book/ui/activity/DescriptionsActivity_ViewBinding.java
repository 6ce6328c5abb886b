package com.jalsario.premium.coloring.book.ui.activity;

import binding.ViewClickListener;
import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the description screen's fields and its back, tooltip, coins and keys handlers to views by
 * id.
 */
public class DescriptionsActivity_ViewBinding implements Unbinder {
  private DescriptionsActivity target;

  private View mainTooltipView;

  private View coinsBoxView;

  private View keysBoxView;

  private View backBtnView;

  public DescriptionsActivity_ViewBinding(final DescriptionsActivity target, View source) {
    this.target = target;

    View view;
    // The three counters are bound by ids that match their field names.
    target.totalDiamonds = ViewFinder.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = ViewFinder.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = ViewFinder.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    // The back button is both stored as a field and used to dispatch onBackClick.
    view = ViewFinder.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backBtnView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.toolbarAchievementsRoot = ViewFinder.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    // The settingsBtn field corresponds to the settings id.
    target.settingsBtn = ViewFinder.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = ViewFinder.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both as the tooltip field and as its click target.
    view = ViewFinder.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = ViewFinder.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipClick();
      }
    });
    // The coins box is click-only. The clicked view is passed on as the tooltip anchor.
    view = ViewFinder.findRequiredView(source, R.id.coinsBox, "method 'onCoinsClick'");
    coinsBoxView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoinsClick(p0);
      }
    });
    // The keys box is click-only. Its view becomes the anchor for end alignment.
    view = ViewFinder.findRequiredView(source, R.id.keysBox, "method 'onKeysClick'");
    keysBoxView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeysClick(p0);
      }
    });
  }
}
