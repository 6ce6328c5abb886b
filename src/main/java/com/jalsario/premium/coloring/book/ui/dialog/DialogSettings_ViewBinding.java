/*
 * Connects the settings dialog to its layout. The constructor looks up each view by id in the
 * given root and stores it in the dialog's package fields. Clickable views also get a debounced
 * listener that forwards to the matching dialog handler. Views that only need a listener are kept
 * in this class's private fields, so unbind can detach every listener later. Construct once after
 * the layout exists, then call unbind at most once, because a second unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Unbinder's one method, unbind, reverses what the constructor set up.
 */
public class DialogSettings_ViewBinding implements Unbinder {
  /**
   * The dialog being filled in; unbind sets it to null, which is how a second unbind is detected.
   */
  private DialogSettings target;

  /**
   * This and the other private View fields hold each view that received a click listener, from
   * construction until unbind, so that unbind can remove the listeners.
   */
  private View musicIconView;

  private View soundsIconView;

  private View notificationsIconView;

  private View removeFinishedColorsIconView;

  private View vibrationIconView;

  private View wordsIconView;

  private View clearCacheView;

  private View facebookButtonView;

  private View googleButtonView;

  private View logoutBtnView;

  private View langApplyBtnView;

  private View langArrowRightView;

  private View langArrowLeftView;

  /**
   * close, restorePurchase, emailLayout and instagramLayout have no field in the dialog, so these
   * four fields are the only references to them here.
   */
  private View closeView;

  private View restorePurchaseView;

  private View emailLayoutView;

  private View instagramLayoutView;

