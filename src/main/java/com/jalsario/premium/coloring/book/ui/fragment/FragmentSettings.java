/*
 * Implements a settings screen hosted by a StoreActivity. Each toggle (music, sounds,
 * notifications, vibration, words, remove finished colors) reads its flag from AppPreferences,
 * inverts it, stores it and swaps the matching on/off icon. Social sign-in runs through either the
 * Facebook SDK or Google Sign-In; the profile is saved to AppPreferences, the logged-in panel is
 * shown and an EmptyHolderR is posted on EventBus. A horizontally paged language picker switches
 * the locale. One shared progress dialog covers purchase restore, cache clearing and logout, and
 * is closed by an ErrorHolder event, a finished task or onDestroyView. The lifecycle order
 * matters: onAttach stores the host, onCreateView binds the views, onViewCreated registers on
 * EventBus and fills in state, and onDestroyView undoes all of this.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import dialogs.ProgressDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.LanguageItem;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.ui.dialog.LogoutDialog;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;
import app.support.CarouselPageTransformer;
import app.support.GameEventLogger;
import app.support.LocaleManager;
import app.support.SoundManager;

import adapter.LanguageAdapter;

import app.ui.events.EmptyHolderR;
import app.ui.events.ErrorHolder;

import shop.StoreActivity;

import com.google.android.gms.common.api.ApiException;

import java.util.Collections;
import java.util.List;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose bound views exist only between the ButterKnife.bind call in onCreateView and
 * onDestroyView; click handlers and callbacks touch them without null checks.
 */
public class FragmentSettings extends Fragment {

    @BindView(R.id.musicLayout)
    View musicLayout;
    @BindView(R.id.soundsLayout)
    View soundsLayout;
    @BindView(R.id.notificationsLayout)
    View notificationsLayout;
    @BindView(R.id.close)
    View closeBtn;
    @BindView(R.id.settingsRoot)
    ViewGroup root;
    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;
    @BindView(R.id.clearCache)
    View clearCache;
    @BindView(R.id.langArrowLeft)
    View langArrowLeft;
    @BindView(R.id.langArrowRight)
    View langArrowRight;
    @BindView(R.id.langApplyBtn)
    View langApplyBtn;
    @BindView(R.id.consumePurchases)
    Button consumeBtn;
    @BindView(R.id.settingsMusicRadioGroup)
    RadioGroup musicRadioGroup;
    @BindView(R.id.purchaseSubscription)
    Button purchaseSubscriptionBtn;
    @BindView(R.id.social_buttons_logged_in_container)
    ViewGroup loginCompletedRoot;
    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;
    @BindView(R.id.musicIcon)
    ImageView musicIcon;
    @BindView(R.id.soundsIcon)
    ImageView soundsIcon;
    @BindView(R.id.notificationsIcon)
    ImageView notificationsIcon;
    @BindView(R.id.removeFinishedColorsIcon)
    ImageView removeFinishedColorsIcon;
    @BindView(R.id.wordsIcon)
    ImageView wordsIcon;
    @BindView(R.id.vibrationIcon)
    ImageView vibrationIcon;
    @BindView(R.id.button_google)
    TextView googleButton;
    @BindView(R.id.button_facebook)
    TextView facebookButton;
    @BindView(R.id.text_logout)
    TextView logoutBtn;
    @BindView(R.id.settingsMusicLayout)
    ViewGroup storyMusicRoot;
    @BindView(R.id.settingsLangRoot)
    ViewGroup langRoot;
    @BindView(R.id.langViewPager)
    ViewPager2 langViewPager;

    @BindView(R.id.social_text)
    TextView socialText;

    /**
     * Confirmation dialog for logout; at most one is kept, and any earlier one is dismissed before
     * a new one is created.
     */
    private LogoutDialog logoutDialog;
    /**
     * Host activity, cast in onAttach and cleared in onDestroyView; billing, language switching
     * and the post-logout restart go through it.
     */
    private StoreActivity settingsHost;
    /**
     * Single progress dialog shared by restore, clear cache and logout; each starter dismisses the
     * previous one, so only one is on screen at a time.
     */
    private ProgressDialog waitDialog;
    /**
     * Created only in initGoogleSignIn, so it stays null when a login id was already saved at view
     * creation; onActivityResult then skips forwarding to it.
     */
    private CallbackManager callbackManager;

