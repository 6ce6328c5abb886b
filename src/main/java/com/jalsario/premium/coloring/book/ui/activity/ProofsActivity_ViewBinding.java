package com.jalsario.premium.coloring.book.ui.activity;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the proofs layout's views to ProofsActivity fields. Here rootView comes from
 * R.id.roomRoot, not menuRoot.
 */
public class ProofsActivity_ViewBinding implements Unbinder {
  private ProofsActivity target;

  private View backBtnView;

  private View mainTooltipView;

  private View coinsBoxView;

  private View keysBoxView;

  public ProofsActivity_ViewBinding(ProofsActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = d_2.e(source, R.id.roomRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = d_2.e(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = d_2.e(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = d_2.e(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    view = d_2.d(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onBackClick();
      }
    });
    target.toolbarAchievementsRoot = d_2.e(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    // settingsBtn and energyBox get no listener. ProofsActivity only hides them in onCreate.
    target.settingsBtn = d_2.d(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = d_2.e(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.recyclerView = d_2.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tutorialContainer = d_2.e(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = d_2.e(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    view = d_2.d(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = d_2.b(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onTooltipClick();
      }
    });
    // The coins and keys handlers receive the clicked view p0, which ProofsActivity uses as the
    // anchor when positioning its tooltip.
    view = d_2.d(source, R.id.coinsBox, "method 'onCoinsClick'");
    coinsBoxView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onCoinsClick(p0);
      }
    });
    view = d_2.d(source, R.id.keysBox, "method 'onKeysClick'");
    keysBoxView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onKeysClick(p0);
      }
    });
  }
}
