/*
 * Connects DialogChapterCompleted's fields to views found inside a source view, and sends
 * continue-button clicks to its handler. On unbind it clears those fields and the listener. Every
 * lookup is required: a missing id or a view of the wrong type makes the Utils lookup fail, naming
 * the quoted field. unbind may run only once, because a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogChapterCompleted_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private DialogChapterCompleted target;

  /**
   * Kept separately so unbind can still remove the click listener after target.continueBtn has
   * been nulled.
   */
  private View continueButtonView;

  public DialogChapterCompleted_ViewBinding(final DialogChapterCompleted target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.winRoot, "field 'root'", ViewGroup.class);
    target.menuKeyIcon = Utils.findRequiredViewAsType(source, R.id.menuKeyIcon, "field 'menuKeyIcon'", ImageView.class);
    target.menuCoinIcon = Utils.findRequiredViewAsType(source, R.id.menuCoinIcon, "field 'menuCoinIcon'", ImageView.class);
    target.keyIcon = Utils.findRequiredViewAsType(source, R.id.keyIcon, "field 'keyIcon'", ImageView.class);
    target.coinIcon = Utils.findRequiredViewAsType(source, R.id.coinIcon, "field 'coinIcon'", ImageView.class);
    target.animateKeyIcon = Utils.findRequiredViewAsType(source, R.id.animateKeyIcon, "field 'animateKeyIcon'", ImageView.class);
    target.animateCoinIcon = Utils.findRequiredViewAsType(source, R.id.animateCoinIcon, "field 'animateCoinIcon'", ImageView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    target.coinsCount = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'coinsCount'", TextView.class);
    // One view is both the continueBtn field and the click source, so the failure message names
    // the field and the method.
    continueButtonView = target.continueBtn = Utils.findRequiredView(source, R.id.continueButton, "field 'continueBtn' and method 'onContinueButtonClick'");
    // DebouncingOnClickListener ignores clicks that come too quickly after the previous one, so a
    // double tap calls the handler once.
    continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClick();
      }
    });
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
    target.chapterPart = Utils.findRequiredViewAsType(source, R.id.chapterPart, "field 'chapterPart'", TextView.class);
    // Resolved from the app's R like the ids around it.
    target.image = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.image, "field 'image'", ImageView.class);
    // Back and settings are bound as plain Views, because the dialog only hides them.
    target.backBtn = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn'");
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field first, so a second unbind throws instead
    // of running again.
    DialogChapterCompleted target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its view tree.
    target.root = null;
    target.menuKeyIcon = null;
    target.menuCoinIcon = null;
    target.keyIcon = null;
    target.coinIcon = null;
    target.animateKeyIcon = null;
    target.animateCoinIcon = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.totalDiamonds = null;
    target.keysCount = null;
    target.coinsCount = null;
    target.continueBtn = null;
    target.storyTitle = null;
    target.chapterPart = null;
    target.image = null;
    target.backBtn = null;
    target.toolbarAchievementsRoot = null;
    target.settingsBtn = null;
    target.energyBox = null;

    // The listener is removed through the view kept in continueButtonView, since the dialog's own
    // field is already null.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
