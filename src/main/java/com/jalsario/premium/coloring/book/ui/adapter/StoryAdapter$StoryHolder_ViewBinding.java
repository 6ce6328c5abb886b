package com.jalsario.premium.coloring.book.ui.adapter;

import binding.ViewClickListener;
import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Assigns StoryHolder's views and wires its click handlers. Fields and handler methods are reached
 * directly on the holder, so they cannot be private and their names must match.
 */
public class StoryAdapter$StoryHolder_ViewBinding implements Unbinder {
  private StoryAdapter.StoryHolder target;

  private View startButtonView;

  private View nextButtonClickView;

  private View chapterButtonView;

  private View startDialogButtonView;

  private View startVideoButtonView;

  private View finishButtonView;

  /**
   * `target` is final because each anonymous click listener captures it.
   */
  public StoryAdapter$StoryHolder_ViewBinding(final StoryAdapter.StoryHolder target, View source) {
    this.target = target;

    View view;
    target.previewView = ViewFinder.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.previewViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.previewViewContainer, "field 'previewViewContainer'", ViewGroup.class);
    target.annotationsContainer = ViewFinder.findRequiredViewAsType(source, R.id.annotationsContainer, "field 'annotationsContainer'", FrameLayout.class);
    target.nextButtonContainer = ViewFinder.findRequiredView(source, R.id.nextButtonContainer, "field 'nextButtonContainer'");
    target.nextButton = ViewFinder.findRequiredView(source, R.id.nextButton, "field 'nextButton'");
    // One lookup serves both the field and the click handler; castView narrows the found view to
    // TextView.
    view = ViewFinder.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onStartClick'");
    target.startButton = ViewFinder.castView(view, R.id.startButton, "field 'startButton'", TextView.class);
    startButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClick();
      }
    });
    target.finishButtonContainer = ViewFinder.findRequiredView(source, R.id.finishButtonContainer, "field 'finishButtonContainer'");
    target.lockContainer = ViewFinder.findRequiredView(source, R.id.lockContainer, "field 'lockContainer'");
    target.particleView = ViewFinder.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
    target.energyPrice = ViewFinder.findRequiredViewAsType(source, R.id.energyPrice, "field 'energyPrice'", TextView.class);
    target.videoContainer = ViewFinder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", ViewGroup.class);
    target.nextBtnText = ViewFinder.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextBtnText'", TextView.class);
    target.tutorialHand = ViewFinder.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    target.dialogPrice = ViewFinder.findRequiredViewAsType(source, R.id.dialogPrice, "field 'dialogPrice'", TextView.class);
    target.dialogContainer = ViewFinder.findRequiredViewAsType(source, R.id.dialogContainer, "field 'dialogContainer'", ViewGroup.class);
    target.dialogPriceIcon = ViewFinder.findRequiredViewAsType(source, R.id.dialogPriceIcon, "field 'dialogPriceIcon'", ImageView.class);
    target.dialogAdsIcon = ViewFinder.findRequiredViewAsType(source, R.id.dialogAdsIcon, "field 'dialogAdsIcon'", ImageView.class);
    target.dialogTitle = ViewFinder.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.resetButton = ViewFinder.findRequiredView(source, R.id.resetButton, "field 'resetButton'");
    target.chapterContainer = ViewFinder.findRequiredViewAsType(source, R.id.chapterContainer, "field 'chapterContainer'", ViewGroup.class);
    // The field is chapterBtn but the layout id is chapterButton; renaming either side breaks this
    // binding.
    view = ViewFinder.findRequiredView(source, R.id.chapterButton, "field 'chapterBtn' and method 'onEndChapterClick'");
    target.chapterBtn = ViewFinder.castView(view, R.id.chapterButton, "field 'chapterBtn'", ViewGroup.class);
    chapterButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndChapterClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.startDialogButton, "field 'startDialogButton' and method 'onStartDialogClick'");
    target.startDialogButton = ViewFinder.castView(view, R.id.startDialogButton, "field 'startDialogButton'", ViewGroup.class);
    startDialogButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDialogClick();
      }
    });
    // This button, nextButtonClick and finishButton only get handlers and no holder field. The
    // last two pass the clicked view on to the holder.
    view = ViewFinder.findRequiredView(source, R.id.startVideoButton, "method 'onStartVideoClick'");
    startVideoButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartVideoClick();
      }
    });
    // The clickable view is nextButtonClick, separate from the nextButton field bound above.
    view = ViewFinder.findRequiredView(source, R.id.nextButtonClick, "method 'onNextClick'");
    nextButtonClickView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.finishButton, "method 'onFinishClick'");
    finishButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick(v);
      }
    });
  }
}
