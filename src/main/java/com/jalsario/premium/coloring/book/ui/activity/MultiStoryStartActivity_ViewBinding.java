/*
 * Wires the views of MultiStoryStartActivity's inflated layout into that activity's fields and
 * sends clicks on twelve views to its handler methods, then undoes both on unbind. The constructor
 * runs each lookup in order against the source view tree. An id that is missing, or whose view has
 * the wrong class, stops binding with an exception whose message names the field or method from
 * the description string. Views that carry a click handler are also kept in this object's own
 * fields, so unbind can detach their listeners after the activity's fields have been cleared.
 * unbind may run once per instance.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;

public class MultiStoryStartActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it is non-null from construction until unbind, and its being
   * null is how unbind detects a second call.
   */
  private MultiStoryStartActivity target;

  /**
   * Each View field here holds a view that was given a click listener, whether or not the activity
   * also keeps it. They are written only by the constructor and cleared only by unbind, which uses
   * them to set each listener back to null.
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
   * Binds against source, the root of the activity's content, and every lookup is required, so the
   * layout must contain every id used here. The listeners capture the target parameter rather than
   * the target field, so they keep calling the activity until unbind removes them.
   */
  public MultiStoryStartActivity_ViewBinding(MultiStoryStartActivity target, View source) {
    this.target = target;

    View view;
    // A typed lookup casts the found view to the field's class, so a view with this id that is not
    // a ViewGroup makes binding fail here rather than at first use.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.menuRoot, "field 'rootView'", ViewGroup.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalEnergy = Utils.findRequiredViewAsType(source, R.id.totalEnergy, "field 'totalEnergy'", TextView.class);
    target.timeToIncrease = Utils.findRequiredViewAsType(source, R.id.timeToIncrease, "field 'timeToIncrease'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.energyBackground = Utils.findRequiredViewAsType(source, R.id.energyBackground, "field 'energyBackground'", ImageView.class);
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", BottomNavigationView.class);
    target.energyRewardView = Utils.findRequiredViewAsType(source, R.id.energyRewardView, "field 'energyRewardView'", TextView.class);
    target.gemsRewardView = Utils.findRequiredViewAsType(source, R.id.gemsRewardView, "field 'gemsRewardView'", TextView.class);
    // energyTopBar and menuGemIcon are plain View fields, so no cast is applied.
    target.energyTopBar = Utils.findRequiredView(source, R.id.energyTopBar, "field 'energyTopBar'");
    target.menuGemIcon = Utils.findRequiredView(source, R.id.menuGemIcon, "field 'menuGemIcon'");
    target.menuCoinIcon = Utils.findRequiredViewAsType(source, R.id.menuCoinIcon, "field 'menuCoinIcon'", ImageView.class);
    // A view that backs both a field and a handler is found once, untyped. The same instance is
    // stored in the activity, kept in backView, and given the listener.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = view;
    backView = view;
    // The debouncing listener ignores a click that comes before the flag set by the previous
    // debounced click has been reset on the main thread. This can swallow rapid taps on this view
    // or on any other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsMenuRoot, "field 'settingsMenuRoot' and method 'onSettingsRootClick'");
    // castView checks the view already found against ViewGroup; the untyped reference is the one
    // that gets the listener and is stored for unbind.
    target.settingsMenuRoot = Utils.castView(view, R.id.settingsMenuRoot, "field 'settingsMenuRoot'", ViewGroup.class);
    settingsMenuRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsRootClick();
      }
    });
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationContainer'", ViewGroup.class);
    target.energyAnimationImage = Utils.findRequiredViewAsType(source, R.id.energyAnimationImage, "field 'energyAnimationImage'", ImageView.class);
    target.keyAnimationImage = Utils.findRequiredViewAsType(source, R.id.keyAnimationImage, "field 'keyAnimationImage'", ImageView.class);
    target.particleContainer = Utils.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);
    target.adLoadingRoot = Utils.findRequiredViewAsType(source, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
    target.houseLoadingRoot = Utils.findRequiredViewAsType(source, R.id.houseLoadingRoot, "field 'houseLoadingRoot'", ViewGroup.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    target.charactersText = Utils.findRequiredViewAsType(source, R.id.charactersText, "field 'charactersText'", TextView.class);
    target.proofsText = Utils.findRequiredViewAsType(source, R.id.proofsText, "field 'proofsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.musicText, "field 'musicText' and method 'onShowMusicClick'");
    target.musicText = Utils.castView(view, R.id.musicText, "field 'musicText'", TextView.class);
    musicTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMusicClick();
      }
    });
    target.menuKeyIcon = Utils.findRequiredViewAsType(source, R.id.menuKeyIcon, "field 'menuKeyIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.achievementsText, "field 'achievementsText' and method 'onShowAchievementsClick'");
    target.achievementsText = Utils.castView(view, R.id.achievementsText, "field 'achievementsText'", TextView.class);
    achievementsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAchievementsClick();
      }
    });
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.tutorialContainer = Utils.findRequiredViewAsType(source, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
    target.resourceAnimationContainer = Utils.findRequiredViewAsType(source, R.id.resourceAnimationContainer, "field 'resourceAnimationContainer'", ViewGroup.class);
    target.energyResourceImage = Utils.findRequiredViewAsType(source, R.id.energyResourceImage, "field 'energyResourceImage'", ImageView.class);
    target.coinsResourceImage = Utils.findRequiredViewAsType(source, R.id.coinsResourceImage, "field 'coinsResourceImage'", ImageView.class);
    target.gemsResourceImage = Utils.findRequiredViewAsType(source, R.id.gemsResourceImage, "field 'gemsResourceImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
    target.mainTooltip = Utils.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
    mainTooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn' and method 'settingsClick'");
    target.settingsBtn = view;
    settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClick();
      }
    });
    target.mainTutorialText = Utils.findRequiredViewAsType(source, R.id.mainTutorialText, "field 'mainTutorialText'", TextView.class);
    // From here on the views only have handlers. The activity keeps no field for them, so this
    // binding's fields are the only references used to unhook them.
    view = Utils.findRequiredView(source, R.id.settingsText, "method 'onShowSettingsClick'");
    settingsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondBox, "method 'diamondBoxClick'");
    diamondBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diamondBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.energyBox, "method 'energyBoxClick'");
    energyBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.energyBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarAchievementBadge, "method 'onAchievementBadgeClick'");
    achievementBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievementBadgeClick();
      }
    });
    // Unlike the other handlers, the coins and keys handlers receive the clicked view itself as
    // p0.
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
    // Copying the target and then nulling the field first makes a second unbind throw instead of
    // running the clearing twice.
    MultiStoryStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor set, in the same order, so the activity holds no
    // view references after unbind.
    target.rootView = null;
    target.totalDiamonds = null;
    target.totalEnergy = null;
    target.timeToIncrease = null;
    target.progressBar = null;
    target.energyBackground = null;
    target.toolbarAchievementsRoot = null;
    target.navigationBar = null;
    target.energyRewardView = null;
    target.gemsRewardView = null;
    target.energyTopBar = null;
    target.menuGemIcon = null;
    target.menuCoinIcon = null;
    target.backBtn = null;
    target.settingsMenuRoot = null;
    target.animationContainer = null;
    target.energyAnimationImage = null;
    target.keyAnimationImage = null;
    target.particleContainer = null;
    target.adLoadingRoot = null;
    target.houseLoadingRoot = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.charactersText = null;
    target.proofsText = null;
    target.musicText = null;
    target.menuKeyIcon = null;
    target.achievementsText = null;
    target.mainContainer = null;
    target.tutorialContainer = null;
    target.tutorialHand = null;
    target.resourceAnimationContainer = null;
    target.energyResourceImage = null;
    target.coinsResourceImage = null;
    target.gemsResourceImage = null;
    target.mainTooltip = null;
    target.settingsBtn = null;
    target.mainTutorialText = null;

    // Listeners are detached through the kept references, since the views would otherwise keep
    // calling the captured activity; each reference is then dropped.
    backView.setOnClickListener(null);
    backView = null;
    settingsMenuRootView.setOnClickListener(null);
    settingsMenuRootView = null;
    musicTextView.setOnClickListener(null);
    musicTextView = null;
    achievementsTextView.setOnClickListener(null);
    achievementsTextView = null;
    mainTooltipView.setOnClickListener(null);
    mainTooltipView = null;
    settingsBtnView.setOnClickListener(null);
    settingsBtnView = null;
    settingsTextView.setOnClickListener(null);
    settingsTextView = null;
    diamondBoxView.setOnClickListener(null);
    diamondBoxView = null;
    energyBoxView.setOnClickListener(null);
    energyBoxView = null;
    achievementBadgeView.setOnClickListener(null);
    achievementBadgeView = null;
    coinsBoxView.setOnClickListener(null);
    coinsBoxView = null;
    keysBoxView.setOnClickListener(null);
    keysBoxView = null;
  }
}