  /**
   * Every required id must be in source with a matching class. A missing or mistyped view makes
   * the lookup throw, with the quoted description naming the field and method, and the dialog is
   * left partly bound.
   */
  public DialogSettings_ViewBinding(DialogSettings target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the dialog's field,
    // recorded for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.musicIcon, "field 'musicIcon' and method 'onMusicClick'");
    // castView checks that the found View is an ImageView before storing it, so one instance
    // serves as both the typed field and the listener host.
    target.musicIcon = Utils.castView(view, R.id.musicIcon, "field 'musicIcon'", ImageView.class);
    musicIconView = view;
    // Debounced, so a second tap that arrives right after the first does not call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.soundsIcon, "field 'soundsIcon' and method 'onSoundsClick'");
    target.soundsIcon = Utils.castView(view, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
    soundsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSoundsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationsIcon, "field 'notificationsIcon' and method 'onNotificationsClick'");
    target.notificationsIcon = Utils.castView(view, R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
    notificationsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon' and method 'onRemoveFinishedColorsIconClick'");
    target.removeFinishedColorsIcon = Utils.castView(view, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
    removeFinishedColorsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveFinishedColorsIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vibrationIcon, "field 'vibrationIcon' and method 'onVibrationIconClick'");
    target.vibrationIcon = Utils.castView(view, R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
    vibrationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVibrationIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wordsIcon, "field 'wordsIcon' and method 'onWordsIconClick'");
    target.wordsIcon = Utils.castView(view, R.id.wordsIcon, "field 'wordsIcon'", ImageView.class);
    wordsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWordsIconClick();
      }
    });
    // Layouts bound without listeners need no private copy, since unbind only nulls the dialog
    // field.
    target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
    // clearCache gets both a field and a listener, unlike the plain layouts on either side of it.
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
    // clearCache is a plain View field, so no cast is needed.
    target.clearCache = view;
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick();
      }
    });
    target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
    target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");
    // Layout ids here differ from the field names (underscored ids feed camel-case fields), so
    // renaming either side means changing this mapping.
    view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", TextView.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", TextView.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithGoogle();
      }
    });
    // A typed field with no click handler.
    target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'");
    target.logoutBtn = Utils.castView(view, R.id.text_logout, "field 'logoutBtn'", TextView.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
    // These three are only looked up; any showing or hiding of them is left to the dialog.
    target.loginCompletedRoot = Utils.findRequiredViewAsType(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    // Optional lookups: if either id is absent, the field is set to null instead of failing, so
    // the dialog must check it before use.
    target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
    target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
    // Bound for the dialog's own use; among the language views, only the apply button and the
    // arrows below get handlers.
    target.musicRadioGroup = Utils.findRequiredViewAsType(source, R.id.settingsMusicRadioGroup, "field 'musicRadioGroup'", RadioGroup.class);
    target.storyMusicRoot = Utils.findRequiredViewAsType(source, R.id.settingsMusicLayout, "field 'storyMusicRoot'", ViewGroup.class);
    target.langRoot = Utils.findRequiredViewAsType(source, R.id.settingsLangRoot, "field 'langRoot'", ViewGroup.class);
    // The layout view must be an AndroidX ViewPager2 for this cast to succeed.
    target.langViewPager = Utils.findRequiredViewAsType(source, R.id.langViewPager, "field 'langViewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.langApplyBtn, "field 'langApplyBtn' and method 'onLangApplyClick'");
    target.langApplyBtn = view;
    langApplyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLangApplyClick();
      }
    });
    // The arrows are stored as plain View, so any view class in the layout fits.
    view = Utils.findRequiredView(source, R.id.langArrowRight, "field 'langArrowRight' and method 'onLangRightClick'");
    target.langArrowRight = view;
    langArrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLangRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.langArrowLeft, "field 'langArrowLeft' and method 'onLangLeftClick'");
    target.langArrowLeft = view;
    langArrowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLangLeftClick();
      }
    });
    // Method-only binding: the view gets a listener but no dialog field.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The restore purchase, contact and follow-us views follow the same method-only pattern as
    // close.
    view = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestorePurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailLayout, "method 'onContactUsClick'");
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramLayout, "method 'onInstagramFollowUsClick'");
    instagramLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstagramFollowUsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local before the field is cleared, so the nulling below still reaches
    // the dialog while a second call sees null and throws.
    DialogSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to all 26 bound views, including the two optional buttons,
    // which may already be null.
    target.musicIcon = null;
    target.soundsIcon = null;
    target.notificationsIcon = null;
    target.removeFinishedColorsIcon = null;
    target.vibrationIcon = null;
    target.wordsIcon = null;
    target.musicLayout = null;
    target.clearCache = null;
    target.soundsLayout = null;
    target.notificationsLayout = null;
    target.facebookButton = null;
    target.googleButton = null;
    target.loginCompleteIcon = null;
    target.logoutBtn = null;
    target.loginCompletedRoot = null;
    target.socialText = null;
    target.socialButtonsContainer = null;
    target.consumeBtn = null;
    target.purchaseSubscriptionBtn = null;
    target.musicRadioGroup = null;
    target.storyMusicRoot = null;
    target.langRoot = null;
    target.langViewPager = null;
    target.langApplyBtn = null;
    target.langArrowRight = null;
    target.langArrowLeft = null;

    // Detaches all 17 listeners this binding set, so the views stop calling into the dialog, then
    // clears each private reference.
    musicIconView.setOnClickListener(null);
    musicIconView = null;
    soundsIconView.setOnClickListener(null);
    soundsIconView = null;
    notificationsIconView.setOnClickListener(null);
    notificationsIconView = null;
    removeFinishedColorsIconView.setOnClickListener(null);
    removeFinishedColorsIconView = null;
    vibrationIconView.setOnClickListener(null);
    vibrationIconView = null;
    wordsIconView.setOnClickListener(null);
    wordsIconView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    langApplyBtnView.setOnClickListener(null);
    langApplyBtnView = null;
    langArrowRightView.setOnClickListener(null);
    langArrowRightView = null;
    langArrowLeftView.setOnClickListener(null);
    langArrowLeftView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    instagramLayoutView.setOnClickListener(null);
    instagramLayoutView = null;
  }
}
