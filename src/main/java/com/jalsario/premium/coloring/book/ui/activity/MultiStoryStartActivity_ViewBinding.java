package com.jalsario.premium.coloring.book.ui.activity;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;

/**
 * Binds the main menu layout's views to MultiStoryStartActivity fields and routes their clicks to
 * its handler methods. Every id used here must exist in the layout given as source.
 */
public class MultiStoryStartActivity_ViewBinding implements Unbinder {
  private MultiStoryStartActivity target;

  /**
   * Each field ending in View keeps a view that got a click listener below, one per registered
   * handler.
   */
  private View backView;

  private View settingsMenuRootView;

  private View musicTextView;

  private View achievementsTextView;

  private View mainTooltipView;

  private View settingsBtnView;

  private View settingsTextView;

  private View diamondBoxView;

  private View energyBoxView;

  private View achievementBadgeView;

  private View coinsBoxView;

  private View keysBoxView;

  /**
   * All field assignments and listeners are set up once, in this constructor. The target's fields
   * are usable only after it returns.
   */
  public MultiStoryStartActivity_ViewBinding(MultiStoryStartActivity target, View source) {
    this.target = target;

    View view;
    // Field names and ids differ in several places: rootView comes from menuRoot, backBtn from
    // backButton, settingsBtn from settings and tutorialContainer from mainTutorialContainer.
    // Renaming either side means editing this file too.
    target.rootView = d_2.e(source, R.id.menuRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = d_2.e(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalEnergy = d_2.e(source, R.id.totalEnergy, "field 'totalEnergy'", TextView.class);
    target.timeToIncrease = d_2.e(source, R.id.timeToIncrease, "field 'timeToIncrease'", TextView.class);
    target.progressBar = d_2.e(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.energyBackground = d_2.e(source, R.id.energyBackground, "field 'energyBackground'", ImageView.class);
    target.toolbarAchievementsRoot = d_2.e(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.navigationBar = d_2.e(source, R.id.navigationBar, "field 'navigationBar'", BottomNavigationView.class);
    target.energyRewardView = d_2.e(source, R.id.energyRewardView, "field 'energyRewardView'", TextView.class);
    target.gemsRewardView = d_2.e(source, R.id.gemsRewardView, "field 'gemsRewardView'", TextView.class);
    target.energyTopBar = d_2.d(source, R.id.energyTopBar, "field 'energyTopBar'");
    target.menuGemIcon = d_2.d(source, R.id.menuGemIcon, "field 'menuGemIcon'");
    target.menuCoinIcon = d_2.e(source, R.id.menuCoinIcon, "field 'menuCoinIcon'", ImageView.class);
    // Inside the listeners, target is the constructor parameter, not the field. The activity
    // therefore stays referenced by its views even if the field is later set to null.
    view = d_2.d(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onBackClick();
      }
    });
    // settingsMenuRoot, musicText, achievementsText and mainTooltip are each both a typed field
    // and a click source. The view already found by id is passed on for the typed field, so it is
    // not looked up twice.
    view = d_2.d(source, R.id.settingsMenuRoot, "field 'settingsMenuRoot' and method 'onSettingsRootClick'");
    target.settingsMenuRoot = d_2.b(view, R.id.settingsMenuRoot, "field 'settingsMenuRoot'", ViewGroup.class);
    settingsMenuRootView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onSettingsRootClick();
      }
    });
    target.animationContainer = d_2.e(source, R.id.animationContainer, "field 'animationContainer'", ViewGroup.class);
    target.energyAnimationImage = d_2.e(source, R.id.energyAnimationImage, "field 'energyAnimationImage'", ImageView.class);
    target.keyAnimationImage = d_2.e(source, R.id.keyAnimationImage, "field 'keyAnimationImage'", ImageView.class);
    target.particleContainer = d_2.e(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);
    target.adLoadingRoot = d_2.e(source, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
    target.houseLoadingRoot = d_2.e(source, R.id.houseLoadingRoot, "field 'houseLoadingRoot'", ViewGroup.class);
    target.totalKeys = d_2.e(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = d_2.e(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    target.charactersText = d_2.e(source, R.id.charactersText, "field 'charactersText'", TextView.class);
    target.proofsText = d_2.e(source, R.id.proofsText, "field 'proofsText'", TextView.class);
    view = d_2.d(source, R.id.musicText, "field 'musicText' and method 'onShowMusicClick'");
    target.musicText = d_2.b(view, R.id.musicText, "field 'musicText'", TextView.class);
    musicTextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onShowMusicClick();
      }
    });
    target.menuKeyIcon = d_2.e(source, R.id.menuKeyIcon, "field 'menuKeyIcon'", ImageView.class);
    view = d_2.d(source, R.id.achievementsText, "field 'achievementsText' and method 'onShowAchievementsClick'");
    target.achievementsText = d_2.b(view, R.id.achievementsText, "field 'achievementsText'", TextView.class);
    achievementsTextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onShowAchievementsClick();
      }
    });
    target.mainContainer = d_2.d(source, R.id.mainContainer, "field 'mainContainer'");
    target.tutorialContainer = d_2.e(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = d_2.e(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    target.resourceAnimationContainer = d_2.e(source, R.id.resourceAnimationContainer, "field 'resourceAnimationContainer'", ViewGroup.class);
    target.energyResourceImage = d_2.e(source, R.id.energyResourceImage, "field 'energyResourceImage'", ImageView.class);
    target.coinsResourceImage = d_2.e(source, R.id.coinsResourceImage, "field 'coinsResourceImage'", ImageView.class);
    target.gemsResourceImage = d_2.e(source, R.id.gemsResourceImage, "field 'gemsResourceImage'", ImageView.class);
    view = d_2.d(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = d_2.b(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onTooltipClick();
      }
    });
    view = d_2.d(source, R.id.settings, "field 'settingsBtn' and method 'settingsClick'");
    target.settingsBtn = view;
    settingsBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.settingsClick();
      }
    });
    target.mainTutorialText = d_2.e(source, R.id.mainTutorialText, "field 'mainTutorialText'", TextView.class);
    // From here on, views are bound only for their click handlers and the activity gets no field
    // for them.
    view = d_2.d(source, R.id.settingsText, "method 'onShowSettingsClick'");
    settingsTextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onShowSettingsClick();
      }
    });
    view = d_2.d(source, R.id.diamondBox, "method 'diamondBoxClick'");
    diamondBoxView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.diamondBoxClick();
      }
    });
    view = d_2.d(source, R.id.energyBox, "method 'energyBoxClick'");
    energyBoxView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.energyBoxClick();
      }
    });
    view = d_2.d(source, R.id.toolbarAchievementBadge, "method 'onAchievementBadgeClick'");
    achievementBadgeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onAchievementBadgeClick();
      }
    });
    // Only the coins and keys handlers are given the clicked view. Changing their signatures means
    // changing these two calls.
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
