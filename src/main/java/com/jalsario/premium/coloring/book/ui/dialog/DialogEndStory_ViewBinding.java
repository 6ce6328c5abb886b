/*
 * Binds DialogEndStory's sixteen view fields from its layout and routes okBtn to onOkClick through
 * a debounced listener. unbind runs once: it nulls every bound field and detaches the OK listener,
 * and a second call throws IllegalStateException.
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

public class DialogEndStory_ViewBinding implements Unbinder {
  private DialogEndStory target;

  /**
   * Only the OK button gets a listener, so it is the only view this binding must remember for
   * unbind.
   */
  private View okBtnView;

  public DialogEndStory_ViewBinding(final DialogEndStory target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The fully qualified R is the same class as the imported R, so both spellings resolve the
    // same ids.
    target.keysCount = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.keysCount, "field 'keysCount'", TextView.class);
    target.coinsCount = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.coinsCount, "field 'coinsCount'", TextView.class);
    // onOkClick casts the layout params of these overlay icons to RelativeLayout.LayoutParams; a
    // missing id fails here with an exception naming the field, before that cast can run.
    target.animateCoinIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.animateCoinIcon, "field 'animateCoinIcon'", ImageView.class);
    target.animateKeyIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.animateKeyIcon, "field 'animateKeyIcon'", ImageView.class);
    target.keyIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.keyIcon, "field 'keyIcon'", ImageView.class);
    target.coinIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.coinIcon, "field 'coinIcon'", ImageView.class);
    target.menuKeyIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.menuKeyIcon, "field 'menuKeyIcon'", ImageView.class);
    target.menuCoinIcon = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.menuCoinIcon, "field 'menuCoinIcon'", ImageView.class);
    target.totalKeys = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.totalCoins, "field 'totalCoins'", TextView.class);
    // backBtn and settingsBtn are looked up as plain View with no type check, because the fields
    // are declared as View; the dialog only changes their visibility.
    target.backBtn = Utils.findRequiredView(source, com.jalsario.miastories.R.id.backButton, "field 'backBtn'");
    target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
    target.settingsBtn = Utils.findRequiredView(source, com.jalsario.miastories.R.id.settings, "field 'settingsBtn'");
    target.energyBox = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.energyBox, "field 'energyBox'", ViewGroup.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.okBtn, "method 'onOkClick'");
    okBtnView = view;
    // The debounced listener keeps a fast double tap from calling onOkClick twice, which would
    // start a second pair of flights.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogEndStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Flight callbacks such as finishCoinFlight read these fields, so they must not run after
    // unbind or they will hit null views.
    target.icon = null;
    target.keysCount = null;
    target.coinsCount = null;
    target.animateCoinIcon = null;
    target.animateKeyIcon = null;
    target.keyIcon = null;
    target.coinIcon = null;
    target.menuKeyIcon = null;
    target.menuCoinIcon = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.backBtn = null;
    target.toolbarAchievementsRoot = null;
    target.settingsBtn = null;
    target.energyBox = null;
    target.totalDiamonds = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
