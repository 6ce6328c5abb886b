/*
 * Connects DialogStoryDetails to its inflated layout. The constructor looks up each annotated view
 * in source by id, checks its type and writes it into the dialog's package-private fields, then
 * attaches debouncing click listeners that call the dialog's handlers. The image and the play
 * button both lead to onPlayClick with the clicked view, which is how that method tells them
 * apart; closeBtn leads to onCloseClick, and storyReplayBtn to onResetClick. unbind undoes all of
 * this once: it nulls the fields, removes the listeners, and throws if it is called again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogStoryDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private DialogStoryDetails target;

  /**
   * Each view that carries a listener is kept here, so unbind can detach the listener without
   * going through the dialog's fields.
   */
  private View viewImage;

  private View viewPlayButton;

  private View viewCloseBtn;

  private View viewStoryReplayBtn;

  public DialogStoryDetails_ViewBinding(final DialogStoryDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from source or the view has
    // another class; the quoted text names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.toolbarRoot, "field 'toolbarRoot'", ViewGroup.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
    target.storyDescription = Utils.findRequiredViewAsType(source, R.id.storyDescription, "field 'storyDescription'", TextView.class);
    // The image is both a field and a click target, so it is found once, cast for the field, and
    // kept in viewImage for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onPlayClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    viewImage = view;
    // The listener captures target, so it keeps the dialog reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayClick(clickedView);
      }
    });
    target.playKeys = Utils.findRequiredViewAsType(source, R.id.playKeys, "field 'playKeys'", TextView.class);
    target.slidesCountText = Utils.findRequiredViewAsType(source, R.id.slidesCountText, "field 'slidesCountText'", TextView.class);
    target.chaptersCountText = Utils.findRequiredViewAsType(source, R.id.chaptersCountText, "field 'chaptersCountText'", TextView.class);
    target.keyAnimationImage = Utils.findRequiredViewAsType(source, R.id.keyAnimationImage, "field 'keyAnimationImage'", ImageView.class);
    target.particleContainer = Utils.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationContainer'", ViewGroup.class);
    target.menuKeyIcon = Utils.findRequiredViewAsType(source, R.id.menuKeyIcon, "field 'menuKeyIcon'", ImageView.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalEnergy = Utils.findRequiredViewAsType(source, R.id.totalEnergy, "field 'totalEnergy'", TextView.class);
    target.timeToIncrease = Utils.findRequiredViewAsType(source, R.id.timeToIncrease, "field 'timeToIncrease'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.energyBackground = Utils.findRequiredViewAsType(source, R.id.energyBackground, "field 'energyBackground'", ImageView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    // Bound as a plain View, so no type check applies.
    target.backButton = Utils.findRequiredView(source, R.id.backButton, "field 'backButton'");
    target.playText = Utils.findRequiredViewAsType(source, R.id.playText, "field 'playText'", TextView.class);
    // The play button is only a click target and gets no field in the dialog.
    view = Utils.findRequiredView(source, R.id.playButton, "method 'onPlayClick'");
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.storyReplayBtn, "method 'onResetClick'");
    viewStoryReplayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogStoryDetails target = this.target;
    // The target is cleared before anything else, so a repeated call fails here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbarRoot = null;
    target.storyTitle = null;
    target.storyDescription = null;
    target.image = null;
    target.playKeys = null;
    target.slidesCountText = null;
    target.chaptersCountText = null;
    target.keyAnimationImage = null;
    target.particleContainer = null;
    target.animationContainer = null;
    target.menuKeyIcon = null;
    target.totalDiamonds = null;
    target.totalEnergy = null;
    target.timeToIncrease = null;
    target.progressBar = null;
    target.energyBackground = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.toolbarAchievementsRoot = null;
    target.backButton = null;
    target.playText = null;

    // Removing the listeners drops the views' references to the dialog, which the anonymous
    // classes captured.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewStoryReplayBtn.setOnClickListener(null);
    viewStoryReplayBtn = null;
  }
}
