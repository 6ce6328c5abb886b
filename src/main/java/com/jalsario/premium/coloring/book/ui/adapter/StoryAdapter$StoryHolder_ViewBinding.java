/*
 * Connects a StoryHolder to its story card layout. Display views go into holder fields. Six
 * tappable views get debounced click handlers that call holder methods. Those six views are also
 * kept here so that unbind can clear the fields and detach the handlers. unbind may run once per
 * binding.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class StoryAdapter$StoryHolder_ViewBinding implements Unbinder {
  private StoryAdapter.StoryHolder target;

  /**
   * Kept only so unbind can remove click listeners. Three of these views have no holder field, so
   * these references are the only way back to them.
   */
  private View startButtonView;

  private View nextButtonClickView;

  private View chapterButtonView;

  private View startDialogButtonView;

  private View startVideoButtonView;

  private View finishButtonView;

  public StoryAdapter$StoryHolder_ViewBinding(final StoryAdapter.StoryHolder target, View source) {
    this.target = target;

    View view;
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.previewViewContainer = Utils.findRequiredViewAsType(source, R.id.previewViewContainer, "field 'previewViewContainer'", ViewGroup.class);
    target.annotationsContainer = Utils.findRequiredViewAsType(source, R.id.annotationsContainer, "field 'annotationsContainer'", FrameLayout.class);
    target.nextButtonContainer = Utils.findRequiredView(source, R.id.nextButtonContainer, "field 'nextButtonContainer'");
    target.nextButton = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton'");
    // startButton is both a field and a click target. It is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onStartClick'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", TextView.class);
    startButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a fast
    // double tap calls onStartClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClick();
      }
    });
    target.finishButtonContainer = Utils.findRequiredView(source, R.id.finishButtonContainer, "field 'finishButtonContainer'");
    target.lockContainer = Utils.findRequiredView(source, R.id.lockContainer, "field 'lockContainer'");
    target.particleView = Utils.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
    target.energyPrice = Utils.findRequiredViewAsType(source, R.id.energyPrice, "field 'energyPrice'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", ViewGroup.class);
    target.nextBtnText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextBtnText'", TextView.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    target.dialogPrice = Utils.findRequiredViewAsType(source, R.id.dialogPrice, "field 'dialogPrice'", TextView.class);
    target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialogContainer, "field 'dialogContainer'", ViewGroup.class);
    target.dialogPriceIcon = Utils.findRequiredViewAsType(source, R.id.dialogPriceIcon, "field 'dialogPriceIcon'", ImageView.class);
    target.dialogAdsIcon = Utils.findRequiredViewAsType(source, R.id.dialogAdsIcon, "field 'dialogAdsIcon'", ImageView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.resetButton = Utils.findRequiredView(source, R.id.resetButton, "field 'resetButton'");
    target.chapterContainer = Utils.findRequiredViewAsType(source, R.id.chapterContainer, "field 'chapterContainer'", ViewGroup.class);
    // The holder field is named chapterBtn, while the layout id is chapterButton.
    view = Utils.findRequiredView(source, R.id.chapterButton, "field 'chapterBtn' and method 'onEndChapterClick'");
    target.chapterBtn = Utils.castView(view, R.id.chapterButton, "field 'chapterBtn'", ViewGroup.class);
    chapterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndChapterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startDialogButton, "field 'startDialogButton' and method 'onStartDialogClick'");
    target.startDialogButton = Utils.castView(view, R.id.startDialogButton, "field 'startDialogButton'", ViewGroup.class);
    startDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDialogClick();
      }
    });
    // startVideoButton, nextButtonClick and finishButton are bound to methods only; the holder has
    // no field for them.
    view = Utils.findRequiredView(source, R.id.startVideoButton, "method 'onStartVideoClick'");
    startVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButtonClick, "method 'onNextClick'");
    nextButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onNextClick and onFinishClick receive the tapped view, while the other handlers take no
        // argument.
        target.onNextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishButton, "method 'onFinishClick'");
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoryAdapter.StoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw.
    this.target = null;

    target.previewView = null;
    target.previewViewContainer = null;
    target.annotationsContainer = null;
    target.nextButtonContainer = null;
    target.nextButton = null;
    target.startButton = null;
    target.finishButtonContainer = null;
    target.lockContainer = null;
    target.particleView = null;
    target.energyPrice = null;
    target.videoContainer = null;
    target.nextBtnText = null;
    target.tutorialHand = null;
    target.dialogPrice = null;
    target.dialogContainer = null;
    target.dialogPriceIcon = null;
    target.dialogAdsIcon = null;
    target.dialogTitle = null;
    target.resetButton = null;
    target.chapterContainer = null;
    target.chapterBtn = null;
    target.startDialogButton = null;

    // Listeners are detached so a view that outlives the binding no longer calls into the released
    // holder.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    chapterButtonView.setOnClickListener(null);
    chapterButtonView = null;
    startDialogButtonView.setOnClickListener(null);
    startDialogButtonView = null;
    startVideoButtonView.setOnClickListener(null);
    startVideoButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