    /**
     * Built only in initGoogleSignIn, under the same condition as callbackManager.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Runs on each page selection. It hides the left arrow on the first page and the right arrow
     * on the last, and enables Apply only when the selected code differs from the current locale.
     * With three languages and position 2, the right arrow becomes invisible and the left one
     * visible.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            RecyclerView.Adapter adapter = langViewPager.getAdapter();
            if (adapter instanceof LanguageAdapter) {
                List<LanguageItem> languages = ((LanguageAdapter)adapter).getLanguages();
                langArrowLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                langArrowRight.setVisibility(position == languages.size() - 1 ? View.INVISIBLE : View.VISIBLE);

                // Apply stays disabled while the current language is already selected.
                langApplyBtn.setEnabled(!languages.get(position).getCode().equals(LocaleManager.getLocale()));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalsario.miastories.R.layout.dialog_settings, container, false);
        ButterKnife.bind(this, view);

        // The layout's close button is hidden on this screen.
        closeBtn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard avoids a second registration, which EventBus rejects with an exception, in
        // case the view is created again without the earlier one being torn down.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.SettingsOpened);

        // Warms Picasso's cache with the on/off drawables used by the toggles below.
        preloadImages();
        updateMusicIcon(AppPreferences.isMusicEnabled());
        updateSoundsIcon(AppPreferences.isSoundEnabled());
        updateNotificationsIcon(AppPreferences.isNotificationsEnabled());
        updateRemoveFinishedColorsIcon(AppPreferences.isRemoveFinishedColors());
        updateVibrationIcon(AppPreferences.isVibrationEnabled());
        updateWordsIcon(AppPreferences.isWordsSettingsEnabled());

        // A null saved login id leads to creating the sign-in clients. Otherwise the social
        // buttons are replaced by the logged-in panel straight away.
        if (AppPreferences.getLoggedInFacebookId() == null) {
            initGoogleSignIn();
        } else {
            updateLoginState();
        }

        // OR-ing the underline flag keeps the paint flags already set on the logout text.
        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The music radio section is hidden and the language section is shown instead.
        storyMusicRoot.setVisibility(View.GONE);

        langRoot.setVisibility(View.VISIBLE);
        setupLanguageList();
    }

    /**
     * Fills the language pager from LocaleManager, disables overscroll on the pager's inner
     * RecyclerView, scrolls to the current locale and then attaches the page listener.
     */
    private void setupLanguageList() {
        List<LanguageItem> languageList = LocaleManager.getLanguages();
        langViewPager.setAdapter(new LanguageAdapter(languageList));
        langViewPager.setPageTransformer(new CarouselPageTransformer());
        // ViewPager2 keeps its internal RecyclerView as child 0, so this is where the overscroll
        // effect has to be turned off.
        View view = langViewPager.getChildAt(0);
        if (view instanceof RecyclerView) {
            view.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
        // The first item whose code equals the current locale is selected. If none matches, the
        // pager stays on page 0.
        String code = LocaleManager.getLocale();
        for (LanguageItem item : languageList) {
            if (item.getCode().equals(code)) {
                // Posting defers the jump until the pager's pending layout has run, after the
                // adapter has just been set.
                langViewPager.post(() -> scrollToLanguage(languageList, item));
                break;
            }
        }

        langViewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    /**
     * indexOf matches by equals and returns the first match; the item comes from the same list, so
     * the index is found.
     */
    private void scrollToLanguage(List<LanguageItem> languageList, LanguageItem item) {
        int index = languageList.indexOf(item);
        langViewPager.setCurrentItem(index);
    }

    private void preloadImages() {
        Picasso.get().load(R.drawable.pic_music_off)
                .fetch();
        Picasso.get().load(R.drawable.pic_music_on)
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

    /**
     * Prepares both sign-in paths. It creates the Facebook callback manager and a Google client
     * that asks for email and profile, built on the application context.
     */
    private void initGoogleSignIn() {
        callbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(App.getInstance(), googleSignInOptions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not a StoreActivity.
        settingsHost = (StoreActivity) context;
    }

    /**
     * Without a network it shows a toast and stops. Otherwise it registers a result callback on
     * the LoginManager singleton and starts login with the email read permission; the result comes
     * back through onActivityResult into callbackManager.
     */
    @OnClick
    public void loginWithFacebook() {
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), com.jalsario.miastories.R.string.no_internet_connection, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The buttons are hidden during the profile request, and handleProfileResponse
                // shows them again if the request yields no data.
                socialButtonsContainer.setVisibility(View.GONE);
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> handleProfileResponse(loginResult, object, response));
                Bundle parameters = new Bundle();
                // Only the name and email fields are requested from the Graph "me" endpoint; the
                // reply arrives asynchronously in handleProfileResponse.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A null object means the profile request returned no data, so the login buttons come
            // back and nothing is saved. A missing email or name only leaves that value null.
            private void handleProfileResponse(LoginResult loginResult, JSONObject object, GraphResponse response) {
                if (object == null) {
                    socialButtonsContainer.setVisibility(View.VISIBLE);
                    return;
                }
                String userToken = loginResult.getAccessToken().getToken();
                String email = null;
                String name = null;
                try {
                    email = object.getString("email");
                } catch (JSONException ignored) {
                }
                try {
                    name = object.getString("name");
                } catch (JSONException ignored) {
                }
                // The Facebook access token is stored as the user token, and the true flag marks
                // this as a Facebook login, which updateLoginState reads to choose the icon.
                AppPreferences.saveFacebookLogin(userToken, email, name, true);

                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.FacebookLoginSettings);

                updateLoginState();
                // The empty event announces the login change to other EventBus subscribers.
                EventBus.getDefault().post(new EmptyHolderR());
            }

            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(App.getInstance(), error.getMessage(), Toast.LENGTH_LONG)
                        .show();
                error.printStackTrace();
            }
        });
        loginManager.logInWithReadPermissions(FragmentSettings.this, Collections.singletonList("email"));
    }

    /**
     * Shows the wait dialog and asks the host to start billing. The dialog is dismissed when an
     * ErrorHolder event reaches onReloadInventoryResultEvent.
     */
    @OnClick
    void onRestorePurchaseClick() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new ProgressDialog(requireContext());
        waitDialog.show();

        settingsHost.initBilling();
    }

    /**
     * Deletes level files off the main thread behind the wait dialog. onPostExecute runs on the
     * main thread, and its null check covers the dialog having been cleared by onDestroyView in
     * the meantime.
     */
    @OnClick
    void onClearCacheClick() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new ProgressDialog(requireContext());
        waitDialog.show();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AmazonApi.getInstance().deleteAllLevelFiles();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        }.execute();
    }

    /**
     * Same pattern as the other toggles: read the stored flag, invert it, persist it, then redraw
     * the icon from the new value.
     */
    @OnClick
    void onVibrationIconClick() {
        boolean vibrationEnabled = AppPreferences.isVibrationEnabled();
        vibrationEnabled = !vibrationEnabled;
        AppPreferences.setVibrationEnabled(vibrationEnabled);
        updateVibrationIcon(vibrationEnabled);
    }

    /**
     * Besides persisting the flag, it starts or stops background music at once so playback matches
     * the new setting.
     */
    @OnClick
    void onMusicClick() {
        boolean musicEnabled = AppPreferences.isMusicEnabled();
        musicEnabled = !musicEnabled;
        AppPreferences.setMusicEnabled(musicEnabled);
        updateMusicIcon(musicEnabled);
        if (musicEnabled) {
            SoundManager.playBackgroundMusic();
        } else {
            SoundManager.stopMusic();
        }
    }

    @OnClick
    void onRemoveFinishedColorsIconClick() {
        boolean removeFinishedColorsEnabled = AppPreferences.isRemoveFinishedColors();
        removeFinishedColorsEnabled = !removeFinishedColorsEnabled;
        AppPreferences.setRemoveFinishedColors(removeFinishedColorsEnabled);
        updateRemoveFinishedColorsIcon(removeFinishedColorsEnabled);
    }

    @OnClick
    void onWordsIconClick() {
        boolean wordsEnabled = AppPreferences.isWordsSettingsEnabled();
        wordsEnabled = !wordsEnabled;
        AppPreferences.setWordsSettings(wordsEnabled);
        updateWordsIcon(wordsEnabled);
    }

    /**
     * Opens a mail composer with a subject and a device-info body. ACTION_SENDTO with a mailto Uri
     * limits the chooser to mail handlers.
     */
    @OnClick
    void onContactUsClick() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@studio.example"));
        // A "+" is appended to the subject when a premium SKU is owned, so premium users can be
        // told apart in support mail.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Color Stories, version - 1.4.41" + (AppPreferences.hasPremiumSku() ? "+" : ""));
        // The body starts with a blank line and a separator, then lists the brand, model and SDK
        // level.
        intent.putExtra(Intent.EXTRA_TEXT, "\n" +
                "--------------------------------------\n" +
                "Manufacturer: " + Build.BRAND + "\n" +
                "Device: " + Build.MODEL + "\n" +
                "Android Version Code: " + Build.VERSION.SDK_INT);
        requireContext().startActivity(Intent.createChooser(intent, requireContext().getString(com.jalsario.miastories.R.string.contact_us_share_title)));
    }

    /**
     * Tries the Instagram app first by pinning its package. If that app is absent it falls back to
     * any viewer, and if none exists the tap does nothing.
     */
    @OnClick
    void onInstagramFollowUsClick() {
        Uri uri = Uri.parse("https://www.instagram.com/examplestudio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");

        try {
            requireContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                requireContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplestudio")));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @OnClick
    void onNotificationsClick() {
        boolean notificationsEnabled = AppPreferences.isNotificationsEnabled();
        notificationsEnabled = !notificationsEnabled;
        AppPreferences.setNotificationsEnabled(notificationsEnabled);
        updateNotificationsIcon(notificationsEnabled);
    }

    @OnClick
    void onSoundsClick() {
        boolean soundsEnabled = AppPreferences.isSoundEnabled();
        soundsEnabled = !soundsEnabled;
        AppPreferences.setSoundEnabled(soundsEnabled);
        updateSoundsIcon(soundsEnabled);
    }

    /**
     * Same network guard as Facebook login. The request code 1373 is matched in onActivityResult
     * to tell this result apart from Facebook's.
     */
    @OnClick
    public void loginWithGoogle() {
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), com.jalsario.miastories.R.string.no_internet_connection, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1373);
    }

    /**
     * Asks for confirmation first; logoutAndRestart runs only if the dialog invokes its callback.
     */
    @OnClick
    void onLogoutClick() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        logoutDialog = new LogoutDialog(requireContext(), this::logoutAndRestart);
        logoutDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1373 is the Google sign-in request; everything else goes to the Facebook callback manager
        if (requestCode == 1373) {
            // A cancelled or failed result is ignored without any message.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // getResult throws ApiException when sign-in failed; that case is only logged
                    // with its status code.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    String userId = account.getId();
                    String email = account.getEmail();
                    String name = account.getDisplayName();
                    // The photo URL is stored only when the account has one, so a null never
                    // reaches preferences.
                    if (account.getPhotoUrl() != null) {
                        AppPreferences.setUserProfileGoogleUrl(account.getPhotoUrl().toString());
                    }
                    // The Google account id is stored in the token slot, and the false flag makes
                    // isFacebookLogin report false, so updateLoginState shows the Google icon.
                    AppPreferences.saveFacebookLogin(userId, email, name, false);

                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GoogleLoginSettings);

                    updateLoginState();
                    EventBus.getDefault().post(new EmptyHolderR());
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resets levels and clears the token in the background. Back on the main thread it restores
     * the logged-out UI, then, if the host is still attached, starts LoadingActivity in a new
     * task, finishes the host and ends the process.
     */
    private void logoutAndRestart() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new ProgressDialog(requireContext());
        waitDialog.show();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AmazonApi.getInstance()
                        .resetAllLevels();
                App.getInstance()
                        .clearToken();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }

                // Recreating the clients matters because they were never built when the screen
                // opened already logged in.
                initGoogleSignIn();
                socialButtonsContainer.setVisibility(View.VISIBLE);
                loginCompletedRoot.setVisibility(View.GONE);

                // After onDestroyView the host is null, so no restart happens and only the local
                // UI was reset.
                if (settingsHost != null) {
                    Intent intent = new Intent(settingsHost, LoadingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsHost.startActivity(intent);
                    settingsHost.finish();
                    Runtime.getRuntime()
                            .exit(0);
                }
            }
        }.execute();
    }

    /**
     * Swaps the social buttons for the logged-in panel, choosing the Facebook or Google icon from
     * the stored login type.
     */
    private void updateLoginState() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(com.jalsario.miastories.R.string.social_login_success_text);
        loginCompletedRoot.setVisibility(View.VISIBLE);
        loginCompleteIcon.setImageResource(AppPreferences.isFacebookLogin() ? R.drawable.ic_fb_login_complete : R.drawable.ic_google_login_complete);
    }

    private void updateVibrationIcon(boolean vibrationEnabled) {
        vibrationIcon.setImageResource(vibrationEnabled ? R.drawable.pic_vibration_on : R.drawable.pic_vibration_off);
    }

    private void updateWordsIcon(boolean wordsEnabled) {
        wordsIcon.setImageResource(wordsEnabled ? R.drawable.pic_words_on : R.drawable.pic_words_off);
    }

    private void updateRemoveFinishedColorsIcon(boolean removeFinishedColorsEnabled) {
        removeFinishedColorsIcon.setImageResource(removeFinishedColorsEnabled ? R.drawable.ic_remove_colors_finished_on : R.drawable.ic_remove_colors_finished_off);
    }

    private void updateMusicIcon(boolean musicEnabled) {
        musicIcon.setImageResource(musicEnabled ? R.drawable.pic_music_on : R.drawable.pic_music_off);
    }

    private void updateSoundsIcon(boolean soundsEnabled) {
        soundsIcon.setImageResource(soundsEnabled ? R.drawable.pic_sound_on : R.drawable.pic_sound_off);
    }

    private void updateNotificationsIcon(boolean notificationsEnabled) {
        notificationsIcon.setImageResource(notificationsEnabled ? R.drawable.pic_notification_on : R.drawable.pic_notification_off);
    }

    /**
     * Result of the billing started from restore. A null error gives a success toast; otherwise
     * the error message follows the localized prefix, separated by a space. It also closes the
     * shared wait dialog.
     */
    @Subscribe
    public void onReloadInventoryResultEvent(ErrorHolder holder) {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }

        Toast toast;
        if (holder.getError() == null) {
            toast = Toast.makeText(App.getInstance(), com.jalsario.miastories.R.string.purchase_success_message, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(App.getInstance(), getString(com.jalsario.miastories.R.string.purchase_error_message) + " " + holder.getError()
                    .getMessage(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Undoes onViewCreated: it unregisters from EventBus, closes both dialogs, detaches the
     * adapter and page callback, and drops the host, all before the superclass clears the view.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        langViewPager.setAdapter(null);
        langViewPager.unregisterOnPageChangeCallback(pageChangeListener);
        settingsHost = null;

        super.onDestroyView();
    }

    /**
     * At page 0 there is nothing to the left, so the tap is ignored.
     */
    @OnClick
    void onLangLeftClick() {
        if (langViewPager.getCurrentItem() == 0) {
            return;
        }
        langViewPager.setCurrentItem(langViewPager.getCurrentItem() - 1);
    }

    /**
     * Moves one page right unless there is no adapter or the pager is already on the last page.
     * With four items maxIndex is 3, so from page 1 it goes to 2, and at page 3 it returns early.
     */
    @OnClick
    void onLangRightClick() {
        RecyclerView.Adapter adapter = langViewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        int maxIndex = adapter.getItemCount() - 1;
        if (langViewPager.getCurrentItem() == maxIndex) {
            return;
        }

        langViewPager.setCurrentItem(langViewPager.getCurrentItem() == maxIndex ? maxIndex : langViewPager.getCurrentItem() + 1);
    }

    /**
     * Applies the language on the current page through LocaleManager, using the host activity. The
     * button stays disabled until the next page selection re-evaluates it.
     */
    @OnClick
    void onLangApplyClick() {
        RecyclerView.Adapter adapter = langViewPager.getAdapter();
        if (adapter instanceof LanguageAdapter) {
            langApplyBtn.setEnabled(false);
            List<LanguageItem> languages = ((LanguageAdapter)adapter).getLanguages();
            String languageCode = languages.get(langViewPager.getCurrentItem()).getCode();
            LocaleManager.switchLanguage(settingsHost, languageCode);
        }
    }
}
