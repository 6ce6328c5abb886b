/*
 * Connects WinDialog's annotated fields and click handlers to views found by id in the given
 * source view. The constructor looks each view up, fails with an exception if a required one is
 * missing or of the wrong type, and installs click listeners for Continue, Share and Double that
 * call the dialog's handler methods. unbind nulls the dialog's fields, removes those three
 * listeners and can run only once.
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
import com.jalsario.premium.coloring.book.game.ColoringProcessView;

public class WinDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WinDialog target;

  /**
   * Kept, along with the share and double views, only so unbind can remove their click listeners
   * after the target's fields are nulled.
   */
  private View continueBtnView;

  private View shareBtnView;

  private View doubleBtnView;

  public WinDialog_ViewBinding(WinDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type.
    target.root = Utils.findRequiredViewAsType(source, R.id.winRoot, "field 'root'", ViewGroup.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'toolbarRoot'", ViewGroup.class);
    // The preview image uses the app's own id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);
    target.topGemIcon = Utils.findRequiredViewAsType(source, R.id.menuGemIcon, "field 'topGemIcon'", ImageView.class);
    target.topCoinsIcon = Utils.findRequiredViewAsType(source, R.id.menuCoinIcon, "field 'topCoinsIcon'", ImageView.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    target.gemIcon = Utils.findRequiredViewAsType(source, R.id.gemIcon, "field 'gemIcon'", ImageView.class);
    target.animateGemIcon = Utils.findRequiredViewAsType(source, R.id.animateGemIcon, "field 'animateGemIcon'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueBtn' and method 'onContinueButtonClick'");
    target.continueBtn = view;
    continueBtnView = view;
    // The debouncing listener drops a click that follows another too closely, then forwards the
    // rest to the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onShareClick'");
    target.shareBtn = view;
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    target.shareText = Utils.findRequiredView(source, R.id.shareText, "field 'shareText'");
    target.coloringProcessView = Utils.findRequiredViewAsType(source, R.id.processColoringView, "field 'coloringProcessView'", ColoringProcessView.class);
    target.backBtn = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn'");
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.coinsBox = Utils.findRequiredViewAsType(source, R.id.coinsBox, "field 'coinsBox'", ViewGroup.class);
    target.diamondBox = Utils.findRequiredViewAsType(source, R.id.diamondBox, "field 'diamondBox'", ViewGroup.class);
    target.coinsIcon = Utils.findRequiredViewAsType(source, R.id.coinsIcon, "field 'coinsIcon'", ImageView.class);
    target.coinsCount = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'coinsCount'", TextView.class);
    target.animateCoinsIcon = Utils.findRequiredViewAsType(source, R.id.animateCoinsIcon, "field 'animateCoinsIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doubleBtn, "field 'doubleBtn' and method 'onDoubleClick'");
    // The raw view gets the listener while the field receives it cast to ViewGroup, and the
    // clicked view is passed on so onDoubleClick can disable it.
    target.doubleBtn = Utils.castView(view, R.id.doubleBtn, "field 'doubleBtn'", ViewGroup.class);
    doubleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoubleClick(v);
      }
    });
    target.adLoadingRoot = Utils.findRequiredViewAsType(source, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
  }

  /**
   * Order matters: the target is detached first so a second call fails fast, then fields are
   * nulled, then listeners are removed.
   */
  @Override
  public void unbind() {
    WinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbarRoot = null;
    target.image = null;
    target.gemsCount = null;
    target.topGemIcon = null;
    target.topCoinsIcon = null;
    target.totalDiamonds = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.gemIcon = null;
    target.animateGemIcon = null;
    target.continueBtn = null;
    target.shareBtn = null;
    target.shareText = null;
    target.coloringProcessView = null;
    target.backBtn = null;
    target.toolbarAchievementsRoot = null;
    target.settingsBtn = null;
    target.energyBox = null;
    target.coinsBox = null;
    target.diamondBox = null;
    target.coinsIcon = null;
    target.coinsCount = null;
    target.animateCoinsIcon = null;
    target.doubleBtn = null;
    target.adLoadingRoot = null;

    // Removing the listeners stops a late click from calling into a dialog whose fields are
    // already null.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    doubleBtnView.setOnClickListener(null);
    doubleBtnView = null;
  }
}
