package com.jalsario.premium.coloring.book.ui.activity;

import binding.ViewClickListener;
import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Connects the activity's fields and click handlers to views found by id in the source view.
 */
public class CharactersActivity_ViewBinding implements Unbinder {
  private CharactersActivity target;

  private View mainTooltipView;

  private View coinsBoxView;

  private View keysBoxView;

  private View backBtnView;

  public CharactersActivity_ViewBinding(final CharactersActivity target, View source) {
    this.target = target;

    View view;
    // The rootView field is bound to the roomRoot id. Several fields below also use ids whose
    // names differ from the field names.
    target.rootView = ViewFinder.findRequiredViewAsType(source, R.id.roomRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = ViewFinder.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = ViewFinder.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = ViewFinder.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    // The back button is stored in the target's field and also used to dispatch onBackClick.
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
    // Both tutorial fields use ids with the mainTutorial prefix.
    target.tutorialContainer = ViewFinder.findRequiredViewAsType(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = ViewFinder.findRequiredViewAsType(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    // The view is looked up once and then cast, so the same TextView is used both as the tooltip
    // field and as its click source.
    view = ViewFinder.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = ViewFinder.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipClick();
      }
    });
    // The coins box has no field on the activity. The clicked view is passed on to serve as the
    // tooltip anchor.
    view = ViewFinder.findRequiredView(source, R.id.coinsBox, "method 'onCoinsClick'");
    coinsBoxView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoinsClick(p0);
      }
    });
    // The keys box is wired the same way: the clicked view becomes the anchor for the end-aligned
    // tooltip.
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
