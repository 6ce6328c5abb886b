package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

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
 * Connects views inside source to the settings dialog's fields and click handlers. The dialog's
 * fields and handler methods are assigned and called directly from this class, so they must stay
 * non-private and keep these exact names.
 */
public class DialogSettings_ViewBinding implements Unbinder {
  private DialogSettings target;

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

  private View closeView;

  private View restorePurchaseView;

  private View emailLayoutView;

  private View instagramLayoutView;

  /**
   * Each listener calls the target passed in here, captured when the listener is created. Every
   * view that gets a click handler is also kept in a field of this binding.
   */
  public DialogSettings_ViewBinding(DialogSettings target, View source) {
    this.target = target;

    View view;
    // For each toggle icon the same view is both the dialog's ImageView field and the click
    // source. The description string names the field and the handler it serves.
    view = d_2.d(source, R.id.musicIcon, "field 'musicIcon' and method 'onMusicClick'");
    target.musicIcon = d_2.b(view, R.id.musicIcon, "field 'musicIcon'", ImageView.class);
    musicIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onMusicClick();
      }
    });
    view = d_2.d(source, R.id.soundsIcon, "field 'soundsIcon' and method 'onSoundsClick'");
    target.soundsIcon = d_2.b(view, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
    soundsIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSoundsClick();
      }
    });
    view = d_2.d(source, R.id.notificationsIcon, "field 'notificationsIcon' and method 'onNotificationsClick'");
    target.notificationsIcon = d_2.b(view, R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
    notificationsIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onNotificationsClick();
      }
    });
    view = d_2.d(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon' and method 'onRemoveFinishedColorsIconClick'");
    target.removeFinishedColorsIcon = d_2.b(view, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
    removeFinishedColorsIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRemoveFinishedColorsIconClick();
      }
    });
    view = d_2.d(source, R.id.vibrationIcon, "field 'vibrationIcon' and method 'onVibrationIconClick'");
    target.vibrationIcon = d_2.b(view, R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
    vibrationIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onVibrationIconClick();
      }
    });
    view = d_2.d(source, R.id.wordsIcon, "field 'wordsIcon' and method 'onWordsIconClick'");
    target.wordsIcon = d_2.b(view, R.id.wordsIcon, "field 'wordsIcon'", ImageView.class);
    wordsIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onWordsIconClick();
      }
    });
    // musicLayout, soundsLayout and notificationsLayout get fields but no click handler.
    // clearCache is stored as a plain View and does get one.
    target.musicLayout = d_2.d(source, R.id.musicLayout, "field 'musicLayout'");
    view = d_2.d(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
    target.clearCache = view;
    clearCacheView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClearCacheClick();
      }
    });
    target.soundsLayout = d_2.d(source, R.id.soundsLayout, "field 'soundsLayout'");
    target.notificationsLayout = d_2.d(source, R.id.notificationsLayout, "field 'notificationsLayout'");
    // The social buttons are TextViews on the target. Each button's click calls its own login
    // method.
    view = d_2.d(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    target.facebookButton = d_2.b(view, R.id.button_facebook, "field 'facebookButton'", TextView.class);
    facebookButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.loginWithFacebook();
      }
    });
    view = d_2.d(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = d_2.b(view, R.id.button_google, "field 'googleButton'", TextView.class);
    googleButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.loginWithGoogle();
      }
    });
    target.loginCompleteIcon = d_2.e(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    view = d_2.d(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'");
    target.logoutBtn = d_2.b(view, R.id.text_logout, "field 'logoutBtn'", TextView.class);
    logoutBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onLogoutClick();
      }
    });
    target.loginCompletedRoot = d_2.e(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
    target.socialText = d_2.e(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = d_2.d(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    target.consumeBtn = d_2.c(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
    target.purchaseSubscriptionBtn = d_2.c(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
    target.musicRadioGroup = d_2.e(source, R.id.settingsMusicRadioGroup, "field 'musicRadioGroup'", RadioGroup.class);
    target.storyMusicRoot = d_2.e(source, R.id.settingsMusicLayout, "field 'storyMusicRoot'", ViewGroup.class);
    target.langRoot = d_2.e(source, R.id.settingsLangRoot, "field 'langRoot'", ViewGroup.class);
    target.langViewPager = d_2.e(source, R.id.langViewPager, "field 'langViewPager'", ViewPager2.class);
    // Language picker: the apply button and both arrows are plain Views with handlers.
    // langViewPager itself gets no handler here.
    view = d_2.d(source, R.id.langApplyBtn, "field 'langApplyBtn' and method 'onLangApplyClick'");
    target.langApplyBtn = view;
    langApplyBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onLangApplyClick();
      }
    });
    view = d_2.d(source, R.id.langArrowRight, "field 'langArrowRight' and method 'onLangRightClick'");
    target.langArrowRight = view;
    langArrowRightView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onLangRightClick();
      }
    });
    view = d_2.d(source, R.id.langArrowLeft, "field 'langArrowLeft' and method 'onLangLeftClick'");
    target.langArrowLeft = view;
    langArrowLeftView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onLangLeftClick();
      }
    });
    // From here on, views only get click handlers. The dialog has no fields for close, restore
    // purchase, email or Instagram.
    view = d_2.d(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseClick();
      }
    });
    view = d_2.d(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
    restorePurchaseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRestorePurchaseClick();
      }
    });
    view = d_2.d(source, R.id.emailLayout, "method 'onContactUsClick'");
    emailLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onContactUsClick();
      }
    });
    view = d_2.d(source, R.id.instagramLayout, "method 'onInstagramFollowUsClick'");
    instagramLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onInstagramFollowUsClick();
      }
    });
  }
}
