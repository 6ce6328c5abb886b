package com.jalsario.premium.coloring.book.ui.activity;

import dialogs.ShopDialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.FormError;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.Conversation;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.model.Proof2;
import app.ui.events.SelectNextChapterEvent;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.StoryMetadata;
import com.jalsario.premium.coloring.book.model.Video;
import com.jalsario.premium.coloring.book.ui.dialog.DialogConfirmResetStory;
import com.jalsario.premium.coloring.book.ui.dialog.DialogDailyBonus;
import com.jalsario.premium.coloring.book.ui.dialog.DialogDropStory;
import com.jalsario.premium.coloring.book.ui.dialog.DialogExit;
import com.jalsario.premium.coloring.book.ui.dialog.DialogFinishedAchievement;
import com.jalsario.premium.coloring.book.ui.dialog.DialogGreatPack;
import com.jalsario.premium.coloring.book.ui.dialog.DialogHouseIntro;
import com.jalsario.premium.coloring.book.ui.dialog.DialogLevelUp;
import com.jalsario.premium.coloring.book.ui.dialog.DialogMegaPack;
import com.jalsario.premium.coloring.book.ui.dialog.DialogMusicSettings;
import com.jalsario.premium.coloring.book.ui.dialog.DialogNoAds;
import com.jalsario.premium.coloring.book.ui.dialog.DialogNoEnergy;
import com.jalsario.premium.coloring.book.ui.dialog.DialogNoGems;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumReward;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumSubscription;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPrivacyPolicy;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPurchaseSuccess;
import com.jalsario.premium.coloring.book.ui.dialog.DialogSettings;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStarterPack;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStory3Intro;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStoryDetails;
import com.jalsario.premium.coloring.book.ui.dialog.LoginOfferDialog;
import com.jalsario.premium.coloring.book.ui.dialog.ViewImageDialog;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentAchievementDetails;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentChapters;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentMap;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentProfile;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideList;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentStoriesList;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentUserAchievements;

import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.ConsentManager;
import app.support.DailyBonusHelper;
import app.support.ForegroundTracker;
import app.support.EnergyManager;
import app.support.GameEventLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.support.BitmapSprite;
import app.support.NotificationHelper;
import app.support.RemoteConfig;
import app.support.SoundManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.ads.AdClosedListener;
import app.ads.AdmobInterstitial;
import app.ads.AdsInitializer;
import app.ads.CrossPromoInterstitial;
import app.ads.FullscreenAd;
import app.ads.RewardedAds;

import app.ui.events.AllImagesUnlockedEvent;
import app.ui.events.DescriptionTutorialEvent;
import app.ui.events.ChapterHolder;
import app.ui.events.PositionedView;
import app.ui.events.EnergyChangedHolder;
import app.ui.events.NumberedView;
import app.ui.events.LoaderRef;
import app.ui.events.IndexedView;
import app.ui.events.AchievementsUpdatedEvent;
import app.ui.events.HouseLoadingDoneEvent;
import app.ui.events.HouseShownEvent;
import app.ui.events.HouseTutorialTouchEvent;
import app.ui.events.IndexHolder;
import app.ui.events.LoadingStartedEvent;
import app.ui.events.SlideUnlockedEvent;
import app.ui.events.OpenSlideForRewardEvent;
import app.ui.events.TextHolder;
import app.ui.events.StringArrayHolder;
import app.ui.events.PermissionGrantedEvent;
import app.ui.events.RewardedVideoRewardEvent;
import app.ui.events.RewardedAdStateEvent;
import app.ui.events.AchievementAvailableEvent;
import app.ui.events.SlidePacket;
import app.ui.events.ShowPremiumEvent;
import app.ui.events.LevelPreview;
import app.ui.events.StoryRef;
import app.ui.events.ArtFinishedEvent;
import app.ui.events.IndexValue;

import fragments.ShopFragment;

import model.House;
import model.HouseLevel;

import game.house.HouseFactory;

import org.greenrobot.eventbus.ThreadMode;

import shop.StoreActivity;

import app.ui.events.HideTutorialEvent;

/**
 * Implements the callback interfaces of the achievements list, achievement details, chapters and
 * slide list fragments, so those fragments call back into this activity rather than into each
 * other.
 */
