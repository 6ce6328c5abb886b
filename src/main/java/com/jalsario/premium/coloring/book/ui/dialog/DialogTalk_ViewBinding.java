/*
 * Connects a DialogTalk to its layout. The constructor finds each required view in source by id,
 * checks its class where one is given, and stores it in a field of the dialog, then attaches
 * debouncing click listeners to six views that forward to the dialog's handlers. The background
 * forwards to onNextClick, diamondBox to onGemsShopClick, backButton to onBackClick, chooseLeft
 * and chooseRight to onLeftClick and onRightClick, and choosePayButton to OnChooseClick with the
 * clicked view. unbind reverses this exactly once: it nulls every field it set, detaches those six
 * listeners, and throws if the bindings were already cleared.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

public class DialogTalk_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value means the bindings are
   * gone.
   */
  private DialogTalk target;

  /**
   * Each view with a click listener gets its own field here, so unbind can still reach it after
   * the dialog's fields are nulled.
   */
  private View viewBackground;

  private View viewBackButton;

  private View viewDiamondBox;

  private View viewChoosePayButton;

  private View viewChooseLeft;

  private View viewChooseRight;

  public DialogTalk_ViewBinding(final DialogTalk target, View source) {
    this.target = target;

    View view;
    // Each lookup fails through findRequiredViewAsType when the id is absent or the view is not of
    // the stated class, so a layout missing any of these ids fails at bind time rather than on
    // first use.
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.personImage, "field 'personImage'", ImageView.class);
    // The field name and the id differ here: personName is filled from personNameText.
    target.personName = Utils.findRequiredViewAsType(source, R.id.personNameText, "field 'personName'", TextView.class);
    // The view must be a PrintTextView, not just any TextView, or the lookup fails.
    target.personText = Utils.findRequiredViewAsType(source, R.id.personText, "field 'personText'", PrintTextView.class);
    // The background is both a field and the tap target that advances the talk, so it is found
    // once, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'onNextClick'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", ImageView.class);
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continueLabel, "field 'continueLabel'", TextView.class);
    target.textBg = Utils.findRequiredViewAsType(source, R.id.textBg, "field 'textBg'", ImageView.class);
    // Found as a plain View with no class check, as are the spacers, settings, frameChoose and the
    // other views bound through findRequiredView alone.
    target.personNameBg = Utils.findRequiredView(source, R.id.personNameBg, "field 'personNameBg'");
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", ViewGroup.class);
    target.branchFrame = Utils.findRequiredViewAsType(source, R.id.branchFrame, "field 'branchFrame'", ViewGroup.class);
    target.branchQuestion = Utils.findRequiredViewAsType(source, R.id.branchQuestion, "field 'branchQuestion'", TextView.class);
    // Three answer slots are bound in the same pattern: a frame, a spacer, the answer text and a
    // price label each.
    target.frameAnswer1 = Utils.findRequiredViewAsType(source, R.id.frameAnswer1, "field 'frameAnswer1'", ViewGroup.class);
    target.space1 = Utils.findRequiredView(source, R.id.space1, "field 'space1'");
    target.answer1 = Utils.findRequiredViewAsType(source, R.id.answer1, "field 'answer1'", TextView.class);
    target.gemsAnswerPrice1 = Utils.findRequiredViewAsType(source, R.id.gemsAnswerPrice1, "field 'gemsAnswerPrice1'", TextView.class);
    target.frameAnswer2 = Utils.findRequiredViewAsType(source, R.id.frameAnswer2, "field 'frameAnswer2'", ViewGroup.class);
    target.space2 = Utils.findRequiredView(source, R.id.space2, "field 'space2'");
    target.answer2 = Utils.findRequiredViewAsType(source, R.id.answer2, "field 'answer2'", TextView.class);
    target.gemsAnswerPrice2 = Utils.findRequiredViewAsType(source, R.id.gemsAnswerPrice2, "field 'gemsAnswerPrice2'", TextView.class);
    target.frameAnswer3 = Utils.findRequiredViewAsType(source, R.id.frameAnswer3, "field 'frameAnswer3'", ViewGroup.class);
    target.space3 = Utils.findRequiredView(source, R.id.space3, "field 'space3'");
    target.answer3 = Utils.findRequiredViewAsType(source, R.id.answer3, "field 'answer3'", TextView.class);
    target.gemsAnswerPrice3 = Utils.findRequiredViewAsType(source, R.id.gemsAnswerPrice3, "field 'gemsAnswerPrice3'", TextView.class);
    // diamondBox is stored uncast, so the dialog's field accepts any View.
    view = Utils.findRequiredView(source, R.id.diamondBox, "field 'diamondBox' and method 'onGemsShopClick'");
    target.diamondBox = view;
    viewDiamondBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Takes no arguments, so the handler cannot tell which view was clicked.
        target.onGemsShopClick();
      }
    });
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationContainer'", ViewGroup.class);
    target.particleContainer = Utils.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);
    target.energyAnimationImage = Utils.findRequiredViewAsType(source, R.id.energyAnimationImage, "field 'energyAnimationImage'", ImageView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    target.premiumAnswer1Crown = Utils.findRequiredViewAsType(source, R.id.premiumAnswer1Crown, "field 'premiumAnswer1Crown'", ImageView.class);
    target.premiumAnswer2Crown = Utils.findRequiredViewAsType(source, R.id.premiumAnswer2Crown, "field 'premiumAnswer2Crown'", ImageView.class);
    target.premiumAnswer3Crown = Utils.findRequiredViewAsType(source, R.id.premiumAnswer3Crown, "field 'premiumAnswer3Crown'", ImageView.class);
    // The field name and the id differ: reactionView is filled from reaction.
    target.reactionView = Utils.findRequiredViewAsType(source, R.id.reaction, "field 'reactionView'", TextView.class);
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.settings = Utils.findRequiredView(source, R.id.settings, "field 'settings'");
    target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    // Both particle views must be FrameLayouts.
    target.dialogParticleView = Utils.findRequiredViewAsType(source, R.id.dialogParticleView, "field 'dialogParticleView'", FrameLayout.class);
    target.dialogParticleView2 = Utils.findRequiredViewAsType(source, R.id.dialogParticleView2, "field 'dialogParticleView2'", FrameLayout.class);
    // Back is a bound field as well as a click target, which lets the dialog change the button
    // while its listener stays attached.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
    target.backButton = view;
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    target.frameChoose = Utils.findRequiredView(source, R.id.frameChoose, "field 'frameChoose'");
    // The left and right choices each get a separate handler rather than one shared handler with
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.chooseLeft, "field 'chooseLeft' and method 'onLeftClick'");
    target.chooseLeft = view;
    viewChooseLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseRight, "field 'chooseRight' and method 'onRightClick'");
    target.chooseRight = view;
    viewChooseRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightClick();
      }
    });
    target.chooseText = Utils.findRequiredViewAsType(source, R.id.chooseText, "field 'chooseText'", TextView.class);
    target.chooseAnswer = Utils.findRequiredViewAsType(source, R.id.chooseAnswer, "field 'chooseAnswer'", TextView.class);
    target.chooseSpace = Utils.findRequiredView(source, R.id.chooseSpace, "field 'chooseSpace'");
    target.chooseImageContainer = Utils.findRequiredView(source, R.id.chooseImageContainer, "field 'chooseImageContainer'");
    target.chooseImage = Utils.findRequiredViewAsType(source, R.id.chooseImage, "field 'chooseImage'", ImageView.class);
    // The only handler in this binding that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.choosePayButton, "field 'choosePayButton' and method 'OnChooseClick'");
    target.choosePayButton = view;
    viewChoosePayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnChooseClick(clickedView);
      }
    });
    target.gemsAnswerPrice = Utils.findRequiredViewAsType(source, R.id.gemsAnswerPrice, "field 'gemsAnswerPrice'", TextView.class);
    target.premiumAnswerCrown = Utils.findRequiredView(source, R.id.premiumAnswerCrown, "field 'premiumAnswerCrown'");
    target.chooseContainer = Utils.findRequiredView(source, R.id.chooseContainer, "field 'chooseContainer'");
    // The last lookup; if any earlier lookup fails, no later view is bound and no later listener
    // is attached.
    target.chooseImageParticleContainer = Utils.findRequiredViewAsType(source, R.id.chooseImageParticleContainer, "field 'chooseImageParticleContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DialogTalk target = this.target;
    // The target is cleared before anything else, so a second call throws IllegalStateException
    // instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the dialog no longer holds the inflated views.
    target.totalDiamonds = null;
    target.personImage = null;
    target.personName = null;
    target.personText = null;
    target.background = null;
    target.continueLabel = null;
    target.textBg = null;
    target.personNameBg = null;
    target.loadingContainer = null;
    target.branchFrame = null;
    target.branchQuestion = null;
    target.frameAnswer1 = null;
    target.space1 = null;
    target.answer1 = null;
    target.gemsAnswerPrice1 = null;
    target.frameAnswer2 = null;
    target.space2 = null;
    target.answer2 = null;
    target.gemsAnswerPrice2 = null;
    target.frameAnswer3 = null;
    target.space3 = null;
    target.answer3 = null;
    target.gemsAnswerPrice3 = null;
    target.diamondBox = null;
    target.animationContainer = null;
    target.particleContainer = null;
    target.energyAnimationImage = null;
    target.hintText = null;
    target.tutorialHand = null;
    target.premiumAnswer1Crown = null;
    target.premiumAnswer2Crown = null;
    target.premiumAnswer3Crown = null;
    target.reactionView = null;
    target.toolbarAchievementsRoot = null;
    target.settings = null;
    target.energyBox = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.dialogParticleView = null;
    target.dialogParticleView2 = null;
    target.backButton = null;
    target.frameChoose = null;
    target.chooseLeft = null;
    target.chooseRight = null;
    target.chooseText = null;
    target.chooseAnswer = null;
    target.chooseSpace = null;
    target.chooseImageContainer = null;
    target.chooseImage = null;
    target.choosePayButton = null;
    target.gemsAnswerPrice = null;
    target.premiumAnswerCrown = null;
    target.chooseContainer = null;
    target.chooseImageParticleContainer = null;

    // The listeners are removed from the saved views because each one captured the dialog; this
    // also stops clicks from reaching a dialog whose fields are now null.
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewDiamondBox.setOnClickListener(null);
    viewDiamondBox = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewChooseLeft.setOnClickListener(null);
    viewChooseLeft = null;
    viewChooseRight.setOnClickListener(null);
    viewChooseRight = null;
    viewChoosePayButton.setOnClickListener(null);
    viewChoosePayButton = null;
  }
}
