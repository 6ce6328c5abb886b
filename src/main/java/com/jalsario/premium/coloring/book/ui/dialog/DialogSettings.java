/*
 * Runs a full-screen settings dialog on top of a StoreActivity. The constructor binds the views,
 * draws each toggle icon from AppPreferences, shows either the social login buttons or the
 * logged-in state, registers on the default EventBus and builds the language carousel. Each toggle
 * click flips one stored preference and redraws its icon. A Facebook or Google login saves the
 * account through AppPreferences and posts an EmptyHolderR event, and the host activity must pass
 * its activity results to handleActivityResult. onDetachedFromWindow unregisters from the bus,
 * dismisses child dialogs, releases the pager and drops the activity reference.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import dialogs.ProgressDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.LanguageItem;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;
import app.support.CarouselPageTransformer;
import app.support.GameEventLogger;
import app.support.LocaleManager;
import app.support.SoundManager;

import java.util.Collections;
import java.util.List;

import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import app.ui.events.ErrorHolder;
import app.ui.events.EmptyHolderR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import shop.StoreActivity;

import adapter.LanguageAdapter;

public class DialogSettings extends AppCompatDialog {

  @BindView(R.id.settingsLangRoot)
  ViewGroup langRoot;
  @BindView(R.id.langViewPager)
  ViewPager2 langViewPager;
  @BindView(R.id.langArrowLeft)
  View langArrowLeft;
  @BindView(R.id.langArrowRight)
  View langArrowRight;
  @BindView(R.id.langApplyBtn)
  View langApplyBtn;

  @BindView(R.id.musicIcon)
  ImageView musicIcon;

  @BindView(R.id.musicLayout)
  View musicLayout;

  @BindView(R.id.soundsLayout)
  View soundsLayout;

  @BindView(R.id.notificationsIcon)
  ImageView notificationsIcon;

  @BindView(R.id.notificationsLayout)
  View notificationsLayout;

  @BindView(R.id.soundsIcon)
  ImageView soundsIcon;

  @BindView(R.id.removeFinishedColorsIcon)
  ImageView removeFinishedColorsIcon;

  @BindView(R.id.vibrationIcon)
  ImageView vibrationIcon;

  @BindView(R.id.wordsIcon)
  ImageView wordsIcon;

  @BindView(R.id.clearCache)
  View clearCache;

  @BindView(R.id.purchaseSubscription)
  Button purchaseSubscriptionBtn;

  @BindView(R.id.consumePurchases)
  Button consumeBtn;

  @BindView(R.id.social_buttons_container)
  View socialButtonsContainer;

  @BindView(R.id.social_buttons_logged_in_container)
  ViewGroup loginCompletedRoot;

  @BindView(R.id.image_login_complete)
  ImageView loginCompleteIcon;

  @BindView(R.id.button_facebook)
  TextView facebookButton;

  @BindView(R.id.button_google)
  TextView googleButton;

  @BindView(R.id.text_logout)
  TextView logoutBtn;

  @BindView(R.id.social_text)
  TextView socialText;

  @BindView(R.id.settingsMusicRadioGroup)
  RadioGroup musicRadioGroup;

  @BindView(R.id.settingsMusicLayout)
  ViewGroup storyMusicRoot;

  /**
   * Set only by initGoogleSignIn, which runs when no login id is stored and again after logout, so
   * it stays null while the logged-in panel is shown.
   */
  private GoogleSignInClient googleSignInClient;

  /**
   * Created together with the Google client; loginWithFacebook registers its callback here, and
   * handleActivityResult forwards every non-Google result to it when it exists.
   */
  private CallbackManager callbackManager;

  /**
   * For each selected page this hides the left arrow on the first page and the right arrow on the
   * last one, and enables Apply only when that page's code differs from the current locale; with
   * three languages, position 2 hides the right arrow.
   */
  private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
    @Override
    public void onPageSelected(int position) {
      super.onPageSelected(position);
      RecyclerView.Adapter adapter = langViewPager.getAdapter();
      if (adapter instanceof LanguageAdapter) {
        List<LanguageItem> languageItems = ((LanguageAdapter) adapter).getLanguages();
        langArrowLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        langArrowRight.setVisibility(position == languageItems.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        langApplyBtn.setEnabled(!languageItems.get(position).getCode().equals(LocaleManager.getLocale()));
      }
    }
  };

  private StoreActivity activity;
  private ProgressDialog loadingDialog;
  private LogoutDialog logoutDialog;

  public DialogSettings(StoreActivity activity, BaseStory story) {
    super(activity, R.style.AppTheme);
    this.activity = activity;
    setContentView(R.layout.dialog_settings);
    ButterKnife.bind(this);
    // A transparent window background lets only the layout's own drawing show instead of the
    // default dialog frame.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    loadIcons();
    updateMusicIcon(AppPreferences.isMusicEnabled());
    updateSoundsIcon(AppPreferences.isSoundEnabled());
    updateNotificationsIcon(AppPreferences.isNotificationsEnabled());
    updateRemoveFinishedColorsIcon(AppPreferences.isRemoveFinishedColors());
    updateVibrationIcon(AppPreferences.isVibrationEnabled());
    updateWordsIcon(AppPreferences.isWordsSettingsEnabled());
    // Google logins are stored through saveFacebookLogin as well, so a stored id here stands for
    // either provider.
    if (AppPreferences.getLoggedInFacebookId() == null) {
      initGoogleSignIn();
    } else {
      showLoginCompleted();
    }
    // Registration lets onReloadInventoryResultEvent receive ErrorHolder events;
    // onDetachedFromWindow removes it again.
    EventBus.getDefault().register(DialogSettings.this);
    logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // The radio button is checked before the listener is attached, so restoring the saved choice
    // does not itself trigger onMusicSourceChanged.
    musicRadioGroup.check(AppPreferences.isUseDefaultMusic() ? R.id.settingsDefaultMusicBtn : R.id.settingsStoryMusicBtn);
    musicRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onMusicSourceChanged(story, group, checkedId));
    // Without a story, the story-music option is hidden, but the listener is still in place.
    if (story == null) {
      storyMusicRoot.setVisibility(View.GONE);
    }

    initLanguagePager();
  }

  private void refreshSocialState() {

  }

  private void initLanguagePager() {
    List<LanguageItem> languageItems = LocaleManager.getLanguages();
    langViewPager.setAdapter(new LanguageAdapter(languageItems));
    langViewPager.setPageTransformer(new CarouselPageTransformer());
    // ViewPager2 keeps its pages in an internal RecyclerView at child index 0; turning off its
    // overscroll removes the edge glow at both ends of the carousel.
    View child = langViewPager.getChildAt(0);
    if (child instanceof RecyclerView) {
      child.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    String locale = LocaleManager.getLocale();
    for (LanguageItem item : languageItems) {
      if (item.getCode().equals(locale)) {
        // Selection is posted so that it runs after the pager has laid out its adapter; by then
        // pageChangeCallback is registered, so the arrows and Apply button are updated for the
        // starting page.
        langViewPager.post(() -> selectLanguage(languageItems, item));
        break;
      }
    }

    langViewPager.registerOnPageChangeCallback(pageChangeCallback);
  }

  private void selectLanguage(List<LanguageItem> languageItems, LanguageItem item) {
    // The item comes from this same list, so indexOf finds its position.
    langViewPager.setCurrentItem(languageItems.indexOf(item));
  }

  /**
   * The preference is saved even without a story. Music is stopped only when no story is current
   * or a different story is current; the story music then starts.
   */
  private static void onMusicSourceChanged(BaseStory story, RadioGroup group, int checkedId) {
    AppPreferences.setUseDefaultMusic(checkedId == R.id.settingsDefaultMusicBtn);
    if (story == null) {
      return;
    }
    // For the default source, the current story is cleared before music is stopped and background
    // music is restarted.
    if (checkedId == R.id.settingsDefaultMusicBtn) {
      SoundManager.setCurrentStory(null);
      SoundManager.stopMusic();
      SoundManager.playBackgroundMusic();
    } else {
      // Stories are compared by id; when the same story is already current, stopMusic is skipped
      // and only playStoryMusic is called.
      if (SoundManager.getCurrentStory() == null || !story.getId().equals(SoundManager.getCurrentStory().getId())) {
        SoundManager.setCurrentStory(story);
        SoundManager.stopMusic();
      }
      SoundManager.playStoryMusic(story);
    }
  }

  private void loadIcons() {
    // preload the settings button icons
    Picasso.get().load(R.drawable.pic_music_on)
        .fetch();
    Picasso.get().load(R.drawable.pic_music_off)
        .fetch();
    Picasso.get().load(R.drawable.pic_sound_on)
        .fetch();
    Picasso.get().load(R.drawable.pic_sound_off)
        .fetch();
    Picasso.get().load(R.drawable.pic_notification_on)
        .fetch();
    Picasso.get().load(R.drawable.pic_notification_off)
        .fetch();
    Picasso.get().load(R.drawable.pic_vibration_off)
        .fetch();
    Picasso.get().load(R.drawable.pic_vibration_on)
        .fetch();
    Picasso.get().load(R.drawable.ic_remove_colors_finished_on)
        .fetch();
    Picasso.get().load(R.drawable.ic_remove_colors_finished_off)
        .fetch();
  }

  private void initGoogleSignIn() {
    callbackManager = CallbackManager.Factory.create();
    // Email and profile are requested so that getEmail and getDisplayName in handleActivityResult
    // can return values.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestProfile()
        .build();
    googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
  }

  private void showLoginCompleted() {
    socialButtonsContainer.setVisibility(View.GONE);
    socialText.setText(R.string.social_login_success_text);
    loginCompletedRoot.setVisibility(View.VISIBLE);
    // The icon follows the flag passed to saveFacebookLogin: true for Facebook and false for
    // Google.
    loginCompleteIcon.setImageResource(AppPreferences.isFacebookLogin() ? R.drawable.ic_fb_login_complete : R.drawable.ic_google_login_complete);
  }

  /**
   * Shows a progress dialog, resets all levels and clears the token on a background thread, then
   * restores the login buttons and restarts through LoadingActivity.
   */
  private void logout() {
    // Any earlier progress dialog is dismissed first so that only one is tracked in loadingDialog;
    // the same pattern is used for clearing the cache and restoring purchases.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    loadingDialog = new ProgressDialog(getContext());
    loadingDialog.show();

    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        AmazonApi.getInstance().resetAllLevels();
        App.getInstance().clearToken();
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        if (loadingDialog != null) {
          loadingDialog.dismiss();
          loadingDialog = null;
        }
        // The sign-in clients are created again because the constructor skips this step for a user
        // who was logged in.
        initGoogleSignIn();
        socialButtonsContainer.setVisibility(View.VISIBLE);
        loginCompletedRoot.setVisibility(View.GONE);
        // activity is null once the dialog has been detached, and in that case the restart is
        // skipped.
        if (activity != null) {
          Intent intent = new Intent(activity, LoadingActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(intent);
          activity.finish();
          Runtime.getRuntime().exit(0);
        }
      }
    }.execute();
  }

  private void updateMusicIcon(boolean isMusicEnabled) {
    if (isMusicEnabled) {
      musicIcon.setImageResource(R.drawable.music_bt_ripple);
    } else {
      musicIcon.setImageResource(R.drawable.music_bt_off_ripple);
    }
  }

  private void updateNotificationsIcon(boolean isNotificationsEnabled) {
    if (isNotificationsEnabled) {
      notificationsIcon.setImageResource(R.drawable.notification_bt_pressed_ripple);
    } else {
      notificationsIcon.setImageResource(R.drawable.notification_bt_off_ripple);
    }
  }

  private void updateRemoveFinishedColorsIcon(boolean isRemoveFinishedColorsEnabled) {
    if (isRemoveFinishedColorsEnabled) {
      removeFinishedColorsIcon.setImageResource(R.drawable.hide_bt_pressed_ripple);
    } else {
      removeFinishedColorsIcon.setImageResource(R.drawable.hide_bt_off_ripple);
    }
  }

  private void updateSoundsIcon(boolean isSoundEnabled) {
    if (isSoundEnabled) {
      soundsIcon.setImageResource(R.drawable.sounds_bt_pressed_ripple);
    } else {
      soundsIcon.setImageResource(R.drawable.sounds_bt_off_ripple);
    }
  }

  private void updateVibrationIcon(boolean isVibrationEnabled) {
    if (isVibrationEnabled) {
      vibrationIcon.setImageResource(R.drawable.vibration_bt_pressed_ripple);
    } else {
      vibrationIcon.setImageResource(R.drawable.vibration_bt_off_ripple);
    }
  }

  private void updateWordsIcon(boolean isWordsEnabled) {
    if (isWordsEnabled) {
      wordsIcon.setImageResource(R.drawable.words_icon_ripple);
    } else {
      wordsIcon.setImageResource(R.drawable.words_icon_off_ripple);
    }
  }

  @OnClick
  public void loginWithFacebook() {
    // Without a network, the user gets a toast and no login is started.
    if (!App.getInstance().isNetworkAvailable()) {
      Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
      return;
    }
    LoginManager loginManager = LoginManager.getInstance();
    // Login results reach this callback only through callbackManager, which means through
    // handleActivityResult forwarding them from the host activity.
    loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException exception) {
        Toast.makeText(App.getInstance(), exception.getMessage(), Toast.LENGTH_LONG).show();
        exception.printStackTrace();
      }

      @Override
      public void onSuccess(LoginResult loginResult) {
        socialButtonsContainer.setVisibility(View.GONE);
        // The buttons stay hidden while the profile is fetched asynchronously with only the name
        // and email fields; handleProfile shows them again if no profile object comes back.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> handleProfile(loginResult, object, response));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,email");
        request.setParameters(parameters);
        request.executeAsync();
      }

      private void handleProfile(LoginResult loginResult, JSONObject object, GraphResponse response) {
        if (object == null) {
          socialButtonsContainer.setVisibility(View.VISIBLE);
          return;
        }

        String id = loginResult.getAccessToken().getUserId();
        String name = null, email = null;
        // A field missing from the JSON leaves its value null, and the login is saved anyway.
        try {
          email = object.getString("email");
        } catch (JSONException e) {
        }
        try {
          name = object.getString("name");
        } catch (JSONException e) {
        }
        // The id is the access token's user id, and true marks the login as a Facebook one.
        AppPreferences.saveFacebookLogin(id, email, name, true);
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.FacebookLoginSettings);
        showLoginCompleted();
        refreshSocialState();
        EventBus.getDefault().post(new EmptyHolderR());
      }
    });
    loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
  }

  @OnClick
  public void loginWithGoogle() {
    if (!App.getInstance().isNetworkAvailable()) {
      Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
      return;
    }
    Intent signInIntent = googleSignInClient.getSignInIntent();
    // The same request code is matched in handleActivityResult, so the host activity must forward
    // its onActivityResult there.
    activity.startActivityForResult(signInIntent, 1373);
  }

  /**
   * A Google result that is not RESULT_OK, such as a cancel, is ignored; results with any other
   * request code go to the Facebook manager.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1373) {
      if (resultCode == Activity.RESULT_OK) {
        try {
          // getResult throws ApiException when sign-in failed; the status code is then logged and
          // nothing is saved.
          GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(com.google.android.gms.common.api.ApiException.class);
          String id = account.getId();
          String email = account.getEmail();
          String name = account.getDisplayName();
          if (account.getPhotoUrl() != null) {
            AppPreferences.setUserProfileGoogleUrl(account.getPhotoUrl().toString());
          }
          // The Google account goes through the same save call with false, so showLoginCompleted
          // picks the Google icon.
          AppPreferences.saveFacebookLogin(id, email, name, false);
          GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GoogleLoginSettings);
          showLoginCompleted();
          refreshSocialState();
          EventBus.getDefault().post(new EmptyHolderR());
        } catch (com.google.android.gms.common.api.ApiException e) {
          Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
          e.printStackTrace();
        }
      }
    } else if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick
  void onClearCacheClick() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    loadingDialog = new ProgressDialog(getContext());
    loadingDialog.show();
    new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {
        AmazonApi.getInstance().deleteAllLevelFiles();
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        if (loadingDialog != null) {
          loadingDialog.dismiss();
          loadingDialog = null;
        }
      }
    }.execute();
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @OnClick
  void onContactUsClick() {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@studio.example"));
    // The subject gets a trailing plus sign when a premium SKU is owned.
    String message = "Color Stories, version - 1.4.41" + (AppPreferences.hasPremiumSku() ? "+" : "");
    intent.putExtra(Intent.EXTRA_SUBJECT, message);
    // The body carries the device brand, model and SDK level for the reply.
    String log = "\n--------------------------------------" +
        "\nManufacturer: " + Build.BRAND + "\nDevice: " + Build.MODEL +
        "\nAndroid Version Code: " + Build.VERSION.SDK_INT;
    intent.putExtra(Intent.EXTRA_TEXT, log);
    getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.contact_us_share_title)));
  }

  @Override
  public void onDetachedFromWindow() {
    // Guarded by isRegistered, so a detach without a matching registration does nothing on the
    // bus.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(DialogSettings.this);
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    if (logoutDialog != null) {
      logoutDialog.dismiss();
      logoutDialog = null;
    }
    // Removing the adapter and callback releases the pager's pages and stops onPageSelected from
    // running after teardown.
    langViewPager.setAdapter(null);
    langViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    pageChangeCallback = null;
    // Clearing activity lets a logout still running in the background skip its restart instead of
    // using a finished dialog's host.
    activity = null;
    super.onDetachedFromWindow();
  }

  @OnClick
  void onInstagramFollowUsClick() {
    Uri uri = Uri.parse("https://www.instagram.com/example.studio");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

    // The package pins the intent to the Instagram app; if that app is missing, the same link is
    // opened without a package, and a second failure is ignored.
    intent.setPackage("com.instagram.android");

    try {
      getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      try {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example.studio")));
      } catch (ActivityNotFoundException e1) {
      }
    }
  }

  @OnClick
  void onLangApplyClick() {
    RecyclerView.Adapter adapter = langViewPager.getAdapter();
    if (adapter instanceof LanguageAdapter) {
      // Apply is disabled at once to block repeated taps, then switchLanguage receives the code of
      // the page currently shown.
      langApplyBtn.setEnabled(false);
      List<LanguageItem> languageItems = ((LanguageAdapter) adapter).getLanguages();
      String selectedLocale = languageItems.get(langViewPager.getCurrentItem()).getCode();
      LocaleManager.switchLanguage(activity, selectedLocale);
    }
  }

  @OnClick
  void onLangLeftClick() {
    // Stops at the first page so the index never goes below zero.
    if (langViewPager.getCurrentItem() == 0) {
      return;
    }
    langViewPager.setCurrentItem(langViewPager.getCurrentItem() - 1);
  }

  @OnClick
  void onLangRightClick() {
    RecyclerView.Adapter adapter = langViewPager.getAdapter();
    if (adapter == null) {
      return;
    }
    // With four languages, a tap at index 3 returns early and a tap at index 1 moves to index 2.
    int maxCount = adapter.getItemCount();
    if (langViewPager.getCurrentItem() == maxCount - 1) {
      return;
    }
    langViewPager.setCurrentItem(langViewPager.getCurrentItem() == maxCount - 1 ? maxCount - 1 : langViewPager.getCurrentItem() + 1);
  }

  @OnClick
  void onLogoutClick() {
    if (logoutDialog != null) {
      logoutDialog.dismiss();
      logoutDialog = null;
    }
    // logout runs only through this callback, that is, after the user confirms in LogoutDialog.
    logoutDialog = new LogoutDialog(getContext(), this::logout);
    logoutDialog.show();
  }

  @OnClick
  void onMusicClick() {
    // The stored value is negated, saved and redrawn; music is also started or stopped at once,
    // while the other toggles only change the preference.
    boolean isMusicEnabled = !AppPreferences.isMusicEnabled();
    AppPreferences.setMusicEnabled(isMusicEnabled);
    updateMusicIcon(isMusicEnabled);
    if (isMusicEnabled) {
      SoundManager.playBackgroundMusic();
    } else {
      SoundManager.stopMusic();
    }
  }

  @OnClick
  void onNotificationsClick() {
    boolean isNotificationsEnabled = !AppPreferences.isNotificationsEnabled();
    AppPreferences.setNotificationsEnabled(isNotificationsEnabled);
    updateNotificationsIcon(isNotificationsEnabled);
  }

  @Subscribe
  public void onReloadInventoryResultEvent(ErrorHolder holder) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    Toast toast = holder.getError() == null ?
        Toast.makeText(App.getInstance(), R.string.purchase_success_message, Toast.LENGTH_SHORT) :
        Toast
            .makeText(App.getInstance(), activity.getString(R.string.purchase_error_message) + " " + holder.getError().getMessage(),
                Toast.LENGTH_SHORT);
    toast.show();
  }

  @OnClick
  void onRemoveFinishedColorsIconClick() {
    boolean isRemoveFinishedColorsEnabled = !AppPreferences.isRemoveFinishedColors();
    AppPreferences.setRemoveFinishedColors(isRemoveFinishedColorsEnabled);
    updateRemoveFinishedColorsIcon(isRemoveFinishedColorsEnabled);
  }

  @OnClick
  void onRestorePurchaseClick() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    loadingDialog = new ProgressDialog(getContext());
    loadingDialog.show();
    // The progress dialog shown here is dismissed by onReloadInventoryResultEvent.
    activity.initBilling();
  }

  @OnClick
  void onSoundsClick() {
    boolean isSoundEnabled = !AppPreferences.isSoundEnabled();
    AppPreferences.setSoundEnabled(isSoundEnabled);
    updateSoundsIcon(isSoundEnabled);
  }

  @OnClick
  void onVibrationIconClick() {
    boolean isVibrationEnabled = !AppPreferences.isVibrationEnabled();
    AppPreferences.setVibrationEnabled(isVibrationEnabled);
    updateVibrationIcon(isVibrationEnabled);
  }

  @OnClick
  void onWordsIconClick() {
    boolean isWordsEnabled = !AppPreferences.isWordsSettingsEnabled();
    AppPreferences.setWordsSettings(isWordsEnabled);
    updateWordsIcon(isWordsEnabled);
  }
}