@SuppressLint("NonConstantResourceId")
public class MultiStoryStartActivity extends StoreActivity implements
        FragmentUserAchievements.AchievementSelectListener, FragmentAchievementDetails.AchievementRewardListener,
        FragmentChapters.ChapterListener, FragmentSlideList.SlideListListener {

    /**
     * Used both when asking for storage permission and when matching the answer in
     * onRequestPermissionsResult. The rationale dialog's re-request and onPermissionCheckEvent
     * reuse it, so all three paths end in the same result branch.
     */
    private final static int WRITE_PERMISSIONS_REQUEST_CODE = 9247;
    /**
     * Energy granted by onRewardedVideoReward for a watched ad when remote config has the
     * slide-for-video mode turned off.
     */
    private static final int REWARD_ENERGY_AMOUNT = 20;
    /**
     * Keys into savedFragments. Entries are put when a story's chapters or slide list is pushed,
     * and they are removed when back pops that screen or a chapter completes.
     */
    private final static String SAVED_SLIDES_FRAGMENT = "saved_slides_fragment";
    private final static String SAVED_CHAPTERS_FRAGMENT = "saved_chapters_fragment";

    /**
     * Also the third entry of interstitialAds. It is kept in its own field so onActivityResult can
     * hand results to it, and it is nulled in onDestroy.
     */
    private CrossPromoInterstitial interstitialWrapper;
    /**
     * Holds the last chapters and slide list fragments shown on the stories tab.
     * replaceMainFragment pushes them again when the stories tab is selected, so leaving for
     * another tab and coming back returns the user to the same story screen.
     */
    private final Map<String, Fragment> savedFragments = new HashMap<>();

    @BindView(R.id.houseLoadingRoot)
    ViewGroup houseLoadingRoot;
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;
    @BindView(R.id.menuRoot)
    ViewGroup rootView;
    /**
     * Its visibility is the open or closed state of the settings menu: settingsClick,
     * onBackPressed and hideSettingsMenu all branch on it.
     */
    @BindView(R.id.settingsMenuRoot)
    ViewGroup settingsMenuRoot;
    @BindView(R.id.navigationBar)
    BottomNavigationView navigationBar;
    @BindView(R.id.backButton)
    View backBtn;
    @BindView(R.id.mainContainer)
    View mainContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.energyBackground)
    ImageView energyBackground;
    @BindView(R.id.gemsResourceImage)
    ImageView gemsResourceImage;
    @BindView(R.id.coinsResourceImage)
    ImageView coinsResourceImage;
    @BindView(R.id.energyResourceImage)
    ImageView energyResourceImage;
    @BindView(R.id.energyAnimationImage)
    ImageView energyAnimationImage;
    @BindView(R.id.energyTopBar)
    View energyTopBar;
    @BindView(R.id.menuCoinIcon)
    ImageView menuCoinIcon;
    @BindView(R.id.menuKeyIcon)
    ImageView menuKeyIcon;
    @BindView(R.id.keyAnimationImage)
    ImageView keyAnimationImage;
    @BindView(R.id.menuGemIcon)
    View menuGemIcon;
    @BindView(R.id.settings)
    View settingsBtn;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalEnergy)
    TextView totalEnergy;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    /**
     * A single tooltip view shared by the keys and coins buttons. Each click moves it with new
     * layout rules, and tooltipAnimator fades it.
     */
    @BindView(R.id.mainTooltip)
    TextView mainTooltip;
    @BindView(R.id.timeToIncrease)
    TextView timeToIncrease;
    @BindView(R.id.charactersText)
    TextView charactersText;
    @BindView(R.id.proofsText)
    TextView proofsText;
    @BindView(R.id.musicText)
    TextView musicText;
    @BindView(R.id.achievementsText)
    TextView achievementsText;
    /**
     * Floating copies of the reward labels. onRewardRequested places them over the source text and
     * slides them to the energy bar and gem icon.
     */
    @BindView(R.id.energyRewardView)
    TextView energyRewardView;
    @BindView(R.id.gemsRewardView)
    TextView gemsRewardView;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    /**
     * Holds the energy and key flight images. onAnimateEnergy and onAnimateKey rotate this whole
     * container, so its visibility also tells refreshResourceCounters when to spawn trail
     * particles.
     */
    @BindView(R.id.animationContainer)
    ViewGroup animationContainer;
    @BindView(R.id.resourceAnimationContainer)
    ViewGroup resourceAnimationContainer;
    @BindView(R.id.particleContainer)
    ViewGroup particleContainer;
    /**
     * While VISIBLE it blocks onBackPressed. onHideTutorialEvent sets it INVISIBLE rather than
     * GONE, and its checks compare against INVISIBLE.
     */
    @BindView(R.id.mainTutorialContainer)
    ViewGroup tutorialContainer;
    @BindView(R.id.mainTutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.mainTutorialText)
    TextView mainTutorialText;

    /**
     * Created when the activity is constructed, so it posts to the main looper, and the counter
     * runnable that it repeats may touch views.
     */
    private final Handler handler = new Handler();
    private Runnable updateRunnable;
    /**
     * Set by onShowRewardedVideoForDialog before an ad is shown. onRewardedVideoReward forwards it
     * as OpenSlideForRewardEvent and clears it.
     */
    private SlideWrapper pendingSlideWrapper;

    private Dialog noEnergyDialog;
    private DialogLevelUp levelUpDialog;
    private Dialog noAdsDialog;
    private DialogNoGems noGemsDialog;
    private LoginOfferDialog loginOfferDialog;
    private Dialog packDialog;
    private Dialog shopDialog;
    private DialogDailyBonus dailyBonusDialog;
    private DialogHouseIntro houseIntroDialog;
    private DialogConfirmResetStory confirmResetDialog;
    private DialogDropStory dropStoryDialog;
    /**
     * Index of the tab last put into mainContainer: stories 0, shop 1, map 2, profile 3.
     * replaceMainFragment compares it with the new index to choose the slide direction.
     */
    private int currentTab;
    /**
     * Id of the story whose download is running. openStoryId and openStoryById ignore a second
     * request for the same id, and the download callback clears it from the worker side when it
     * finishes.
     */
    private String loadingStoryId;
    private DialogPremiumSubscription premiumSubscriptionDialog;
    private DialogPurchaseSuccess purchaseSuccessDialog;
    private DialogPremiumReward premiumRewardDialog;
    private DialogPrivacyPolicy privacyPolicyDialog;
    private AppCompatDialog story3IntroDialog;
    /**
     * True only while onAchievementBadgeClick selects the profile tab. The selection listener runs
     * during setSelectedItemId, so onNavItemSelected reads true exactly for that switch and passes
     * it to FragmentProfile.
     */
    private boolean ignoreTabSelection = false;

    /**
     * Decoded once, when the activity is constructed, through the App singleton's resources.
     * createParticle wraps this same bitmap in every confetti sprite.
     */
    private final Bitmap particleBitmap =
            BitmapFactory.decodeResource(App.getInstance().getResources(), 2131231895);
    /**
     * The repeating hand animation of whichever tutorial overlay is up. Each new tutorial cancels
     * the previous one before it starts its own.
     */
    private ViewAnimator tutorialAnimator;
    /**
     * Null when no tooltip is running. The fade-in's end listener replaces it with the fade-out
     * animator, and the fade-out's end listener sets it back to null.
     */
    private ObjectAnimator tooltipAnimator;

    private DialogExit exitDialog;
    private DialogMusicSettings musicSettingsDialog;
    private DialogFinishedAchievement finishedAchievementDialog;
    private DialogStoryDetails storyDetailsDialog;
    private DialogSettings settingsDialog;
    private ViewImageDialog viewImageDialog;
    private ConsentManager consentManager;
    /**
     * Set when tryShowRewardedAd had to start a load. The next RewardedAdStateEvent clears it and
     * retries the show once.
     */
    private boolean retryRewardedAd;
    /**
     * Set only from the no-energy dialog's watch-ad path. onRewardedVideoReward grants energy or a
     * slide only while it is true, so rewards coming from other ad paths pay nothing here.
     */
    private boolean rewardedVideoPending;
    /**
     * Stays null until loadInterstitialAds runs. Any non-null value, even an empty list, makes
     * later calls return at once.
     */
    private List<FullscreenAd> interstitialAds;
    /**
     * These three come from the sync ViewStub and stay null until LoadingStartedEvent first
     * inflates it. onLoadingProgressEvent does nothing until all three are set.
     */
    private ProgressBar syncProgressBar;
    private TextView syncProgressText;
    private View syncView;

    /**
     * Returns a bearing in degrees in [0, 360) from the first point to the second in screen
     * coordinates. With y growing downward, a target straight below gives 0, to the right 90,
     * above 180 and to the left 270: for (0,0)->(-10,0), atan2 gives 180, 90-180 = -90, and
     * wrapping gives 270.
     */
    public static float calcAngle(float x1, float y1, float x2, float y2) {
        double angle = Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));

        // Keep angle between 0 and 360
        angle = 90 - angle;

        return (float) (angle < 0 ? angle + 360 : angle);
    }

    /**
     * Button listener that does nothing. AlertDialog closes itself after a button press, so the
     * deny choice only closes the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

    private static void ignoreRationaleClick(DialogInterface dialog, int which) {

    }

    /**
     * Used as the confetti fade-out curve: particle age fraction t maps to opacity 1 - t, so 0.25
     * gives 0.75 and a particle is transparent when its time ends.
     */
    private static float invertFloat(float input) {
        return 1 - input;
    }

    /**
     * Multiplies by the display density, for example 60 dp at density 2.0 gives 120 px.
     */
    public static float dpToPx(float dp) {
        return dp * App.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Set as the sync overlay's click listener so the overlay takes taps and the screen underneath
     * does not react while a story loads.
     */
    private static void ignoreViewClick(View v) {
    }

    @OnClick
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Toggles the menu by its current visibility and closes any tooltip in either case.
     */
    @OnClick
    void settingsClick() {
        if (settingsMenuRoot.getVisibility() == View.VISIBLE) {
            hideSettingsMenu();
        } else {
            showSettingsMenu();
        }
        cancelTooltipAnimation();
    }

    /**
     * Returns early when the shop tab already fills mainContainer, so no shop dialog opens on top
     * of the shop screen.
     */
    @OnClick
    void diamondBoxClick() {
        if (getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof ShopFragment) {
            return;
        }
        showGemShop();
    }

    @OnClick
    void energyBoxClick() {
        if (getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof ShopFragment) {
            return;
        }
        showEnergyShop();
    }

    /**
     * Cancels any running tooltip first and disables the tapped view until the fade-out ends, so
     * repeated taps cannot stack animators. The layout work is posted so that showKeysTooltip
     * reads mainTooltip's width after the new text has been measured.
     */
    @OnClick
    void onKeysClick(View view) {
        if (tooltipAnimator != null) {
            tooltipAnimator.cancel();
        }
        mainTooltip.setText(R.string.keys_tooltip);
        mainTooltip.setBackgroundResource(2131231811);
        view.setEnabled(false);
        mainTooltip.post(() -> showKeysTooltip(view));
    }

    /**
     * Same flow as onKeysClick, but showCoinsTooltip anchors the tooltip to the window's start
     * edge.
     */
    @OnClick
    void onCoinsClick(View view) {
        if (tooltipAnimator != null) {
            tooltipAnimator.cancel();
        }
        view.setEnabled(false);
        mainTooltip.setText(R.string.coins_tooltip);
        mainTooltip.setBackgroundResource(2131231812);
        mainTooltip.post(() -> showCoinsTooltip(view));
    }

    @OnClick
    void onTooltipClick() {
        cancelTooltipAnimation();
    }

    /**
     * On the profile tab it asks the profile fragment to open achievements. On any other tab it
     * switches to profile, with ignoreTabSelection set only around the switch.
     */
    @OnClick
    void onAchievementBadgeClick() {
        if (navigationBar.getSelectedItemId() == R.id.tabProfile) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
            if (fragment instanceof FragmentProfile) {
                ((FragmentProfile) fragment).onAchievementsClick();
            }
        } else {
            ignoreTabSelection = true;
            navigationBar.setSelectedItemId(R.id.tabProfile);
            ignoreTabSelection = false;
        }
    }

    @OnClick
    void onSettingsRootClick() {
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Needs the story of the chapters or slide list screen, read from those fragments' static
     * fields. On any other screen, or with no story, it opens nothing and leaves the settings menu
     * as it is.
     */
    @OnClick
    void onShowMusicClick() {
        if (musicSettingsDialog != null && musicSettingsDialog.isShowing()) {
            return;
        }

        BaseStory story = null;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragment instanceof FragmentChapters) {
            story = FragmentChapters.currentStory;
        } else if (fragment instanceof FragmentSlideList) {
            story = FragmentSlideList.story;
        }
        if (story == null) {
            return;
        }

        musicSettingsDialog = new DialogMusicSettings(this, story);
        musicSettingsDialog.show();
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    @OnClick
    void onShowAchievementsClick() {
        onAchievementBadgeClick();
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    @OnClick
    void onShowSettingsClick() {
        showSettingsDialog();
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Sets alpha to 0 at once only when an animator exists. With no animator the tooltip's alpha
     * and visibility stay unchanged.
     */
    private void cancelTooltipAnimation() {
        if (tooltipAnimator != null) {
            tooltipAnimator.cancel();
            mainTooltip.setAlpha(0);
        }
    }

    /**
     * Order matters here: views exist only after setContentView and ButterKnife.bind, the
     * selection listener must be set before setSelectedItemId so the first tab switch shows a
     * fragment, and the startup dialogs follow the privacy check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is not enabled it starts LoadingActivity in a new task, finishes, and ends
        // the process, so nothing below runs.
        if (!App.enabled) {
            Intent intent = new Intent(this, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            Runtime.getRuntime().exit(0);
            return;
        }
        setContentView(R.layout.activity_start_multi);
        ButterKnife.bind(this);

        // EventBus throws when the same subscriber registers twice, so the check allows onCreate
        // to be reached with an existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        SoundManager.initSoundPool();

        toolbarAchievementsRoot.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);

        AppPreferences.setSessionCounter(0);

        // Only a launch from the reminder notification whose id matches the reminder id grants 200
        // energy. A missing id reads as -1.
        if (getIntent().getBooleanExtra("from_reminder", false)) {
            int notifId = getIntent().getIntExtra("notification_id_key", -1);
            if (notifId == NotificationHelper.getReminderNotificationId()) {
                EnergyManager.getInstance().addEnergy(200);
            }
        }

        // The first-start analytics event fires once per install, because the flag is saved before
        // it is logged.
        if (!AppPreferences.isAppFirstStartLogged()) {
            AppPreferences.markAppFirstStartLogged();
            AppEventsLogger.newLogger(this).logEvent("AppFirstStart");
        }

        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
        totalEnergy.setText(String.valueOf(EnergyManager.getInstance().getEnergyCount()));
        // The bar's maximum is the energy cap. refreshResourceCounters later sets progress against
        // it, and onAllImagesUnlockedChanged updates it when the cap changes.
        progressBar.setMax(EnergyManager.getInstance().getMaxEnergy());
        refreshResourceCounters();
        // Reposts itself 100 ms after each refresh while resumed. onPause removes it and onDestroy
        // nulls it.
        updateRunnable = () -> {
            refreshResourceCounters();
            handler.postDelayed(updateRunnable, 100);
        };

        // A null tint list keeps each tab icon's own colours instead of the bar's tint.
        navigationBar.setItemIconTintList(null);
        navigationBar.setOnNavigationItemSelectedListener(this::onNavItemSelected);
        navigationBar.setSelectedItemId(R.id.tabStories);

        // Acceptance is stored against the install time. When it is missing, the normal startup
        // chain waits until onPrivacyAccepted runs it.
        if (!AppPreferences.isPrivacyPolicyAccepted(DailyBonusHelper.getInstallTime())) {
            privacyPolicyDialog = new DialogPrivacyPolicy(this, this::onPrivacyAccepted);
            privacyPolicyDialog.show();
        } else {
            showStoriesFragment();
            showPremiumSubscriptionIfDue();
            showDailyBonusThen(this::checkDailyReward);
        }

        // Starts a data sync and the daily-play and achievement checks on every creation,
        // whichever branch ran above.
        SyncDataAsyncTask.startSync();
        AchievementManager.checkDailyPlay();
        AchievementManager.buildAchievements();

        Log.d("Test", "mylog consentSaved: " + getPreferences(MODE_PRIVATE).getBoolean("consentSaved", false));

        consentManager = ConsentManager.getInstance(getApplicationContext());
        // The consent form result only reaches logConsent, which logs an error when there is one.
        // Startup does not wait for consent.
        consentManager.requestConsent(this, MultiStoryStartActivity::logConsent);
    }

    private static void logConsent(FormError error) {
        if (error != null) {
            Log.d("Test", "mylog" + String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
    }

    /**
     * Runs from the privacy dialog's accept callback. Unlike a normal start, the premium reward
     * check runs at once and the action after the daily bonus is startFirstStory.
     */
    private void onPrivacyAccepted() {
        privacyPolicyDialog = null;
        AppPreferences.markPrivacyPolicyAccepted(DailyBonusHelper.getInstallTime());
        showStoriesFragment();
        showPremiumSubscriptionIfDue();
        checkDailyReward();
        showDailyBonusThen(this::startFirstStory);
    }

    /**
     * Unregisters first so no event reaches a half-torn-down activity, then releases ads, the
     * counter loop and each dialog still held. Dismissing showing dialogs keeps their windows from
     * outliving the activity.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Listeners are removed before cancel, because cancel ends the animator and the fade-in's
        // end listener would otherwise start a new fade-out.
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            tooltipAnimator = null;
        }

        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (FullscreenAd interstitialWrapper : interstitialAds) {
                interstitialWrapper.onDestroy();
            }
            interstitialAds.clear();
        }

        // Stops the counter loop and drops the runnable. onResume checks it for null, so it never
        // restarts after this.
        handler.removeCallbacks(updateRunnable);
        updateRunnable = null;

        interstitialWrapper = null;

        if (dailyBonusDialog != null) {
            if (dailyBonusDialog.isShowing()) {
                dailyBonusDialog.dismiss();
            }
            dailyBonusDialog = null;
        }

        if (houseIntroDialog != null) {
            if (houseIntroDialog.isShowing()) {
                houseIntroDialog.dismiss();
            }
            houseIntroDialog = null;
        }

        if (levelUpDialog != null) {
            if (levelUpDialog.isShowing()) {
                levelUpDialog.dismiss();
            }
            levelUpDialog = null;
        }

        if (confirmResetDialog != null) {
            if (confirmResetDialog.isShowing()) {
                confirmResetDialog.dismiss();
            }
            confirmResetDialog = null;
        }

        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }

        if (musicSettingsDialog != null) {
            if (musicSettingsDialog.isShowing()) {
                musicSettingsDialog.dismiss();
            }
            musicSettingsDialog = null;
        }

        if (finishedAchievementDialog != null) {
            if (finishedAchievementDialog.isShowing()) {
                finishedAchievementDialog.dismiss();
            }
            finishedAchievementDialog = null;
        }

        if (storyDetailsDialog != null) {
            if (storyDetailsDialog.isShowing()) {
                storyDetailsDialog.dismiss();
            }
            storyDetailsDialog = null;
        }

        if (dropStoryDialog != null) {
            if (dropStoryDialog.isShowing()) {
                dropStoryDialog.dismiss();
            }
            dropStoryDialog = null;
        }

        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }

        if (viewImageDialog != null) {
            if (viewImageDialog.isShowing()) {
                viewImageDialog.dismiss();
            }
            viewImageDialog = null;
        }

        if (shopDialog != null) {
            if (shopDialog.isShowing()) {
                shopDialog.dismiss();
            }
            shopDialog = null;
        }

        if (noGemsDialog != null) {
            if (noGemsDialog.isShowing()) {
                noGemsDialog.dismiss();
            }
            noGemsDialog = null;
        }

        if (packDialog != null) {
            if (packDialog.isShowing()) {
                packDialog.dismiss();
            }
            packDialog = null;
        }

        if (noAdsDialog != null) {
            if (noAdsDialog.isShowing()) {
                noAdsDialog.dismiss();
            }
            noAdsDialog = null;
        }

        if (noEnergyDialog != null) {
            if (noEnergyDialog.isShowing()) {
                noEnergyDialog.dismiss();
            }
            noEnergyDialog = null;
        }

        if (loginOfferDialog != null) {
            if (loginOfferDialog.isShowing()) {
                loginOfferDialog.dismiss();
            }
            loginOfferDialog = null;
        }

        // From here on, dismiss is called without an isShowing check on any dialog that is still
        // held.
        if (premiumSubscriptionDialog != null) {
            premiumSubscriptionDialog.dismiss();
        }
        premiumSubscriptionDialog = null;

        if (purchaseSuccessDialog != null) {
            purchaseSuccessDialog.dismiss();
        }
        purchaseSuccessDialog = null;

        if (premiumRewardDialog != null) {
            premiumRewardDialog.dismiss();
        }
        premiumRewardDialog = null;

        if (privacyPolicyDialog != null) {
            privacyPolicyDialog.dismiss();
        }
        privacyPolicyDialog = null;

        if (story3IntroDialog != null) {
            story3IntroDialog.dismiss();
        }
        story3IntroDialog = null;

        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }

        super.onDestroy();
    }

    /**
     * Stops the 100 ms counter refresh while the activity is not in the foreground. onResume posts
     * it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(updateRunnable);
    }

    /**
     * Rechecks play-time achievements, reloads a visible slide list (such as on return from
     * GameActivity), restarts the counter loop, and runs the daily bonus chain that ends in
     * selectMapTabIfUnlocked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AchievementManager.checkPlayTimeAchievement();
        AchievementManager.postAchievementEvent();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragment instanceof FragmentSlideList) {
            ((FragmentSlideList) fragment).loadSlides();
        }
        if (updateRunnable != null) {
            handler.post(updateRunnable);
        }
        // Skipped while the privacy dialog is up, because onPrivacyAccepted starts the bonus chain
        // itself. On the first resume after onCreate, the isShowing check in showDailyBonusThen
        // keeps a second bonus dialog from opening.
        if (privacyPolicyDialog == null) {
            showDailyBonusThen(this::selectMapTabIfUnlocked);
        }
    }

    /**
     * Results go to every party that may have started an activity: the login offer and settings
     * dialogs only when showing, the cross-promo interstitial when it exists, and the cross-promo
     * manager always.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            loginOfferDialog.onActivityResult(requestCode, resultCode, data);
        }

        if (interstitialWrapper != null) {
            interstitialWrapper.onActivityResult2(requestCode, resultCode, data);
        }

        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.handleActivityResult(requestCode, resultCode, data);
        }

        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in priority order: a visible tutorial swallows back, an open settings menu
     * closes, the slide list may consume back, story screens pop off the back stack, and on the
     * top-level tabs back returns to stories or asks to exit.
     */
    @Override
    public void onBackPressed() {
        if (tutorialContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (settingsMenuRoot.getVisibility() == View.VISIBLE) {
            hideSettingsMenu();
            cancelTooltipAnimation();
            return;
        }

        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Popping the slide list also forgets it, so replaceMainFragment restores only the
        // chapters screen the next time.
        if (fragmentById instanceof FragmentSlideList) {
            if (((FragmentSlideList) fragmentById).onBackPressed()) {
                return;
            }
            super.onBackPressed();
            savedFragments.remove(SAVED_SLIDES_FRAGMENT);
        } else if (fragmentById instanceof FragmentChapters) {
            super.onBackPressed();
            savedFragments.remove(SAVED_CHAPTERS_FRAGMENT);
            charactersText.setVisibility(View.GONE);
            proofsText.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            return;
        } else if (fragmentById instanceof FragmentAchievementDetails) {
            super.onBackPressed();
        } else {
            backBtn.setVisibility(View.GONE);
            // On the stories list back asks to exit through DialogExit, whose confirm finishes the
            // activity. On the shop, map or profile tab it goes to the stories tab.
            if (fragmentById instanceof FragmentStoriesList) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    return;
                }
                exitDialog = new DialogExit(this, this::finish);
                exitDialog.show();
            } else {
                navigationBar.setSelectedItemId(R.id.tabStories);
            }
            return;
        }

        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
    }

    /**
     * Premium holders get one reward per new calendar day. A stored 0 (never rewarded) counts as
     * yesterday, so the first check rewards: on day 120 with 0 stored, lastDay becomes 119, the
     * difference is 1 and the dialog shows, and a second check on day 120 finds a difference of 0.
     */
    private void checkDailyReward() {
        if (!AppPreferences.hasPremiumSku()) {
            return;
        }
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastDay = AppPreferences.getLastPremiumGemsAddedDay();
        if (lastDay == 0) {
            lastDay = currentDay - 1;
        }
        // The current day is saved before the comparison, so a dialog that fails to show still
        // counts as today's reward.
        AppPreferences.setLastPremiumGemsAddedDay(currentDay);
        if (currentDay - lastDay > 0) {
            showPremiumReward(5, 5, 100);
        }
    }

    /**
     * Values come from callers: 5 gems, 5 keys and 100 energy in both checkDailyReward and
     * showPendingRewardOnDismiss. An open reward dialog makes a second call do nothing.
     */
    private void showPremiumReward(int gems, int keys, int energy) {
        if (premiumRewardDialog != null && premiumRewardDialog.isShowing()) {
            return;
        }
        premiumRewardDialog = new DialogPremiumReward(this, gems, keys, energy);
        premiumRewardDialog.show();
    }

    /**
     * Does nothing while the house intro is showing. Otherwise it waits 500 ms on the navigation
     * bar's queue before the intro check and the action.
     */
    private void scheduleRunnable(Runnable runnable) {
        if (houseIntroDialog != null && houseIntroDialog.isShowing()) {
            return;
        }
        navigationBar.postDelayed(() -> showHouseIntroOrRun(runnable), 500);
    }

    /**
     * Runs realAction after the daily bonus, or straight away when the bonus is disabled or
     * today's gift is already collected. When a bonus dialog is already showing, the action from
     * this call is not run, and only the action given to the showing dialog runs on dismissal.
     */
    private void showDailyBonusThen(Runnable realAction) {
        if (!RemoteConfig.getInstance().isDailyBonusEnabled()) {
            scheduleRunnable(realAction);
            return;
        }

        if (AppPreferences.isDailyGiftCollected(DailyBonusHelper.getDayIndex())) {
            scheduleRunnable(realAction);
            return;
        }

        if (dailyBonusDialog != null && dailyBonusDialog.isShowing()) {
            return;
        }
        dailyBonusDialog = new DialogDailyBonus(this);
        dailyBonusDialog.setOnDismissListener(dialog -> onDailyBonusDismissed(realAction, dialog));
        dailyBonusDialog.show();
    }

    private void onDailyBonusDismissed(Runnable realAction, DialogInterface dialog) {
        dailyBonusDialog = null;
        scheduleRunnable(realAction);
    }

    /**
     * Shows the subscription offer at most once per calendar day, only for non-premium users with
     * more than 4 finished levels. A first run stores yesterday, so it shows at once: on day 50
     * with nothing stored, 49 is saved, 49 differs from 50, 50 is saved and the dialog opens.
     */
    private void showPremiumSubscriptionIfDue() {
        if (!RemoteConfig.getInstance().isSubscriptionEnabled()) {
            return;
        }
        if (AppPreferences.hasPremiumSku()) {
            return;
        }
        int slidesFinishedCount = AppPreferences.getFinishedLevelsCount();
        if (slidesFinishedCount <= 4) {
            return;
        }
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastDay = AppPreferences.getLastSubscriptionShowDay();
        boolean showSubscription = false;
        if (lastDay == 0) {
            lastDay = currentDay - 1;
            AppPreferences.setLastSubscriptionShowDay(lastDay);
        }

        if (lastDay != currentDay) {
            AppPreferences.setLastSubscriptionShowDay(currentDay);
            showSubscription = true;
        }

        if (showSubscription) {
            showPremiumSubscriptionDialog();
        }
    }

    private void showPremiumSubscriptionDialog() {
        if (premiumSubscriptionDialog != null && premiumSubscriptionDialog.isShowing()) {
            return;
        }
        premiumSubscriptionDialog = new DialogPremiumSubscription(this);
        premiumSubscriptionDialog.show();
    }

    /**
     * Sets the start-first-slide flag, then opens the first listed story through the same path as
     * a tapped story. openStory clears the flag and launches the game straight away.
     */
    private void startFirstStory() {
        if (RemoteConfig.getInstance().isShowTopStoryAtStart()) {
            AppPreferences.setStartFirstSlide(true);
            List<BaseStory> storiesList = AmazonApi.getInstance().loadStoryList();
            if (!storiesList.isEmpty()) {
                BaseStory firstStory = storiesList.get(0);
                AppPreferences.setStoryStarted(firstStory.getId(), true);
                onStartStoryEvent(new StoryRef(firstStory));
            }
        }
    }

    /**
     * Refreshes the map badge and, once only before the more-houses tutorial has been shown, jumps
     * to the map tab when the first house is past level 1. The map then reports
     * HouseLoadingDoneEvent, which shows that tutorial.
     */
    private void selectMapTabIfUnlocked() {
        if (navigationBar != null) {
            updateMapBadge();
            if (!AppPreferences.isMoreHousesTutorialShown()) {
                List<House> houses = HouseFactory.createHouses();
                if (houses.size() > 0 && HouseFactory.getLevelForScore(houses.get(0)).getLevel() > 1) {
                    navigationBar.setSelectedItemId(R.id.tabMap);
                }
            }
        }
    }

    /**
     * The badge shows when at least one built house has all three pending incomes at or above
     * their capacities. Houses with no recorded resource update (0) are skipped, and with no house
     * qualifying the badge is hidden.
     */
    private void updateMapBadge() {
        BadgeDrawable badge = navigationBar.getOrCreateBadge(R.id.tabMap);
        boolean resourcesReady = false;
        // The badge is shown when any house has filled all its resource capacities
        for (House house : HouseFactory.createHouses()) {
            HouseLevel level = HouseFactory.getLevelForScore(house);
            long buildTime = AppPreferences.getLastResourceUpdateMillis(house);
            if (buildTime == 0L) {
                continue;
            }
            int coins = HouseFactory.getPendingIncome(level, buildTime);
            int keys = HouseFactory.getPendingIncomeSlow(level, buildTime);
            int energy = HouseFactory.getPendingIncomeBoosted(level, buildTime);
            if (coins < HouseFactory.getCapacity(level) || keys < HouseFactory.getBaseCapacity()
                    || energy < HouseFactory.getNextCapacity(level)) {
                continue;
            }
            badge.setBadgeGravity(8388661);
            badge.setHorizontalOffset(getResources().getDimensionPixelSize(R.dimen.margin_10_dp));
            badge.setVerticalOffset(getResources().getDimensionPixelSize(R.dimen.margin_8_dp));
            resourcesReady = true;
            break;
        }
        badge.setVisible(resourcesReady);
    }

    /**
     * Returning false leaves the previous tab selected. The map tab does that until the house
     * intro has been shown and toasts how many levels remain: with 4 finished it shows 7 - 4 = 3.
     */
    private boolean onNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tabStories:
                showStoriesFragment();
                break;

            case R.id.tabShop:
                showShopFragment();
                break;

            case R.id.tabProfile:
                showProfileFragment(ignoreTabSelection);
                break;

            case R.id.tabMap:
                if (AppPreferences.isHouseIntroShown()) {
                    showMapFragment();
                } else {
                    int slidesToFinish = 7 - AppPreferences.getFinishedLevelsCount();
                    Toast.makeText(App.getInstance(),
                            App.getInstance().getResources().getQuantityString(R.plurals.house_intro_toast_text, slidesToFinish, slidesToFinish),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Tab index 1. Reselecting the shop while it is on screen changes nothing beyond hiding the
     * story buttons.
     */
    private void showShopFragment() {
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragmentById instanceof ShopFragment) {
            return;
        }
        replaceMainFragment(ShopFragment.newInstance(true), currentTab, 1);
        currentTab = 1;
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Tab index 2. The badge is cleared on every selection, even when the map is already showing.
     */
    private void showMapFragment() {
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        BadgeDrawable badge = navigationBar.getOrCreateBadge(R.id.tabMap);
        badge.setVisible(false);
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragmentById instanceof FragmentMap) {
            return;
        }
        replaceMainFragment(new FragmentMap(), currentTab, 2);
        currentTab = 2;
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Tab index 3. The flag tells the new profile fragment whether the switch came from the
     * achievement badge.
     */
    private void showProfileFragment(boolean callFromNotification) {
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragmentById instanceof FragmentProfile) {
            return;
        }
        replaceMainFragment(FragmentProfile.createInstance(callFromNotification), currentTab, 3);
        currentTab = 3;
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Tab index 0. Chapters and slide list count as the stories tab, so they are kept as they are
     * rather than replaced by the list.
     */
    private void showStoriesFragment() {
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragmentById instanceof FragmentStoriesList ||
                fragmentById instanceof FragmentChapters ||
                fragmentById instanceof FragmentSlideList) {
            return;
        }

        replaceMainFragment(FragmentStoriesList.getInstance(), currentTab, 0);
        currentTab = 0;
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * The currentTab parameter shadows the field, and callers pass the field's old value. Moving
     * from profile (3) to shop (1) gives 3 > 1, so the new screen slides in from the left.
     */
    private void replaceMainFragment(Fragment fragment, int currentTab, int newTab) {
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Leaving a story screen pops one back stack entry before the replace.
        if (currentFragment instanceof FragmentChapters || currentFragment instanceof FragmentSlideList) {
            getSupportFragmentManager().popBackStack();
        }
        AchievementManager.checkPlayTimeAchievement();
        int enterAnim;
        int exitAnim;
        if (currentTab > newTab) {
            enterAnim = R.anim.slide_in_left;
            exitAnim = R.anim.slide_out_right;
        } else {
            enterAnim = R.anim.slide_in_right;
            exitAnim = R.anim.slide_out_left;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(R.id.mainContainer, fragment)
                .commit();
        // Returning to stories restores the saved screens: the chapters screen is pushed over the
        // list, then the slide list over it when one is saved, so back unwinds slide list,
        // chapters, list.
        if (newTab == 0 && savedFragments.get(SAVED_CHAPTERS_FRAGMENT) != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainContainer, savedFragments.get(SAVED_CHAPTERS_FRAGMENT))
                    .addToBackStack(null)
                    .commit();
            if (savedFragments.get(SAVED_SLIDES_FRAGMENT) != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, savedFragments.get(SAVED_SLIDES_FRAGMENT))
                        .addToBackStack(null)
                        .commit();
                charactersText.setVisibility(View.VISIBLE);
                proofsText.setVisibility(View.VISIBLE);
            }
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Springs the menu up by its own height and sets it GONE when the spring settles. Its end
     * listener removes itself, so listeners do not pile up over repeated opens.
     */
    private void hideSettingsMenu() {
        if (settingsMenuRoot.getVisibility() == View.GONE) {
            return;
        }

        SpringAnimation animY = new SpringAnimation(settingsMenuRoot, DynamicAnimation.TRANSLATION_Y, -settingsMenuRoot.getHeight());
        animY.getSpring().setDampingRatio(0.75f);
        animY.getSpring().setStiffness(1500f);
        animY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                settingsMenuRoot.setVisibility(View.GONE);
                animY.removeEndListener(this);
            }
        });
        animY.start();
    }

    /**
     * Shows the music item on story screens and achievements elsewhere. On the slide list the
     * proofs item appears only when some proof with descriptions has a finished linked slide that
     * one of those descriptions refers to.
     */
    private void showSettingsMenu() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragment instanceof FragmentChapters || fragment instanceof FragmentSlideList) {
            musicText.setVisibility(View.VISIBLE);
            achievementsText.setVisibility(View.GONE);

        } else {
            musicText.setVisibility(View.GONE);
            achievementsText.setVisibility(View.VISIBLE);
        }

        if (fragment instanceof FragmentSlideList && FragmentSlideList.story != null) {
            proofsText.setVisibility(View.GONE);
            ArrayList<Slide> slides = FragmentSlideList.story.getSlides();
            LinkedHashMap<String, Proof2> proofs = FragmentSlideList.story.getProofs();
            if (proofs != null) {
                for (Proof2 proof : proofs.values()) {
                    if (proof.getDescriptions() == null || proof.getDescriptions().isEmpty()) {
                        continue;
                    }

                    // Collects ids of finished slides that list this proof. A proof with no
                    // finished slide is skipped.
                    Set<String> closedSlideCodes = new HashSet<>();
                    for (Slide slide : slides) {
                        if (slide.getProofIds() != null && slide.getProofIds().contains(proof.getId())) {
                            if (DataManager.getInstance().isFinished(slide.getImageId())) {
                                closedSlideCodes.add(slide.getId());
                            }
                        }
                    }
                    if (closedSlideCodes.isEmpty()) {
                        continue;
                    }

                    List<Description> descriptions = new ArrayList<>();
                    for (Description description : proof.getDescriptions()) {
                        // A description's slide ids are one string and are tested with
                        // String.contains, so a closed slide counts when its id appears anywhere
                        // in that string.
                        if (TextUtils.isEmpty(description.getSlideIds())) {
                            continue;
                        }
                        for (String slideCode : closedSlideCodes) {
                            if (description.getSlideIds().contains(slideCode)) {
                                descriptions.add(description);
                                break;
                            }
                        }
                    }
                    if (descriptions.isEmpty()) {
                        continue;
                    }
                    // One matching proof is enough, so the search stops at the first.
                    proofsText.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        settingsMenuRoot.setVisibility(View.VISIBLE);
        SpringAnimation animY = new SpringAnimation(settingsMenuRoot, DynamicAnimation.TRANSLATION_Y, 0);
        animY.getSpring().setDampingRatio(0.75f);
        animY.getSpring().setStiffness(1500f);
        animY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                // When a tutorial is up as the menu finishes opening, the old overlay is hidden
                // and a new one is built around the characters item. The highlight is posted so it
                // runs after the menu has settled at its final position.
                if (tutorialContainer.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new HideTutorialEvent());
                    charactersText.post(this::c);
                }
                animY.removeEndListener(this);
            }

            private void c() {
                highlightView(charactersText, 0.1f);
            }
        });
        animY.start();
    }

    /**
     * The energy label flies from energyText to the energy bar at once and the gems label starts
     * 250 ms later, both taking 1000 ms. Only the gems animation's end calls the callback, so it
     * fires about 1250 ms after the call.
     */
    @Override
    public void onRewardRequested(TextView energyText, TextView gemsText, AnimationListener.Stop callback) {
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        // On Android Q and later, positions are read relative to the surface. On older versions,
        // screen positions are used for both start and end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            energyTopBar.getLocationInSurface(endPos);
            energyText.getLocationInSurface(startPos);
        } else {
            energyTopBar.getLocationOnScreen(endPos);
            energyText.getLocationOnScreen(startPos);
        }
        // The floating label is first placed on the source through margins. The animation then
        // translates it by the end-minus-start difference.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) energyRewardView.getLayoutParams();
        layoutParams.leftMargin = startPos[0];
        // Home screen of the app. It hosts four bottom tabs (stories 0, shop 1, map 2, profile 3)
        // and keeps the gem, key, coin and energy counters live. It owns every dialog it opens and
        // runs the rewarded and interstitial ad flow. The methods marked @Subscribe are the event
        // handlers.
        layoutParams.topMargin = startPos[1];
        energyRewardView.setLayoutParams(layoutParams);
        energyRewardView.setText(energyText.getText());

        // showEnergyReward makes the label visible as it starts, and resetEnergyReward hides it
        // and zeroes translation and margins so the next reward starts from a clean position.
        ViewAnimator.animate(energyRewardView)
                .duration(1000)
                .interpolator(new AccelerateInterpolator())
                .onStart(this::showEnergyReward)
                .onStop(this::resetEnergyReward)
                .translationX(endPos[0] - startPos[0])
                .translationY(endPos[1] - startPos[1])
                .start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menuGemIcon.getLocationInSurface(endPos);
            gemsText.getLocationInSurface(startPos);
        } else {
            menuGemIcon.getLocationOnScreen(endPos);
            gemsText.getLocationOnScreen(startPos);
        }
        layoutParams = (RelativeLayout.LayoutParams) gemsRewardView.getLayoutParams();
        layoutParams.leftMargin = startPos[0];
        layoutParams.topMargin = startPos[1];
        gemsRewardView.setLayoutParams(layoutParams);
        gemsRewardView.setText(gemsText.getText());
        // Both position arrays are reused for the gems pass and captured by the delayed runnable.
        gemsRewardView.postDelayed(() -> animateGemsReward(callback, endPos, startPos), 250);
    }

    private void showEnergyReward() {
        energyRewardView.setVisibility(View.VISIBLE);
    }

    private void resetEnergyReward() {
        energyRewardView.setVisibility(View.GONE);
        energyRewardView.setTranslationX(0);
        energyRewardView.setTranslationY(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) energyRewardView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        energyRewardView.setLayoutParams(layoutParams);
    }
    private void animateGemsReward(AnimationListener.Stop callback, int[] endPos, int[] startPos) {
        ViewAnimator.animate(gemsRewardView)
                .duration(1000)
                .interpolator(new AccelerateInterpolator())
                .onStart(this::showGemsReward)
                .onStop(() -> resetGemsReward(callback))
                .translationX(endPos[0] - startPos[0])
                .translationY(endPos[1] - startPos[1])
                .start();
    }

    private void showGemsReward() {
        gemsRewardView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the label the same way as resetEnergyReward, then calls back only when a callback
     * was given.
     */
    private void resetGemsReward(AnimationListener.Stop callback) {
        gemsRewardView.setVisibility(View.GONE);
        gemsRewardView.setTranslationX(0);
        gemsRewardView.setTranslationY(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gemsRewardView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        gemsRewardView.setLayoutParams(layoutParams);
        if (callback != null) {
            callback.onStop();
        }
    }

    /**
     * Builds one sine wave along a straight line as long as the distance between the energy bar
     * and the view. Differences of (300, 400) give length 500, amplitude 500 / 15 ≈ 33, and
     * xProgressSpeed 500 / 2π ≈ 80, so the sine completes one cycle over the 500 steps.
     */
    @Override
    public void onAnimateEnergy(View view) {
        int[] energyTopBarPosition = new int[2];
        int[] energyImagePosition = new int[2];
        energyTopBar.getLocationInWindow(energyTopBarPosition);
        view.getLocationInWindow(energyImagePosition);
        animationContainer.setVisibility(View.VISIBLE);
        energyAnimationImage.setAlpha(1.0f);
        energyAnimationImage.setX(energyTopBarPosition[0]);
        energyAnimationImage.setY(energyTopBarPosition[1]);
        float destX = energyTopBarPosition[0] - energyImagePosition[0];
        float destY = energyTopBarPosition[1] - energyImagePosition[1];
        // Truncated to whole pixels, one array entry per pixel of the line.
        int length = (int) Math.sqrt(destX * destX + destY * destY);
        int width = mainContainer.getWidth();

        int fullWaves = 1;
        float amplitude = length / 15f;
        float xProgressSpeed = (float) (length / (fullWaves * 2 * Math.PI));

        // Each point steps one pixel along the container's local y axis and swings sideways by the
        // sine, starting from the energy bar position.
        float[] xPos = new float[length];
        float[] yPos = new float[length];

        for (int i = 0; i < length; i++) {
            float x = energyTopBarPosition[0] + (float) Math.sin(i / xProgressSpeed) * amplitude;
            float y = energyTopBarPosition[1] + i;
            xPos[i] = x;
            yPos[i] = y;
        }

        // Rotating the container about the energy bar by minus the bearing turns its local
        // downward axis toward the view. The image gets the opposite rotation so it stays upright.
        animationContainer.setPivotX(energyTopBarPosition[0]);
        animationContainer.setPivotY(energyTopBarPosition[1]);
        float rotation = -calcAngle(energyTopBarPosition[0], energyTopBarPosition[1], energyImagePosition[0], energyImagePosition[1]);

        animationContainer.setRotation(rotation);
        energyAnimationImage.setRotation(-rotation);

        // Duration scales with distance relative to the container width: a 500 px path in a 1000
        // px wide container lasts 300 ms.
        long duration = (long) (length / (float) width * 600f);
        ViewAnimator.animate(energyAnimationImage)
                .translationX(xPos)
                .translationY(yPos)
                .duration(duration)
                .interpolator(new LinearInterpolator())
                .onStop(this::onEnergyAnimationEnd)
                .start();
    }

    /**
     * Hides the energy flight at once. The sound in onEnergyAnimationEnd does not play for this
     * path.
     */
    @Override
    public void stopAnimation() {
        energyAnimationImage.setAlpha(0.0f);
        animationContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSlidesLoaded() {
        refreshResourceCounters();
    }

    /**
     * Runs when the energy icon arrives: hides it and plays the gain sound.
     */
    private void onEnergyAnimationEnd() {
        energyAnimationImage.setAlpha(0.0f);
        animationContainer.setVisibility(View.GONE);
        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
    }

    /**
     * Same wave path as onAnimateEnergy but toward the key icon, with a fixed 1000 ms duration
     * whatever the distance.
     */
    @Override
    public void onAnimateKey(View view) {
        int[] keyPosition = new int[2];
        int[] keyImagePosition = new int[2];
        menuKeyIcon.getLocationInWindow(keyPosition);
        view.getLocationInWindow(keyImagePosition);
        animationContainer.setVisibility(View.VISIBLE);
        keyAnimationImage.setAlpha(1.0f);
        keyAnimationImage.setX(keyPosition[0]);
        keyAnimationImage.setY(keyPosition[1]);
        float destX = keyPosition[0] - keyImagePosition[0];
        float destY = keyPosition[1] - keyImagePosition[1];
        int length = (int) Math.sqrt(destX * destX + destY * destY);
        int fullWaves = 1;
        float amplitude = length / 15f;
        float xProgressSpeed = (float) (length / (fullWaves * 2 * Math.PI));

        float[] xPos = new float[length];
        float[] yPos = new float[length];

        for (int i = 0; i < length; i++) {
            float x = keyPosition[0] + (float) Math.sin(i / xProgressSpeed) * amplitude;
            float y = keyPosition[1] + i;
            xPos[i] = x;
            yPos[i] = y;
        }

        animationContainer.setPivotX(keyPosition[0]);
        animationContainer.setPivotY(keyPosition[1]);
        float rotation = -calcAngle(keyPosition[0], keyPosition[1], keyImagePosition[0], keyImagePosition[1]);

        animationContainer.setRotation(rotation);
        keyAnimationImage.setRotation(-rotation);

        long duration = 1000;
        ViewAnimator.animate(keyAnimationImage)
                .translationX(xPos)
                .translationY(yPos)
                .duration(duration)
                .interpolator(new LinearInterpolator())
                .onStop(this::onKeyAnimationEnd)
                .start();
    }

    private void onKeyAnimationEnd() {
        keyAnimationImage.setAlpha(0.0f);
        animationContainer.setVisibility(View.GONE);
        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
    }

    /**
     * Delivered on the main thread, and also called directly by the download callbacks. At 100 the
     * overlay hides after a 500 ms pause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingProgressEvent(IndexHolder event) {
        if (syncView != null && syncProgressBar != null && syncProgressText != null) {
            syncProgressBar.setProgress(event.getIndex());
            syncProgressText.setText(String.format(Locale.getDefault(), "%d%%", event.getIndex()));
            if (event.getIndex() == 100) {
                syncView.postDelayed(this::hideSyncView, 500);
            }
        }
    }

    /**
     * After the sync overlay goes, queues an achievement event through scheduleRunnable, so it
     * waits for any house intro check first.
     */
    private void hideSyncView() {
        syncView.setVisibility(View.GONE);
        scheduleRunnable(AchievementManager::postAchievementEvent);
    }

    /**
     * The stub inflates once. Later events, and direct calls with a null event from the story
     * openers, only make the stored view visible again.
     */
    @Subscribe
    public void onLoadingStarted(LoadingStartedEvent event) {
        if (syncView != null) {
            syncView.setVisibility(View.VISIBLE);
        } else {
            // After inflate the stub leaves the hierarchy, so this lookup finds nothing on later
            // calls and syncView holds the result instead.
            ViewStub stub = findViewById(R.id.syncViewStub);
            if (stub != null) {
                stub.setOnInflateListener((inflatedStub, inflated) -> onSyncViewInflated(inflatedStub, inflated));
                stub.inflate();
            }
        }
    }

    /**
     * Stores the overlay and its progress views for onLoadingProgressEvent.
     */
    private void onSyncViewInflated(ViewStub stub, View view) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(MultiStoryStartActivity::ignoreViewClick);
        syncView = view;
        syncProgressBar = view.findViewById(R.id.syncProgressBar);
        syncProgressText = view.findViewById(R.id.syncProgressText);
    }

    /**
     * The event's view is the source and its index is the amount. The icon is placed over the
     * source with margins, translation is reset from any earlier flight, and it shrinks as it
     * flies for 500 ms to the energy bar, which then pulses.
     */
    @Subscribe
    public void onEnergyResourceReceive(NumberedView event) {
        int[] endPos = new int[2];
        int[] startPos = new int[2];
        energyTopBar.getLocationInWindow(endPos);
        event.getView().getLocationInWindow(startPos);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) energyResourceImage.getLayoutParams();
        layoutParams.leftMargin = startPos[0];
        layoutParams.topMargin = startPos[1];
        energyResourceImage.setLayoutParams(layoutParams);
        energyResourceImage.setTranslationX(0);
        energyResourceImage.setTranslationY(0);
        resourceAnimationContainer.setVisibility(View.VISIBLE);
        energyResourceImage.setAlpha(1);
        // Energy is credited when the pulse starts, so the counter rises as the icon lands rather
        // than when the event arrives.
        ViewAnimator.animate(energyResourceImage)
                .translationX(endPos[0] - startPos[0])
                .translationY(endPos[1] - startPos[1])
                .scale(1f, 0.5f)
                .duration(500)
                .interpolator(new AccelerateInterpolator())
                .onStop(this::onEnergyResourceEnd)
                .thenAnimate(energyTopBar)
                .duration(200)
                .pulse()
                .onStart(() -> addEnergyFromReceive(event))
                .start();
    }

    private static void addEnergyFromReceive(NumberedView event) {
        EnergyManager.getInstance().addEnergy(event.getIndex());
    }

    private void onEnergyResourceEnd() {
        energyResourceImage.setAlpha(0);
        resourceAnimationContainer.setVisibility(View.GONE);
    }

    /**
     * Same two-stage flight as energy, ending on the coin icon, with coins credited when its pulse
     * starts.
     */
    @Subscribe
    public void onCoinsResourceReceive(PositionedView event) {
        int[] endPos = new int[2];
        int[] startPos = new int[2];
        menuCoinIcon.getLocationInWindow(endPos);
        event.getView().getLocationInWindow(startPos);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coinsResourceImage.getLayoutParams();
        layoutParams.leftMargin = startPos[0];
        layoutParams.topMargin = startPos[1];
        coinsResourceImage.setLayoutParams(layoutParams);
        coinsResourceImage.setTranslationX(0);
        coinsResourceImage.setTranslationY(0);
        resourceAnimationContainer.setVisibility(View.VISIBLE);
        coinsResourceImage.setAlpha(1);
        ViewAnimator.animate(coinsResourceImage)
                .translationX(endPos[0] - startPos[0])
                .translationY(endPos[1] - startPos[1])
                .scale(1f, 0.5f)
                .duration(500)
                .interpolator(new AccelerateInterpolator())
                .onStop(this::onCoinsAnimationEnd)
                .thenAnimate(menuCoinIcon)
                .duration(200)
                .pulse()
                .onStart(() -> markCoinsCollected(event))
                .start();
    }

    private static void markCoinsCollected(PositionedView event) {
        AppPreferences.addCoins(event.getIndex(), false);
    }

    private void onCoinsAnimationEnd() {
        coinsResourceImage.setAlpha(0);
        resourceAnimationContainer.setVisibility(View.GONE);
    }


    /**
     * Same two-stage flight, ending on the gem icon. The gain sound and the diamond credit both
     * happen at the start of the pulse.
     */
    @Subscribe
    public void onGemsResourceReceive(IndexedView event) {
        int[] endPos = new int[2];
        int[] startPos = new int[2];
        menuGemIcon.getLocationInWindow(endPos);
        event.getView().getLocationInWindow(startPos);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gemsResourceImage.getLayoutParams();
        layoutParams.leftMargin = startPos[0];
        layoutParams.topMargin = startPos[1];
        gemsResourceImage.setLayoutParams(layoutParams);
        gemsResourceImage.setTranslationX(0);
        gemsResourceImage.setTranslationY(0);
        resourceAnimationContainer.setVisibility(View.VISIBLE);
        gemsResourceImage.setAlpha(1);
        ViewAnimator.animate(gemsResourceImage)
                .translationX(endPos[0] - startPos[0])
                .translationY(endPos[1] - startPos[1])
                .scale(1f, 0.5f)
                .duration(500)
                .interpolator(new AccelerateInterpolator())
                .onStop(this::onGemResourceEnd)
                .thenAnimate(menuGemIcon)
                .duration(200)
                .pulse()
                .onStart(() -> addGemsFromReceive(event))
                .start();
    }

    private static void addGemsFromReceive(IndexedView event) {
        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
        AppPreferences.addDiamonds(event.getIndex(), false);
    }

    private void onGemResourceEnd() {
        gemsResourceImage.setAlpha(0);
        resourceAnimationContainer.setVisibility(View.GONE);
    }

    /**
     * The house loading overlay shows on HouseShownEvent and hides on HouseLoadingDoneEvent.
     */
    @Subscribe
    public void onHouseLoadingEvent(HouseShownEvent event) {
        houseLoadingRoot.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onHouseLoadingDoneEvent(HouseLoadingDoneEvent event) {
        houseLoadingRoot.setVisibility(View.GONE);
        List<House> houses = HouseFactory.createHouses();
        // The more-houses tutorial shows once, when the first house is past level 1. The flag is
        // saved before any drawing so it never repeats.
        if (houses.size() > 0 && HouseFactory.getLevelForScore(houses.get(0)).getLevel() > 1
                && !AppPreferences.isMoreHousesTutorialShown()) {
            AppPreferences.markMoreHousesTutorialShown();
            tutorialContainer.setBackgroundColor(Color.parseColor("#99000000"));
            tutorialContainer.setVisibility(View.VISIBLE);
            mainTutorialText.setVisibility(View.VISIBLE);

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(App.getInstance().getResources(), 2131232259, bitmapOptions);

            Path pathToButton = new Path();
            // The hand swipes from the right edge to 10% of the width, at 65% of the root height,
            // corrected by half the hand's height.
            pathToButton.moveTo(rootView.getWidth() - tutorialHand.getWidth(),
                    rootView.getHeight() * 0.65f - tutorialHand.getHeight() / 2f);
            pathToButton.lineTo(rootView.getWidth() * 0.1f, (rootView.getHeight() * 0.65f) - tutorialHand.getHeight() / 2f);

            // Cancels an earlier hand animation so two never run on the same view.
            if (tutorialAnimator != null) {
                tutorialAnimator.cancel();
                tutorialAnimator = null;
            }

            tutorialHand.setRotation(60);
            // Repeats forever, restarting from the right each second and fading in and out, until
            // onHideTutorialEvent cancels it.
            tutorialAnimator = ViewAnimator.animate(tutorialHand)
                    .duration(1000)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .repeatCount(ValueAnimator.INFINITE)
                    .repeatMode(ValueAnimator.RESTART)
                    .alpha(0.0f, 1.0f, 1.0f, 1.0f, 0.0f)
                    .path(pathToButton)
                    .start();
            tutorialContainer.setOnTouchListener((v, event1) -> onTutorialTouched(v, event1));
        }
    }

    /**
     * Any touch dismisses the house tutorial and tells listeners through HouseTutorialTouchEvent.
     * Returning true keeps the touch from reaching the views underneath.
     */
    private boolean onTutorialTouched(View v, MotionEvent event) {
        EventBus.getDefault().post(new HouseTutorialTouchEvent());
        v.performClick();
        onHideTutorialEvent(new HideTutorialEvent());
        return true;
    }

    /**
     * Also called directly. Hiding is skipped when the container is already INVISIBLE, and
     * otherwise the overlay bitmap and touch listener are dropped.
     */
    @Subscribe
    public void onHideTutorialEvent(HideTutorialEvent event) {
        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }
        if (tutorialContainer.getVisibility() != View.INVISIBLE) {
            tutorialContainer.setBackground(null);
            tutorialContainer.setVisibility(View.INVISIBLE);
            mainTutorialText.setVisibility(View.INVISIBLE);
            tutorialContainer.setOnTouchListener(null);
        }
    }

    /**
     * Hides the profile badge when achievements are updated. onShowNewAchievementEvent shows it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewAchievementEvent(AchievementsUpdatedEvent event) {
        BadgeDrawable badge = navigationBar.getOrCreateBadge(R.id.tabProfile);
        badge.setVisible(false);
    }

    /**
     * Adds rather than replaces, so the achievements list stays below and back reveals it. A
     * second selection while details are showing is ignored.
     */
    @Override
    public void onAchievementSelected(Achievement achievement) {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (fragmentById instanceof FragmentAchievementDetails) {
            return;
        }
        AchievementManager.checkPlayTimeAchievement();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContainer, FragmentAchievementDetails.newInstance(achievement))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onChapterChanged(BaseStory story, Chapter chapter) {
        showSlideListFragment(story, chapter);
    }

    /**
     * The characters and proofs buttons are rewired to this story on every call, even when the
     * slide list is already showing. Proofs stay hidden until showSettingsMenu finds a finished
     * proof.
     */
    private void showSlideListFragment(BaseStory story, Chapter chapter) {
        charactersText.setVisibility(View.VISIBLE);
        charactersText.setOnClickListener((view) -> openCharacters(story, view));

        proofsText.setVisibility(View.GONE);
        proofsText.setOnClickListener((view) -> openProofs(story, view));

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // The fragment is saved for tab restoration, and the review and login prompts are checked
        // only when a new slide list is pushed.
        if (!(currentFragment instanceof FragmentSlideList)) {
            if (!TextUtils.isEmpty(story.getAudio())) {
                SoundManager.downloadStoryAudio(story);
            }
            Fragment slideListFragment = FragmentSlideList.newInstance(story, chapter);
            savedFragments.put(SAVED_SLIDES_FRAGMENT, slideListFragment);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.mainContainer, slideListFragment)
                    .addToBackStack(null)
                    .commit();
            maybeRequestReview();

            if (shouldShowStarterOffer()) {
                navigationBar.postDelayed(this::showLoginOffer, 1000);
            }
        }
    }

    /**
     * Only for users logged in through neither method. Finished counts of 15 and 30 qualify, then
     * every 20 from 35 (35, 55), then every 30 from 65 (65, 95, 125).
     */
    private boolean shouldShowStarterOffer() {
        boolean showOffer = false;
        if (AppPreferences.getLoggedInFacebookId() == null && AppPreferences.getLoggedInEmail() == null) {
            int slidesFinishedCount = AppPreferences.getFinishedLevelsCount();
            if (slidesFinishedCount >= 65) {
                showOffer = (slidesFinishedCount - 15 - 20) % 30 == 0;
            } else if (slidesFinishedCount >= 35) {
                showOffer = (slidesFinishedCount - 15) % 20 == 0;
            } else if (slidesFinishedCount >= 15) {
                showOffer = slidesFinishedCount % 15 == 0;
            }
        }
        return showOffer;
    }

    /**
     * Asks for a review when the review counter is 3, or when counter + 3 is a multiple of 7 (4,
     * 11, 18 and so on), while remote config allows it and no rating is recorded.
     */
    private void maybeRequestReview() {
        boolean reviewEnabled = RemoteConfig.getInstance().isUseGoogleRateUs();
        if (reviewEnabled && !AppPreferences.isRatingDone()) {
            // Kept in a one-element array so the completion lambda can increment it.
            final int[] finishedSlidesCount = {AppPreferences.getReviewCounter()};
            if (finishedSlidesCount[0] != 3 && (finishedSlidesCount[0] + 3) % 7 != 0) {
                return;
            }

            com.google.android.play.core.review.ReviewManager reviewManager = ReviewManagerFactory.create(this);
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReceived(reviewManager, finishedSlidesCount, task));
        }
    }

    /**
     * The counter advances only after a review flow actually launched, and nothing launches once
     * the activity is finishing.
     */
    private void onReviewInfoReceived(com.google.android.play.core.review.ReviewManager reviewManager, int[] finishedSlidesCount, com.google.android.gms.tasks.Task<ReviewInfo> task) {
        if (task.isSuccessful() && !isFinishing()) {
            reviewManager.launchReviewFlow(this, task.getResult());
            finishedSlidesCount[0]++;
            AppPreferences.setReviewCounter(finishedSlidesCount[0]);
        }
    }

    /**
     * The no-gems dialog is built first but may wait. On an even position, a starter pack not yet
     * offered for this story and position comes first, otherwise the great or mega pack logic may
     * come first, and without packs in the shop it shows at once.
     */
    @Override
    public void showGemsDialog(String storyId, int pos) {
        if (noGemsDialog != null && noGemsDialog.isShowing()) {
            return;
        }
        noGemsDialog = new DialogNoGems(this, this::showShopDialog);
        boolean canShowStarterPack = RemoteConfig.getInstance().isShowBuyStarterPackDialog() && AppPreferences.isShowStarterPack();
        // The offer is marked shown before display, so it appears once per story and position.
        if (canShowStarterPack && RemoteConfig.getInstance().isShowPacksInShop() && pos % 2 == 0 && !AppPreferences.isStarterPackOfferShownFor(storyId, pos)) {
            AppPreferences.setStarterPackOfferShownFor(storyId, pos, true);
            packDialog = new DialogStarterPack(this);
            packDialog.setOnDismissListener(dialog -> showNoGemsDialogOnDismiss(dialog));
            packDialog.show();
        } else if (RemoteConfig.getInstance().isShowPacksInShop()) {
            showPackDialog(noGemsDialog);
        } else {
            noGemsDialog.show();
        }
    }

    /**
     * Opens the shop with the same flags as showGemShop, here as the no-gems dialog's action.
     */
    private void showShopDialog() {
        shopDialog = new ShopDialog(this, true, false);
        shopDialog.show();
    }

    /**
     * Shows the waiting no-gems dialog after the starter pack closes, unless the activity is
     * finishing.
     */
    private void showNoGemsDialogOnDismiss(DialogInterface dialog) {
        if (!isFinishing()) {
            noGemsDialog.show();
        }
    }

    private void showNoEnergyDialogOnDismiss(DialogInterface dialog) {
        if (!isFinishing()) {
            noEnergyDialog.show();
        }
    }

    private void clearPackDialog(DialogInterface dialog) {
        packDialog = null;
    }

    /**
     * After a pack purchase the open pack dialog's dismiss listener is replaced first, so closing
     * it only clears packDialog instead of opening the waiting shortage dialog.
     */
    @Subscribe
    public void onPackPurchaseEvent(TextHolder event) {
        if (packDialog != null && packDialog.isShowing()) {
            packDialog.setOnDismissListener(dialog -> clearPackDialog(dialog));
            packDialog.dismiss();
        }
    }

    /**
     * Clears the shop dialog's dismiss listener and reloads the saved slide list, even when that
     * fragment is not on screen.
     */
    @Subscribe
    public void onEnergyPurchaseEvent(EnergyChangedHolder event) {
        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.setOnDismissListener(null);
        }
        Fragment slideListFragment = savedFragments.get(SAVED_SLIDES_FRAGMENT);
        if (slideListFragment instanceof FragmentSlideList) {
            ((FragmentSlideList) slideListFragment).loadSlides();
        }
    }

    /**
     * Each call builds a new no-energy dialog. Pack offers come before it with the same rules as
     * showGemsDialog, using the story's id and the slide position.
     */
    @Override
    public void showEnergyDialog(BaseStory story, int position, boolean verticalSlide) {
        noEnergyDialog = new DialogNoEnergy(this, verticalSlide, new DialogNoEnergy.NoEnergyListener() {
            @Override
            public void onWatchAd() {
                // When no ad can be shown or loaded it shows a single no-ads dialog. Otherwise it
                // marks the reward as pending for onRewardedVideoReward.
                if (!tryShowRewardedAd()) {
                    if (noAdsDialog == null || !noAdsDialog.isShowing()) {
                        noAdsDialog = new DialogNoAds(MultiStoryStartActivity.this);
                        noAdsDialog.show();
                    }
                } else {
                    rewardedVideoPending = true;
                }
            }

            @Override
            public void onBuy() {
                MultiStoryStartActivity.this.showEnergyShop();
            }

            @Override
            public void onClose() {
                if (noEnergyDialog != null) {
                    noEnergyDialog.dismiss();
                }
            }
        });
        boolean canShowStarterPack = RemoteConfig.getInstance().isShowBuyStarterPackDialog() && AppPreferences.isShowStarterPack();
        if (canShowStarterPack && RemoteConfig.getInstance().isShowPacksInShop() && position % 2 == 0 && !AppPreferences.isStarterPackOfferShownFor(story.getId(), position)) {
            AppPreferences.setStarterPackOfferShownFor(story.getId(), position, true);
            packDialog = new DialogStarterPack(this);
            packDialog.setOnDismissListener(dialog -> showNoEnergyDialogOnDismiss(dialog));
            packDialog.show();
        } else if (RemoteConfig.getInstance().isShowPacksInShop()) {
            showPackDialog(noEnergyDialog);
        } else {
            noEnergyDialog.show();
        }
    }

    /**
     * Offers the great pack until it is bought, and after that the mega pack until that is bought,
     * each only once its positive counter reaches 2. The shortage dialog shows after the pack
     * closes, or straight away when no pack qualifies.
     */
    private void showPackDialog(Dialog eventDialog) {
        Dialog dialogToShow = eventDialog;
        if (AppPreferences.getPurchasedSkuCount("pack_great") == 0) {
            if (AppPreferences.getGreatPackPositiveCounter() >= 2) {
                packDialog = new DialogGreatPack(this);
                packDialog.setOnDismissListener(dialog -> showDialogOnDismiss(eventDialog, dialog));
                dialogToShow = packDialog;
            }
        } else {
            if (AppPreferences.getPurchasedSkuCount("pack_mega") == 0) {
                if (AppPreferences.getMegaPackPositiveCounter() >= 2) {
                    packDialog = new DialogMegaPack(this);
                    packDialog.setOnDismissListener(dialog -> showMegaPackOnDismiss(eventDialog, dialog));
                    dialogToShow = packDialog;
                }
            }
        }
        // Either the pack, whose dismissal later shows eventDialog, or eventDialog itself.
        dialogToShow.show();
    }

    /**
     * Shows the waiting shortage dialog once the pack closes, unless the activity is finishing.
     */
    private void showDialogOnDismiss(Dialog eventDialog, DialogInterface dialog) {
        if (!isFinishing()) {
            eventDialog.show();
        }
    }

    private void showMegaPackOnDismiss(Dialog eventDialog, DialogInterface dialog) {
        if (!isFinishing()) {
            eventDialog.show();
        }
    }

    /**
     * When the energy cap rose and energy is below the new cap, energy is topped up to it: old cap
     * 100, new cap 150 and 80 energy adds 70. Energy is not touched when the cap stays the same.
     */
    @Subscribe
    public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
        int currentMax = progressBar.getMax();
        progressBar.setMax(EnergyManager.getInstance().getMaxEnergy());
        if (EnergyManager.getInstance().getEnergyCount() < progressBar.getMax() && currentMax < progressBar.getMax()) {
            EnergyManager.getInstance().addEnergy(progressBar.getMax() - EnergyManager.getInstance().getEnergyCount());
        }

        // For a premium holder who just bought from the open subscription offer, the offer is
        // swapped for a success dialog, and its dismissal shows the daily premium reward.
        if (!AppPreferences.hasPremiumSku()) {
            return;
        }
        if (premiumSubscriptionDialog != null && premiumSubscriptionDialog.isShowing()) {
            premiumSubscriptionDialog.dismiss();
            premiumSubscriptionDialog = null;
            purchaseSuccessDialog = new DialogPurchaseSuccess(this);
            purchaseSuccessDialog.setOnDismissListener(dialog -> showPendingRewardOnDismiss(dialog));
            purchaseSuccessDialog.show();
        }
    }

    private void showPendingRewardOnDismiss(DialogInterface dialog) {
        showPremiumReward(5, 5, 100);
    }

    /**
     * Handles only the storage request code. Each denied permission gets either a settings
     * shortcut, when no rationale is to be shown, or a rationale whose allow button asks again.
     * Each granted permission posts its own PermissionGrantedEvent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_PERMISSIONS_REQUEST_CODE) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                final String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder builder = null;
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (!showRationale) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_denied_text))
                                .setNegativeButton(R.string.deny, MultiStoryStartActivity::ignoreDialogClick)
                                .setPositiveButton(R.string.open_settings, this::openAppSettings);
                    } else {
                        int permNameRes = 0;
                        // Only the write-storage permission has rationale text. Other denied
                        // permissions in this branch show no dialog.
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                            permNameRes = R.string.write_permission_rationale_text;
                        }
                        if (permNameRes != 0) {
                            builder = new AlertDialog.Builder(this)
                                    .setMessage(getString(permNameRes))
                                    .setNegativeButton(R.string.deny, MultiStoryStartActivity::ignoreRationaleClick)
                                    .setPositiveButton(R.string.allow, (dialog, which) -> requestWritePermission(permissions, dialog, which));
                        }
                    }
                    if (builder != null) {
                        builder.create().show();
                    }
                } else {
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                }
            }
        }
    }

    private void requestWritePermission(String[] permissions, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, permissions, WRITE_PERMISSIONS_REQUEST_CODE);
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Lets other screens request permissions through an event so the result comes back to this
     * activity's handler.
     */
    @Subscribe
    public void onPermissionCheckEvent(StringArrayHolder event) {
        ActivityCompat.requestPermissions(this, event.getValues(), WRITE_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Each finished artwork starts a data sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFinishedLevels(ArtFinishedEvent event) {
        SyncDataAsyncTask.startSync();
    }

    /**
     * Removing the sticky event first means a later registration does not show the level-up again.
     * Each level-up adds one key.
     */
    @Subscribe(sticky = true)
    public void onUserLevelUpEvent(IndexValue event) {
        EventBus.getDefault().removeStickyEvent(event);
        AppPreferences.addKeys(1, false);
        levelUpDialog = new DialogLevelUp(this, event.getIndex());
        levelUpDialog.show();
    }

    /**
     * Leaves the slide list for the chapters screen and posts SelectNextChapterEvent as sticky, so
     * the chapters fragment gets it even if it registers after this handler runs.
     */
    @Subscribe(sticky = true)
    public void onChapterCompletedEvent(ChapterHolder event) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (currentFragment instanceof FragmentSlideList) {
            getSupportFragmentManager().popBackStack();
            savedFragments.remove(SAVED_SLIDES_FRAGMENT);
        }
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().postSticky(new SelectNextChapterEvent(event.getChapter()));
    }

    /**
     * A badge that did not exist yet counts as hidden, so the first event always runs the check.
     * The loop stops at the first achievement whose unclaimed stage has reached its goal, and
     * shows its dialog only once per achievement stage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewAchievementEvent(AchievementAvailableEvent event) {
        BadgeDrawable badgeDrawable = navigationBar.getBadge(R.id.tabProfile);
        boolean showAnimation = false;
        if (badgeDrawable == null) {
            badgeDrawable = navigationBar.getOrCreateBadge(R.id.tabProfile);
            badgeDrawable.setVisible(false);
            showAnimation = true;
        }
        if (showAnimation || !badgeDrawable.isVisible()) {
            List<Achievement> achievements = AchievementManager.buildAchievements();
            for (Achievement achievement : achievements) {
                boolean groupEnabled = !achievement.getCurrentStage().isReceived();
                if (groupEnabled && achievement.getCurrentStage().getCurrentProgress() >= achievement.getCurrentStage().getGoalProgress()) {
                    boolean shownDialog = AppPreferences.isAchievementDialogShown(achievement.getId(), achievement.getCurrentStage().getId());
                    if (!shownDialog) {
                        AppPreferences.setAchievementDialogShown(achievement.getId(), achievement.getCurrentStage().getId(), true);
                        finishedAchievementDialog = new DialogFinishedAchievement(this, achievement);
                        finishedAchievementDialog.show();
                    }
                    break;
                }
            }

            badgeDrawable.setHorizontalOffset(App.getInstance().getResources().getDimensionPixelSize(R.dimen.navigation_badge_horizontal_margin));
            badgeDrawable.setVerticalOffset(App.getInstance().getResources().getDimensionPixelSize(R.dimen.navigation_badge_vertical_margin));
        }
        // The badge ends up visible after every event, whether or not a dialog was shown.
        badgeDrawable.setVisible(true);
    }

    @Override
    public void onCheckSubscription() {
        // While the privacy dialog is open, onPrivacyAccepted's chain shows the offer.
        if (privacyPolicyDialog == null) {
            showPremiumSubscriptionIfDue();
        }
    }

    /**
     * When the share SDK's dialog can show link content it shares the event's content. Otherwise
     * it opens the store page through the market scheme and falls back to the web store, and when
     * neither can be handled nothing happens.
     */
    @Subscribe
    public void onFacebookShareEvent(LoaderRef event) {
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            new com.facebook.share.widget.ShareDialog(this).show(event.getLoader());
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.facebook.katana"));
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored2) {
                }
            }
        }
    }

    /**
     * Grows the settings button to 1.3 and back after 300 ms to draw the eye to it.
     */
    @Subscribe
    public void onBumpSettingsEvent(DescriptionTutorialEvent event) {
        ViewAnimator.animate(settingsBtn).startDelay(300L).duration(200L).scale(1.0F, 1.3F, 1.0F).start();
    }

    public void showAdLoading() {
        adLoadingRoot.setVisibility(View.VISIBLE);
    }

    public void hideAdLoading() {
        adLoadingRoot.setVisibility(View.GONE);
    }

    /**
     * Returns true when an ad is on screen or loading, false when nothing could be offered. When
     * tryLoad starts a load it shows the loading overlay and returns true, and the next state
     * event calls this again through retryRewardedAd.
     */
    private boolean tryShowRewardedAd() {
        if (RewardedAds.getInstance().tryLoad()) {
            retryRewardedAd = true;
            showAdLoading();
            return true;
        }

        // This branch does not load, so the retry flag and overlay are cleared before a ready
        // rewarded video shows.
        boolean rewardedVideoLoaded = RewardedAds.getInstance().isReady2();
        retryRewardedAd = false;
        hideAdLoading();
        if (rewardedVideoLoaded) {
            RewardedAds.getInstance().show(this, false);
            return true;
        } else {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsNotAvailable);
            // The fallback needs at least two interstitials. The index check stops before index 3,
            // so the first three entries are tried in order and the first loaded one shows.
            if (interstitialAds != null && interstitialAds.size() >= 2) {
                int index = 0;
                boolean adShown = false;
                for (FullscreenAd ad : interstitialAds) {
                    if (index > 2) {
                        break;
                    }
                    if (ad.isLoaded()) {
                        try {
                            ad.show(this);
                            AppPreferences.setInterstitialCounter(AppPreferences.getInterstitialCounter() + 1);
                        } catch (RuntimeException e) {
                            if (e.getCause() != null && e.getCause() instanceof TransactionTooLargeException) {
                                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdmobTransactionTooLargeException);
                            } else {
                                throw e;
                            }
                        }
                        adShown = true;
                        break;
                    }
                    index++;
                }

                if (!adShown) {
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsNotAvailable);
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Also called with a null event when an interstitial closes. The reward needs
     * rewardedVideoPending, and in slide-for-video mode unlocks a slide instead of adding energy.
     */
    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        if (rewardedVideoPending) {
            rewardedVideoPending = false;
            AppPreferences.setLastAdWatched(System.currentTimeMillis());

            if (RemoteConfig.getInstance().isSlideForVideoEnabled()) {
                EventBus.getDefault().post(new SlideUnlockedEvent());

                int rewareVideoCount = AppPreferences.useNextSlideForRewardedVideo();
                // Only the 1st, 2nd, 3rd, 5th, 10th, 15th and 20th rewarded watches are logged,
                // each as its own event name.
                if (rewareVideoCount == 1 || rewareVideoCount == 2 || rewareVideoCount == 3 ||
                        rewareVideoCount == 5 || rewareVideoCount == 10 || rewareVideoCount == 15 || rewareVideoCount == 20) {
                    GameEventLogger.logSimpleEvent("NextSlideForRewardedVideo" + rewareVideoCount);
                }
            } else {
                EnergyManager.getInstance().addEnergy(REWARD_ENERGY_AMOUNT);
                int rewareVideoCount = AppPreferences.useEnergyForRewardedVideo();
                if (rewareVideoCount == 1 || rewareVideoCount == 2 || rewareVideoCount == 3 ||
                        rewareVideoCount == 5 || rewareVideoCount == 10 || rewareVideoCount == 15 || rewareVideoCount == 20) {
                    GameEventLogger.logSimpleEvent("EnergyForRewardedVideo" + rewareVideoCount);
                }
            }
        }
        // A slide waiting for a reward opens even when no energy reward was pending, because the
        // dialog path sets only pendingSlideWrapper.
        if (pendingSlideWrapper != null) {
            EventBus.getDefault().post(new OpenSlideForRewardEvent(pendingSlideWrapper));
            pendingSlideWrapper = null;
        }
    }

    /**
     * Retries the show once after a load started by tryShowRewardedAd changes state. It is posted
     * so it runs after the current event delivery.
     */
    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedAdStateEvent event) {
        if (retryRewardedAd) {
            retryRewardedAd = false;
            adLoadingRoot.post(this::tryShowRewardedAd);
        }
    }

    /**
     * The slide is kept only while an ad is showing or loading. When none can be offered the user
     * sees the no-ads dialog and the slide is dropped.
     */
    @Subscribe
    public void onShowRewardedVideoForDialog(SlidePacket event) {
        pendingSlideWrapper = event.getSlide();
        if (!tryShowRewardedAd()) {
            if (noAdsDialog == null || !noAdsDialog.isShowing()) {
                noAdsDialog = new DialogNoAds(this);
                noAdsDialog.show();
            }
            pendingSlideWrapper = null;
        }
    }

    /**
     * Only one preview dialog at a time. Further events while it is showing are ignored.
     */
    @Subscribe
    public void onShowViewImageDialogEvent(LevelPreview event) {
        if (viewImageDialog != null && viewImageDialog.isShowing()) {
            return;
        }
        viewImageDialog = new ViewImageDialog(this, event.getBitmap(), true);
        viewImageDialog.show();
    }

    /**
     * Runs its body once per activity: the list is created before any other step, so every later
     * call returns at the top.
     */
    @Override
    public void loadInterstitialAds() {
        if (interstitialAds != null) {
            return;
        }
        Log.d("Test", "mylog loadInterstitialAd multi");

        interstitialAds = new ArrayList<>();
        // When the ad SDK is neither initialised nor initialising, this call starts initialisation
        // with onAdsInitialized as the callback and adds no ads.
        if (!AdsInitializer.getInstance().isInitialized() && !AdsInitializer.getInstance().isInitializing()) {
            AdsInitializer.getInstance().init(MultiStoryStartActivity.this::onAdsInitialized);
        } else {
            // These ads stand in for a rewarded video (tryShowRewardedAd), so closing one pays the
            // pending reward as a rewarded video would.
            AdClosedListener closedListener = () -> onRewardedVideoReward(null);

            if (!isFinishing()) {
                // Order matters, since tryShowRewardedAd tries only the first three entries: two
                // Admob ads, then the cross-promo interstitial, then a fourth that the fallback
                // loop stops before.
                interstitialWrapper = new CrossPromoInterstitial(closedListener);
                interstitialAds.add(new AdmobInterstitial(this, "AD_UNIT_ID_PLACEHOLDER_1", closedListener));
                interstitialAds.add(new AdmobInterstitial(this, "AD_UNIT_ID_PLACEHOLDER_2", closedListener));
                interstitialAds.add(interstitialWrapper);
                interstitialAds.add(new AdmobInterstitial(this, "AD_UNIT_ID_PLACEHOLDER_3", closedListener));
            }
        }
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        loadInterstitialAds();
    }

    /**
     * Aligns the tooltip to the parent's end so it sits under the keys icon near the right side.
     * It fades in over 100 ms, holds for 4 s, fades out over 500 ms, and only then re-enables the
     * icon.
     */
    private void showKeysTooltip(View v) {
        int coordinates[] = new int[2];
        v.getLocationInWindow(coordinates);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainTooltip.getLayoutParams();
        layoutParams.setMarginStart(0);
        // Anchored to the parent's end. The end margin derives from the icon's distance to the
        // window's right edge, half the tooltip width and a third of the icon width.
        int fromRight = getWindow().getDecorView().getWidth() - coordinates[0] - v.getWidth();
        // With a 1080 px decor, the icon at x 900 and 60 px wide, and a 300 px tooltip: fromRight
        // = 120, and 120 - 150 + 20 = -10 px end margin.
        layoutParams.setMarginEnd((int) (fromRight - mainTooltip.getWidth() / 2f + v.getWidth() / 3f));
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mainTooltip.setLayoutParams(layoutParams);
        tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1f);
        tooltipAnimator.setDuration(100);
        tooltipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mainTooltip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mainTooltip != null) {
                    tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 0f);
                    // The 4 s start delay is how long the tooltip stays fully visible.
                    tooltipAnimator.setStartDelay(4000);
                    tooltipAnimator.setDuration(500);
                    tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            tooltipAnimator = null;
                            mainTooltip.setVisibility(View.GONE);
                            v.setEnabled(true);
                        }
                    });
                    tooltipAnimator.start();
                }
            }
        });
        tooltipAnimator.start();
    }

    /**
     * The coins icon sits near the start edge, so the tooltip aligns to the parent's start with a
     * start margin equal to the icon's x. Timing matches the keys tooltip.
     */
    private void showCoinsTooltip(View v) {
        int coordinates[] = new int[2];
        v.getLocationInWindow(coordinates);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainTooltip.getLayoutParams();
        layoutParams.setMarginStart(coordinates[0]);
        layoutParams.setMarginEnd(0);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        mainTooltip.setLayoutParams(layoutParams);
        tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1f);
        tooltipAnimator.setDuration(100);
        tooltipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mainTooltip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mainTooltip != null) {
                    tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 0f);
                    tooltipAnimator.setStartDelay(4000);
                    tooltipAnimator.setDuration(500);
                    tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            v.setEnabled(true);
                            tooltipAnimator = null;
                            mainTooltip.setVisibility(View.GONE);
                        }
                    });
                    tooltipAnimator.start();
                }
            }
        });
        tooltipAnimator.start();
    }

    /**
     * Closes the menu and tooltip, then opens the shop with false as the first flag, where
     * showGemShop passes true.
     */
    private void showEnergyShop() {
        hideSettingsMenu();
        cancelTooltipAnimation();
        shopDialog = new ShopDialog(this, false, false);
        shopDialog.show();
    }

    /**
     * Keeps one shop dialog: a shop already showing stays, and no second opens.
     */
    private void showGemShop() {
        hideSettingsMenu();
        cancelTooltipAnimation();
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }

        shopDialog = new ShopDialog(this, true, false);
        shopDialog.show();
    }

    /**
     * Runs every 100 ms while resumed. A null time-left from EnergyManager means no refill timer,
     * so the bar shows full and the timer text hides. Otherwise the bar shows the energy count and
     * the timer is shown.
     */
    private void refreshResourceCounters() {
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
        totalEnergy.setText(String.valueOf(EnergyManager.getInstance().getEnergyCount()));
        String timeToIncreaseText = EnergyManager.getInstance().getEnergyTimeLeft();
        if (timeToIncreaseText == null) {
            progressBar.setProgress(EnergyManager.getInstance().getMaxEnergy());
            timeToIncrease.setVisibility(View.GONE);
            energyBackground.setImageResource(R.drawable.energy_bg_ripple);
        } else {
            progressBar.setProgress(EnergyManager.getInstance().getEnergyCount());
            timeToIncrease.setText(timeToIncreaseText);
            timeToIncrease.setVisibility(View.VISIBLE);
            energyBackground.setImageResource(R.drawable.energy_notimer_ripple);
        }
        // While a flight is running, each refresh leaves a burst of particles at the flying icon,
        // which makes a trail at about ten bursts a second.
        if (animationContainer.getVisibility() == View.VISIBLE) {
            if (energyAnimationImage.getAlpha() > 0) {
                showParticle(energyAnimationImage);
            }
            if (keyAnimationImage.getAlpha() > 0) {
                showParticle(keyAnimationImage);
            }
        }
    }

    /**
     * Emits from a single point next to the view's translated position. The speed limit is 30% of
     * 60 dp, so at density 2 each axis gets a velocity up to 36 px.
     */
    public void showParticle(View view) {
        final int x = (int) (view.getTranslationX() - view.getWidth() / 2f);
        final int y = (int) (view.getTranslationY() + view.getHeight() / 2f);
        final float size = dpToPx(60) * 0.3f;

        com.github.jinatonic.confetti.ConfettoGenerator particleFactory = this::createParticle;
        com.github.jinatonic.confetti.ConfettiSource initializer = new com.github.jinatonic.confetti.ConfettiSource(x, y, x, y);

        new com.github.jinatonic.confetti.ConfettiManager(this, particleFactory, initializer, particleContainer)
                .setEmissionDuration(50)
                .setEmissionRate(800)
                .enableFadeOut(MultiStoryStartActivity::invertFloat)
                .setVelocityX(0f, size)
                .setVelocityY(0f, size)
                .setTTL(400)
                .animate();
    }

    /**
     * Every particle shares particleBitmap, with its second argument drawn uniformly from [0.3,
     * 0.8).
     */
    private com.github.jinatonic.confetti.confetto.Confetto createParticle(Random random) {
        return new BitmapSprite(particleBitmap, random.nextFloat() * 0.5f + 0.3f, 0f);
    }

    /**
     * Dims the whole root at 0x99 alpha and cuts a transparent hole over the target with CLEAR
     * blending, then shows the result as the tutorial background with a hand pointing at the hole.
     * The bitmap covers the full root: 1080 x 1920 at 4 bytes per pixel is about 8.3 MB.
     */
    private void highlightView(View viewToHighlight, float cornerRadiusRatio) {
        Bitmap screenBitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        canvas.drawColor(Color.parseColor("#99000000"));
        Paint transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        int[] coordinates = new int[2];
        int[] parentCoordinates = new int[2];

        viewToHighlight.getLocationInWindow(coordinates);
        rootView.getLocationInWindow(parentCoordinates);

        int width = viewToHighlight.getWidth();
        int height = viewToHighlight.getHeight();

        // The box is in root coordinates: the root's window y offset is taken off the top and
        // bottom.
        RectF viewBox = new RectF(coordinates[0], coordinates[1] - parentCoordinates[1], coordinates[0] + width, coordinates[1] + height - parentCoordinates[1]);

        // A ratio of 1 draws a square-cornered hole. Other values set the corner radius to a share
        // of the box width: 0.1 on a 200 px wide view gives 20 px.
        if (cornerRadiusRatio == 1f) {
            canvas.drawRect(viewBox, transparentPaint);
        } else {
            canvas.drawRoundRect(viewBox, viewBox.width() * cornerRadiusRatio, viewBox.width() * cornerRadiusRatio, transparentPaint);
        }
        tutorialContainer.setBackground(new BitmapDrawable(App.getInstance().getResources(), screenBitmap));
        tutorialContainer.setVisibility(View.VISIBLE);

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(App.getInstance().getResources(), 2131232259, bitmapOptions);

        // The hand moves a quarter of its size down and to the left from the box's bottom-left,
        // then back, because of REVERSE.
        Path pathToButton = new Path();
        pathToButton.moveTo(viewBox.left - tutorialHand.getWidth(), viewBox.top + viewBox.height());
        pathToButton.lineTo(viewBox.left - tutorialHand.getWidth() - tutorialHand.getWidth() * 0.25f, viewBox.top + viewBox.height() + tutorialHand.getHeight() * 0.25f);

        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }

        tutorialHand.setRotation(60);
        tutorialAnimator = ViewAnimator.animate(tutorialHand)
                .duration(800)
                .interpolator(new AccelerateInterpolator())
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .path(pathToButton)
                .start();
        // Touches outside the hole are consumed by the overlay. Inside the hole the listener
        // returns false, so the highlighted view underneath can still be reached.
        tutorialContainer.setOnTouchListener((v, event) -> isTouchOutsideRect(viewBox, v, event));
    }

    /**
     * True when the touch lies outside the rectangle.
     */
    private static boolean isTouchOutsideRect(RectF rect, View v, MotionEvent event) {
        return !rect.contains(event.getX(), event.getY());
    }

    /**
     * When a tutorial is up it is closed here, and the characters screen receives a show_tutorial
     * flag so it knows one was in progress.
     */
    private void openCharacters(BaseStory story, View view) {
        boolean needCloseTutorial = tutorialContainer.getVisibility() == View.VISIBLE;
        if (needCloseTutorial) {
            EventBus.getDefault().post(new HideTutorialEvent());
        }
        Intent characters = CharactersActivity.createIntent(this, story);
        if (needCloseTutorial) {
            characters.putExtra("show_tutorial", true);
        }
        startActivity(characters);
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Same pattern as openCharacters, for the proofs screen.
     */
    private void openProofs(BaseStory story, View view) {
        boolean needCloseTutorial = tutorialContainer.getVisibility() == View.VISIBLE;
        if (needCloseTutorial) {
            EventBus.getDefault().post(new HideTutorialEvent());
        }
        Intent proofs = ProofsActivity.createIntent(this, story);
        if (needCloseTutorial) {
            proofs.putExtra("show_tutorial", true);
        }
        startActivity(proofs);
        hideSettingsMenu();
        cancelTooltipAnimation();
    }

    /**
     * Until the house intro has been shown every call goes through onDisabledMapSelected. After
     * that the map icon is set to its normal selector and the action runs.
     */
    private void showHouseIntroOrRun(Runnable runnable) {
        if (!AppPreferences.isHouseIntroShown()) {
            onDisabledMapSelected(runnable);
        } else {
            navigationBar.getMenu().findItem(R.id.tabMap).setIcon(R.drawable.nav_map_icon_selector);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * At 7 or more finished levels the intro is marked shown and built, with its confirm selecting
     * the map tab and its dismissal running the action. Below 7 the map keeps its locked icon and
     * the action runs at once.
     */
    private void onDisabledMapSelected(Runnable runnable) {
        if (AppPreferences.getFinishedLevelsCount() >= 7) {
            AppPreferences.setHouseIntroShown(true);
            houseIntroDialog = new DialogHouseIntro(this, () -> selectMapTab());
            houseIntroDialog.setOnDismissListener(dialog -> onHouseIntroDismissed(runnable, dialog));
            // An open level-up dialog goes first: its dismiss listener is replaced so the intro
            // opens after it.
            if (levelUpDialog != null && levelUpDialog.isShowing()) {
                levelUpDialog.setOnDismissListener(dialog -> showPendingHouseIntro(dialog));
            } else {
                houseIntroDialog.show();
            }
        } else {
            navigationBar.getMenu().findItem(R.id.tabMap).setIcon(2131231836);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Shows the intro only if it has not been cleared by its own dismissal or by onDestroy.
     */
    private void showPendingHouseIntro(DialogInterface dialog) {
        if (houseIntroDialog != null) {
            houseIntroDialog.show();
        }
    }

    /**
     * Sets the normal icon before selecting, so the tab never shows the locked icon while
     * selected.
     */
    private void selectMapTab() {
        navigationBar.getMenu().findItem(R.id.tabMap).setIcon(R.drawable.nav_map_icon_selector);
        navigationBar.setSelectedItemId(R.id.tabMap);
    }

    /**
     * Clears the field first, so scheduleRunnable no longer sees an intro showing, then runs the
     * waiting action.
     */
    private void onHouseIntroDismissed(Runnable runnable, DialogInterface dialog) {
        houseIntroDialog = null;
        navigationBar.getMenu().findItem(R.id.tabMap).setIcon(R.drawable.nav_map_icon_selector);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Only one login offer at a time. Its dismissal clears the field so the next offer can open.
     */
    private void showLoginOffer() {
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            return;
        }
        loginOfferDialog = new LoginOfferDialog(this);
        loginOfferDialog.setOnDismissListener(dialog -> clearLoginOffer(dialog));
        loginOfferDialog.show();
    }

    private void clearLoginOffer(DialogInterface dialog) {
        loginOfferDialog = null;
    }

    /**
     * The story comes from the current story screen and may be null on the other tabs.
     */
    private void showSettingsDialog() {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            return;
        }
        BaseStory story = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (currentFragment instanceof FragmentChapters) {
            story = FragmentChapters.currentStory;
        } else if (currentFragment instanceof FragmentSlideList) {
            story = FragmentSlideList.story;
        }
        settingsDialog = new DialogSettings(this, story);
        settingsDialog.show();
    }

    /**
     * A story without metadata is marked started and opened at once. A story with metadata first
     * shows its details dialog.
     */
    @Subscribe
    public void onStartStoryEvent(StoryRef event) {
        cancelTooltipAnimation();
        StoryMetadata storyMetadata = AmazonApi.getInstance().getStoryMetadata(event.getStory());
        if (storyMetadata == null) {
            AppPreferences.setStoryStarted(event.getStory().getId(), true);
            openStoryById(event.getStory().getId());
        } else {
            showStoryDetails(storyMetadata);
        }
    }

    /**
     * Opens the subscription offer on request, skipping the once-a-day check in
     * showPremiumSubscriptionIfDue.
     */
    @Subscribe
    public void onShowSubscriptionDialogEvent(ShowPremiumEvent event) {
        showPremiumSubscriptionDialog();
    }

    /**
     * Does nothing while a fragment occupies the animation container.
     */
    private void showStoryDetails(StoryMetadata storyMetadata) {
        if (getSupportFragmentManager().findFragmentById(R.id.animationContainer) != null) {
            return;
        }

        // Reset leads to the drop-story dialog. Start opens the story and forgets the dialog.
        storyDetailsDialog = new DialogStoryDetails(this, storyMetadata, new DialogStoryDetails.StoryListener() {
            @Override
            public void onStoryReset(String storyId) {
                MultiStoryStartActivity.this.openStoryId(storyId);
            }

            @Override
            public void onStoryStarted(View imageView) {
                MultiStoryStartActivity.this.openStoryById(storyMetadata.getId());
                storyDetailsDialog = null;
            }
        });
        storyDetailsDialog.show();
    }

    /**
     * Ignored while the drop dialog is open or while this story is downloading. A cached story
     * goes straight to the drop dialog, and otherwise the sync overlay shows and the story
     * downloads on a new thread.
     */
    private void openStoryId(String storyId) {
        if (dropStoryDialog != null && dropStoryDialog.isShowing()) {
            return;
        }
        if (storyId.equals(loadingStoryId)) {
            return;
        }

        BaseStory story = AmazonApi.getInstance().getCachedStory(storyId);
        if (story != null) {
            showDropStoryDialog(story);
        } else {
            loadingStoryId = storyId;
            onLoadingStarted(null);
            new Thread(() -> downloadStoryThenDrop(storyId)).start();
        }
    }

    /**
     * Both reset choices pass through a confirmation dialog, and confirming runs the reset and
     * closes this dialog.
     */
    private void showDropStoryDialog(BaseStory story) {
        if (dropStoryDialog != null && dropStoryDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        dropStoryDialog = new DialogDropStory(this,
                new DialogDropStory.ResetCallback() {
                    @Override
                    public void resetChapter() {
                        confirmResetStory(() -> resetStoryProgress(story));
                    }

                    @Override
                    public void resetStory() {
                        confirmResetStory(() -> clearStoryProgress(story));
                    }
                });
        dropStoryDialog.setOnDismissListener(dialog -> clearDropStoryDialog(dialog));
        dropStoryDialog.show();
    }

    /**
     * Does nothing while the chapters screen is showing or while this story is downloading. A
     * cached story opens at once.
     */
    private void openStoryById(String storyId) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (currentFragment instanceof FragmentChapters) {
            // Already is open
            return;
        }
        if (storyId.equals(loadingStoryId)) {
            return;
        }
        BaseStory story = AmazonApi.getInstance().getCachedStory(storyId);
        if (story != null) {
            openStory(story);
        } else {
            loadingStoryId = storyId;
            onLoadingStarted(null);
            new Thread(() -> downloadStoryThenOpen(storyId)).start();
        }
    }

    /**
     * The download callbacks move to the UI thread with runOnUiThread before touching views. On
     * success the slide count is saved before the drop dialog opens.
     */
    private void downloadStoryThenDrop(String storyId) {
        AmazonApi.getInstance().updateStory(storyId, false, new AmazonApi.StoryDownloadedListener() {
            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> onLoadingProgressEvent(new IndexHolder(progress)));
            }

            @Override
            public void onFinished() {
                BaseStory story = AmazonApi.getInstance().getStory(storyId);
                if (story != null) {
                    AppPreferences.setStorySlidesCount(story.getId(), story.getSlides().size());
                    runOnUiThread(() -> onStoryDownloadedDrop(story));
                } else {
                    runOnUiThread(() -> onStoryDownloadedError());
                }
                // Cleared after the UI work is posted, so the same story can be requested again
                // once this download ends.
                loadingStoryId = null;
            }
        });
    }

    private void onStoryDownloadedDrop(BaseStory story) {
        onLoadingProgressEvent(new IndexHolder(100));
        showDropStoryDialog(story);
    }

    /**
     * Same download as downloadStoryThenDrop, but it ends by opening the story, and it skips
     * progress and completion work once the activity is finishing.
     */
    private void downloadStoryThenOpen(String storyId) {
        AmazonApi.getInstance().updateStory(storyId, false, new AmazonApi.StoryDownloadedListener() {
            @Override
            public void onProgress(int progress) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> onLoadingProgressEvent(new IndexHolder(progress)));
            }

            @Override
            public void onFinished() {
                if (isFinishing()) {
                    return;
                }
                BaseStory story = AmazonApi.getInstance().getStory(storyId);
                if (story != null) {
                    AppPreferences.setStorySlidesCount(story.getId(), story.getSlides().size());
                    runOnUiThread(() -> onStoryDownloaded(story));
                } else {
                    runOnUiThread(() -> onStoryDownloadedError());
                }
                loadingStoryId = null;
            }
        });
    }

    /**
     * Finishes the overlay (100 hides it after a pause) before opening the story.
     */
    private void onStoryDownloaded(BaseStory story) {
        onLoadingProgressEvent(new IndexHolder(100));
        openStory(story);
    }

    /**
     * Drives the overlay to 100 so it hides, then reports the failure in a toast.
     */
    private void onStoryDownloadedError() {
        onLoadingProgressEvent(new IndexHolder(100));
        Toast.makeText(this, "Story update error", Toast.LENGTH_SHORT).show();
    }

    /**
     * The confirm callback runs the reset and then closes the drop-story dialog.
     */
    private void confirmResetStory(Runnable actionOnConfirm) {
        confirmResetDialog = new DialogConfirmResetStory(this, () -> runAndDismissDropStory(actionOnConfirm));
        confirmResetDialog.show();
    }

    private void runAndDismissDropStory(Runnable resetStartRunnable) {
        if (resetStartRunnable != null) {
            resetStartRunnable.run();
        }
        if (dropStoryDialog != null && dropStoryDialog.isShowing()) {
            dropStoryDialog.dismiss();
        }
    }

    /**
     * Dismiss listener: lets openStoryId and showDropStoryDialog open a new drop dialog.
     */
    private void clearDropStoryDialog(DialogInterface dialog) {
        dropStoryDialog = null;
    }

    /**
     * Resets from the current chapter's anchor slide to the end of the story and keeps everything
     * before it. For a standard story with the current chapter ending at slide 12 (1-based), index
     * 11 onward is cleared and the last unlocked number becomes 11.
     */
    private void resetStoryProgress(BaseStory story) {
        if (story == null) {
            return;
        }
        List<Slide> slides = story.getSlides();
        boolean removeForSlide = false;
        SharedPreferences pref = App.getInstance().getSecurePreferences();
        Chapter currentChapter = story.getChapters().get(AppPreferences.getLastUnlockedChapter(story.getId()));
        Slide currentSlide = null;
        // For a custom story the anchor is the last slide whose chapter id matches the current
        // chapter. With no match it stays null, indexOf gives -1 and no slide is cleared.
        if (story.isCustomStory()) {
            for (int index = 0; index < slides.size(); index++) {
                Slide slide = slides.get(index);
                if (currentChapter.getId().equals(slide.getChapterId())) {
                    currentSlide = slide;
                }
            }

        } else {
            currentSlide = story.getSlides().get(currentChapter.getLastSlideNumber() - 1);
        }

        for (int index = 0; index < slides.size(); index++) {
            Slide slide = slides.get(index);
            // The first slide whose index equals the anchor's index turns removal on, and it stays
            // on for every later slide.
            if (!removeForSlide && index == slides.indexOf(currentSlide)) {
                removeForSlide = true;
                AppPreferences.setLastUnlockedStoryNumber(story.getId(), index);
            }

            if (removeForSlide) {
                System.err.println("reset delete slide " + slide.getId());
                // Drops the finished flag, saved steps and unlock flag for the slide's image, and
                // then the downloaded level, its conversation flags and its video flag.
                pref.edit().remove("IsFinishedGame_" + slide.getImageId())
                        .remove("SavedSteps_" + slide.getImageId())
                        .remove("level_unlocked" + slide.getImageId())
                        .apply();
                AmazonApi.getInstance().deleteLevel(slide.getLevel());
                Conversation conversation = slide.getDialog();
                if (conversation != null) {
                    AppPreferences.setBooleanByKey(conversation.getId(), false);
                    if (conversation.getBranch() != null) {
                        AppPreferences.removeUnlockedTail(conversation.getBranch().getId());
                    }
                }
                if (slide.getVideo() != null) {
                    AppPreferences.setVideoDone(slide.getVideo().getId(), false);
                }
            } else {
                System.err.println("reset skip " + slide.getId());
            }

        }

        // Calls onResume directly on a visible stories list so it redraws progress without a
        // lifecycle change.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (currentFragment instanceof FragmentStoriesList) {
            currentFragment.onResume();
        }
    }

    /**
     * Clears the whole story: unlock counters back to 0, every chapter locked, and each slide's
     * saved state, level, video and conversation flags removed.
     */
    private void clearStoryProgress(BaseStory story) {
        if (story == null) {
            return;
        }
        AppPreferences.setLastUnlockedStoryNumber(story.getId(), 0);
        AppPreferences.setLastUnlockedChapter(story.getId(), 0);
        for (int index = 0; index < story.getChapters().size(); index++) {
            AppPreferences.setStoryChapterUnlocked(story.getId(), index, false);
        }
        SharedPreferences pref = App.getInstance().getSecurePreferences();
        for (Slide slide : story.getAllSlides()) {
            pref.edit().remove("IsFinishedGame_" + slide.getImageId())
                    .remove("SavedSteps_" + slide.getImageId())
                    .remove("level_unlocked" + slide.getImageId())
                    .apply();
            AmazonApi.getInstance().deleteLevel(slide.getLevel());
        }
        for (Video video : story.getVideos()) {
            AppPreferences.setVideoDone(video.getId(), false);
        }
        for (Conversation conversation : story.getAllConversations()) {
            AppPreferences.setBooleanByKey(conversation.getId(), false);
            if (conversation.getBranch() != null) {
                AppPreferences.removeUnlockedTail(conversation.getBranch().getId());
            }
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (currentFragment instanceof FragmentStoriesList) {
            currentFragment.onResume();
        }
    }


    /**
     * Stops when the activity is finishing or no activity of the app is in the foreground. A story
     * whose intro was seen opens on chapters, or on its slide list when it has no chapters.
     */
    private void openStory(BaseStory story) {
        if (isFinishing()) {
            return;
        }
        if (ForegroundTracker.getInstance().getActivityCount() <= 0) {
            return;
        }
        markChaptersUnlocked(story);
        if (AppPreferences.isIntroStoryShown(story.getId())) {
            if (story.getChapters().isEmpty()) {
                showSlideListFragment(story, null);
            } else {
                showChaptersFragment(story);
            }
        } else {
            if (story3IntroDialog != null && story3IntroDialog.isShowing()) {
                return;
            }
            // A story with id story3 first shows its own intro and opens again through
            // onStory3IntroDismissed.
            if (story.getId().equals("story3")) {
                story3IntroDialog = new DialogStory3Intro(this);
                story3IntroDialog.setOnDismissListener(dialog -> onStory3IntroDismissed(story, dialog));
                story3IntroDialog.show();
            } else {
                if (story.getChapters().isEmpty()) {
                    showSlideListFragment(story, null);
                    // GameActivity launches here only when the start-first-slide flag set by
                    // startFirstStory is up. The flag is cleared, and the slide list's static
                    // fields point at slide 0. Without the flag the method returns after showing
                    // the screen.
                    if (RemoteConfig.getInstance().isShowTopStoryAtStart() && AppPreferences.isStartFirstSlide()) {
                        AppPreferences.setStartFirstSlide(false);
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.SlideStarted);
                        FragmentSlideList.lastStory = story;
                        FragmentSlideList.lastSlideIndex = 0;
                    } else {
                        return;
                    }
                } else {
                    showChaptersFragment(story);
                    // With chapters, the first chapter's slide list is pushed over the chapters
                    // screen, and the story's own music starts unless default music is chosen.
                    if (RemoteConfig.getInstance().isShowTopStoryAtStart() && AppPreferences.isStartFirstSlide()) {
                        AppPreferences.setStartFirstSlide(false);
                        showSlideListFragment(story, story.getChapters().get(0));
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.SlideStarted);
                        FragmentSlideList.lastStory = story;
                        FragmentSlideList.lastSlideIndex = 0;
                        if (!TextUtils.isEmpty(story.getAudio())) {
                            if (!AppPreferences.isUseDefaultMusic()) {
                                SoundManager.playStoryMusic(story);
                                FragmentSlideList.musicStarted = true;
                            }
                        }
                    } else {
                        return;
                    }
                }
                startActivity(GameActivity.createStartIntent(this));
            }
        }
    }

    /**
     * Reopens the story after its intro closes.
     */
    private void onStory3IntroDismissed(BaseStory story, DialogInterface dialog) {
        openStory(story);
    }

    /**
     * Rebuilds chapter unlock state once per standard story from finished slides and the saved
     * last unlocked slide number, then marks it done.
     */
    private void markChaptersUnlocked(BaseStory story) {
        if (!story.isCustomStory() && story.getChapters() != null) {
            if (AppPreferences.isStoryChaptersMigrationDone(story.getId())) {
                return;
            }
            List<Chapter> chapters = story.getChapters();
            List<Slide> slides = story.getSlides();
            int lastFinishedIndex = 0;
            for (Chapter chapter : chapters) {
                // Chapter slide numbers are 1-based. One past the story's slides empties the
                // chapter list and returns without marking the step done, so it runs again on the
                // next open.
                if (chapter.getLastSlideNumber() - 1 >= slides.size()) {
                    story.setChapters(new ArrayList<>());
                    return;
                }
                Slide lastSlide = slides.get(chapter.getLastSlideNumber() - 1);
                // Each chapter whose last slide is finished is unlocked, and the last such chapter
                // becomes the last unlocked chapter.
                if (DataManager.getInstance().isFinished(lastSlide.getImageId())) {
                    lastFinishedIndex = chapters.indexOf(chapter);
                    AppPreferences.setStoryChapterUnlocked(story.getId(), lastFinishedIndex, true);
                }
            }

            AppPreferences.setLastUnlockedChapter(story.getId(), lastFinishedIndex);
            int lastStoryNumber = AppPreferences.getLastUnlockedStoryNumber(story.getId());
            if (lastStoryNumber > 0) {
                AppPreferences.setStoryStarted(story.getId(), true);
            }
            // Chapters whose last slide index is at or below the last unlocked slide are unlocked
            // as well. With chapters ending at slides 5, 10 and 15 and a saved number of 9,
            // chapters 0 (4 ≤ 9) and 1 (9 ≤ 9) unlock and chapter 1 becomes the last unlocked.
            if (lastStoryNumber >= 0) {
                List<Chapter> chapters1 = story.getChapters();
                for (Chapter chapter1 : chapters1) {
                    if (chapter1.getLastSlideNumber() - 1 <= lastStoryNumber) {
                        AppPreferences.setLastUnlockedChapter(story.getId(), story.getChapters().indexOf(chapter1));
                        AppPreferences.setStoryChapterUnlocked(story.getId(), story.getChapters().indexOf(chapter1), true);
                    }
                }
            }
            AppPreferences.markStoryChaptersMigrationDone(story.getId());
        }
    }

    /**
     * Only when resumed. Otherwise the call is dropped and no chapters screen is saved.
     */
    private void showChaptersFragment(BaseStory story) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // Saved for tab restoration before the transaction, so replaceMainFragment can push it
        // again later.
        Fragment chaptersFragment = FragmentChapters.newInstance(story);
        savedFragments.put(SAVED_CHAPTERS_FRAGMENT, chaptersFragment);
        charactersText.setVisibility(View.GONE);
        proofsText.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.mainContainer, chaptersFragment)
                .addToBackStack(null);
        // commit throws IllegalStateException after the state is saved. The fallback commits
        // anyway, and the transaction may be lost if the activity is then recreated.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
        backBtn.setVisibility(View.VISIBLE);
    }
}
