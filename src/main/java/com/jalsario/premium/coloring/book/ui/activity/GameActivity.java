/*
 * Runs one coloring level from download to finish. The level comes either from the story and slide
 * index left in FragmentSlideList's static fields or from the intent extra. AmazonApi is asked to
 * download its files, and EventBus file and progress events arrive until LevelImageLoader can
 * build the bitmap, picture and region map that go into GameView. From then on GameView and the
 * color list talk through bus events (area filled, color finished, boosts, tutorial picks), which
 * update the ColorAdapter, the price badges and the tutorial state. Hints, brush, bucket and bomb
 * spend owned items or gems through AppPreferences. When every color is complete, the level is
 * recorded and a chain of rate-us, win, reward, starter-pack and interstitial steps runs before
 * the activity finishes.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import dialogs.ShopDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.graphics.ColorUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.game.GameView;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.ui.adapter.ColorAdapter;
import com.jalsario.premium.coloring.book.ui.dialog.DialogNeedBomb;
import com.jalsario.premium.coloring.book.ui.dialog.DialogNoGems;
import com.jalsario.premium.coloring.book.ui.dialog.DialogRateUs;
import com.jalsario.premium.coloring.book.ui.dialog.DialogRateUsV2;
import com.jalsario.premium.coloring.book.ui.dialog.DialogReward;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStarterPack;
import com.jalsario.premium.coloring.book.ui.dialog.WinDialog;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideList;
import com.jalsario.premium.coloring.book.ui.view.BoostView;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import coloring.ColorItem;
import coloring.LevelImages;

import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettoGenerator;

import com.google.android.play.core.review.ReviewManager;

import com.facebook.share.widget.ShareDialog;

import com.facebook.share.model.SharePhotoContent;

import com.github.jinatonic.confetti.confetto.Confetto;

import com.google.android.gms.ads.initialization.InitializationStatus;

import app.support.AchievementManager;
import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.BitmapSprite;
import app.support.GameEventLogger;
import app.support.LevelImageLoader;
import app.support.RemoteConfig;
import app.support.SoundManager;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ads.CrossPromoInterstitial;
import app.ads.AdmobInterstitial;
import app.ads.AdClosedListener;
import app.ads.AdsInitializer;
import app.ads.BannerAds;
import app.ads.FullscreenAd;
import app.ads.RewardedAds;

import app.ui.events.AnimateTextEvent;
import app.ui.events.AreaFilledEvent;
import app.ui.events.ArtFinishedEvent;
import app.ui.events.BoostProgressEvent;
import app.ui.events.BoostTapEvent;
import app.ui.events.CancelBoostEvent;
import app.ui.events.CodeValue;
import app.ui.events.FileHolder;
import app.ui.events.FileRef;
import app.ui.events.FlagHolder;
import app.ui.events.FloatBox;
import app.ui.events.FloatHolder;
import app.ui.events.FloatValue;
import app.ui.events.ZoomResetEvent;
import app.ui.events.IdSet;
import app.ui.events.IndexFlag;
import app.ui.events.IntMapHolder;
import app.ui.events.PositionHolder;
import app.ui.events.ImageDownloadFailed;
import app.ui.events.LoaderRef;
import app.ui.events.NumberHolder;
import app.ui.events.OutputFile;
import app.ui.events.PurchaseSuccessEvent;
import app.ui.events.PauseRewardedAdRewardEvent;
import app.ui.events.RewardedAdStateEvent;
import app.ui.events.ScaleValue;
import app.ui.events.CacheFile;
import app.ui.events.BoostNotReadyEvent;
import app.ui.events.ShowShopDialogEvent;
import app.ui.events.ShowZoomBtnEvent;
import app.ui.events.StoryValue;
import app.ui.events.TextHolder;
import app.ui.events.TutorialColorEvent;
import app.ui.events.BoostActivateEvent;

import shop.StoreActivity;

@SuppressLint("NonConstantResourceId")
public class GameActivity extends StoreActivity {

    /**
     * Both factories log LevelStarted when the intent is built, so the event is counted even if
     * the activity closes right away. This intent carries no extra, so onCreate needs
     * FragmentSlideList.lastStory to be set or it finishes at once.
     */
    public static Intent createStartIntent(Context context) {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.LevelStarted);
        return new Intent(context, GameActivity.class);
    }
    /**
     * The level travels as a parcelable under "extraLevel". onCreate reads it only when
     * FragmentSlideList.lastStory is null, so a story still held in that static field takes
     * precedence over this extra.
     */
    public static Intent createLevelIntent(Context context, Level level) {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.LevelStarted);
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("extraLevel", level);
        return intent;
    }

    /**
     * Peak scale of the gem icon pulse played after spending: the icon goes from its current scale
     * to 1.3 and back to 1 over 200 ms.
     */
    private static final float SCALE_FACTOR = 1.3f;

    /**
     * Continuation that showInterstitialThen runs when no ad is shown or showing fails. Its users
     * all end in finish().
     */
    public interface OnInterstitialClosed {

        void onDone();
    }

    /**
     * All views below are filled by ButterKnife.bind in onCreate and must not be touched before
     * that call.
     */
    @BindView(R.id.gameView)
    GameView gameView;
    @BindView(R.id.textAnimationFrame)
    ViewGroup textAnimationFrame;
    @BindView(R.id.particleContainer)
    ViewGroup particleContainer;
    @BindView(R.id.textAnimationView)
    StrokedTextView textAnimationView;
    @BindView(R.id.circleAnimationView)
    View circleAnimationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.colorContainer)
    View colorContainer;
    @BindView(R.id.anim1)
    View anim1;
    @BindView(R.id.anim2)
    View anim2;
    @BindView(R.id.animContainer)
    View animContainer;
    @BindView(R.id.colorBackgroundAnim1)
    View colorBackgroundAnim1;
    @BindView(R.id.colorNumberAnim1)
    TextView colorNumberAnim1;
    @BindView(R.id.hintCount)
    TextView hintCountTv;
    @BindView(R.id.setColorTutorialRoot)
    ViewGroup setColorTutorialRoot;

    /**
     * Each tool has two badges. The *PriceRoot one shows the owned count and the *GemsPriceRoot
     * one shows the gem price. updateHintPrice, updateBrushPrice and updateBucketPrice keep
     * exactly one of each pair visible.
     */
    @BindView(R.id.hintPriceRoot)
    ViewGroup hintPriceRoot;
    @BindView(R.id.hintGemsPriceRoot)
    ViewGroup hintGemsPriceRoot;
    @BindView(R.id.useHint)
    View useHint;

    @BindView(R.id.brushPriceRoot)
    ViewGroup brushPriceRoot;
    @BindView(R.id.brushGemsPriceRoot)
    ViewGroup brushGemsPriceRoot;
    @BindView(R.id.brushCount)
    TextView brushCountTv;

    @BindView(R.id.bucketPriceRoot)
    ViewGroup bucketPriceRoot;
    @BindView(R.id.bucketGemsPriceRoot)
    ViewGroup bucketGemsPriceRoot;
    @BindView(R.id.bucketCount)
    TextView bucketCountTv;
    @BindView(R.id.bucketContainer)
    View bucketContainer;

    @BindView(R.id.bucketPrice)
    TextView bucketPrice;
    @BindView(R.id.zoomBtn)
    View zoomBtn;
    @BindView(R.id.bombPlusBtn)
    View bombPlusBtn;
    /**
     * Booster progress source. updateBombButton shows the plus button only while this reports less
     * than 1000.
     */
    @BindView(R.id.boostView)
    BoostView boostView;
    @BindView(R.id.boostIncreaseContainer)
    FrameLayout boostIncreaseContainer;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.boosterContainer)
    View boosterContainer;
    @BindView(R.id.boosterTutorial)
    View boosterTutorial;
    /**
     * Its visibility doubles as the boost-mode flag. onBackPressed, the CancelBoostEvent handler
     * and the BoostProgressEvent handler all read it.
     */
    @BindView(R.id.closeBt)
    View closeBt;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressRoot)
    ViewGroup progressRoot;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.undo)
    View undoBtn;
    @BindView(R.id.adContainer)
    ViewGroup adContainer;
    @BindView(R.id.topToolbar)
    ViewGroup topToolbar;
    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.toolbarGem)
    View toolbarGem;
    /**
     * Used only as a handle to post showRewardedAd to the main thread.
     */
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;

    /**
     * Non-null only in story mode. In that case slideIndex points into story.buildSlideList() and
     * several spending and completion paths log against its id.
     */
    private BaseStory story;
    private int slideIndex;
    private Level level;
    private Dialog shopDialog;
    /**
     * Set once by checkLevelComplete. Afterwards, file and progress events are ignored and
     * completion is never reported again.
     */
    private boolean levelCompleted;
    /**
     * The downloaded files. startLevelLoading waits for bw and color, and also for texture and
     * vector when the level declares them.
     */
    private File bwFile;
    private File colorFile;
    private File textureFile;
    private File vectorFile;
    /**
     * Per-file download fractions from 0 to 1. updateProgress weights them so that all done fills
     * the first half of the bar.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    private float vectorProgress;
    /**
     * Becomes true with the first download progress event. If none ever arrives (files already on
     * disk), the loader's own progress fills the whole bar instead of its second half.
     */
    private boolean progressStarted = false;
    /**
     * The single running hand pulse. Every tutorial step cancels it before it starts another one.
     */
    private ViewAnimator handAnimator;

    /**
     * Tutorial stage. A color pick moves 3 to 4, the next fill moves 4 to 5, and an undo or three
     * further fills (counted in undoTutorialFills) move 5 back to 0, which means idle.
     */
    private int tutorialStep; // tutorial
    private int undoTutorialFills;
    private boolean portrait;
    /**
     * True while the first-level hand tutorial runs. A back press or the first fill tears it down.
     */
    private boolean handTutorialActive;
    /**
     * Increments only when countFilledAreas was set in onCreate (at least one finished level and
     * the set-color tutorial not yet shown). Reaching exactly 5 schedules that tutorial.
     */
    private int filledAreasCount;
    private boolean countFilledAreas;
    /**
     * Time-seeded generator shared by tap sounds, word effects and particle picks.
     */
    private Random random = new Random(System.currentTimeMillis());
    private SoundManager.Sound[] tapSounds = new SoundManager.Sound[]{
            SoundManager.Sound.TAP_1, SoundManager.Sound.TAP_2, SoundManager.Sound.TAP_3};
    private DialogNoGems noGemsDialog;
    /**
     * Ordered interstitial cascade built by loadInterstitialAd. showInterstitialThen shows the
     * first loaded entry.
     */
    private List<FullscreenAd> interstitials;
    /**
     * Kept separately so it can serve as the fallback ad and receive onActivityResult.
     */
    private CrossPromoInterstitial crossPromo;
    private Dialog starterPackDialog;
    private DialogReward rewardDialog;
    private DialogNeedBomb needBombDialog;
    // Picasso only keeps a weak reference to a Target, so the activity keeps the preview's one.
    private Target notificationPreviewTarget;
    /**
     * Set when a rewarded ad first had to be loaded. The next RewardedAdStateEvent then shows it.
     */
    private boolean waitingForRewardedAd;
    /**
     * Marks that the pending reward belongs to the bomb offer, so only that reward completes the
     * booster.
     */
    private boolean bombVideoRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Binding has to come first because the setup below and every bus handler use bound views.
        // Registration is guarded because EventBus throws when a subscriber registers twice.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Story mode wins over the intent. A non-null lastStory means the slide at lastSlideIndex
        // supplies the level; otherwise the parcelable extra must exist, or the activity closes
        // before any view work.
        story = FragmentSlideList.lastStory;
        if (story == null) {
            level = getIntent().getParcelableExtra("extraLevel");
            if (level == null) {
                finish();
                return;
            }
        } else {
            slideIndex = FragmentSlideList.lastSlideIndex;
            if (story.getSlides() == null || story.getSlides().isEmpty()) {
                finish();
                return;
            }
            // The slide chosen by slideIndex also gives the analytics slide id that later level
            // events read back with getLastStartedAnalyticsSlide.
            ArrayList<Slide> slides = story.buildSlideList();
            AppPreferences.setLastStartedAnalyticsSlide(slides.get(slideIndex).getId());
            level = slides.get(slideIndex).getLevel();
        }
        EventBus.getDefault().post(new FlagHolder(true));

        portrait = getResources().getBoolean(R.bool.portrait);
        // Starts the download. Results come back as FileHolder (bw), OutputFile (color), FileRef
        // (texture) and CacheFile (vector) events, with ScaleValue, FloatBox, FloatValue and
        // FloatHolder carrying their progress.
        AmazonApi.getInstance().downloadLevelFiles(level, false);
        loadInterstitialAd();
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        // The hint button stays disabled until onLoadedUi enables it, so a hint can't be requested
        // before GameView has a level.
        useHint.setEnabled(false);
        updateHintPrice();
        updateBrushPrice();
        progressText.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        setProgressValue(0.0f);
        AchievementManager.checkTimeOfDayAchievements();
        // Computed once. It decides whether fills are counted toward the set-color tutorial for
        // the whole session.
        countFilledAreas = AppPreferences.getFinishedLevelsCount() >= 1 && !AppPreferences.isSetColorTutorialShown();

        if (story != null) {
            story.buildSlideList();
        }

        // A remote booster type of 0 hides the booster block entirely.
        boosterContainer.setVisibility(RemoteConfig.getInstance().getBoosterType() == 0 ? View.GONE : View.VISIBLE);
        updateBombButton();
    }

    /**
     * Builds the cascade only once the ads SDK has started. If initialization has not begun, it is
     * started, the list stays empty and this method runs again from onAdsReady. If initialization
     * is done or in progress, the list is built right away: two optional cascade units, then the
     * cross promo, then the last unit.
     */
    private void loadInterstitialAd() {
        interstitials = new ArrayList<>();
        Log.d("Test", "mylog loadInterstitialAd game");

        if (!AdsInitializer.getInstance().isInitialized() && !AdsInitializer.getInstance().isInitializing()) {
            AdsInitializer.getInstance().init(status -> onAdsReady(status));
        } else {
            // Every ad gets the same close listener that finishes the activity. So once an ad is
            // shown, closing it ends the screen no matter which caller asked for the ad.
            AdClosedListener onClosed = this::finishActivity;
            crossPromo = new CrossPromoInterstitial(onClosed);

            if (RemoteConfig.getInstance().isInterstitialCascadeEnabled()) {
                interstitials.add(new AdmobInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_1", onClosed));
                interstitials.add(new AdmobInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_2", onClosed));
            }
            interstitials.add(crossPromo);
            interstitials.add(new AdmobInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_3", onClosed));
        }
    }

    /**
     * On this second call the SDK counts as initialized or initializing, so the list is built
     * instead of starting init again.
     */
    private void onAdsReady(InitializationStatus status) {
        loadInterstitialAd();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Shows the plus button while boostView progress is under 1000 and hides it at 1000 or more.
     */
    private void updateBombButton() {
        final int progress = boostView.getProgress();
        bombPlusBtn.setVisibility(progress < 1000 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unregisters from the bus first so no handler touches views that are being released. It then
     * destroys ads, dismisses every open dialog to avoid leaking their windows, stops the hand,
     * detaches the color list and destroys banner AdViews before the base class runs.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (interstitials != null && interstitials.size() > 0) {
            for (FullscreenAd ad : interstitials) {
                ad.onDestroy();
            }
            interstitials.clear();
            interstitials = null;
        }

        crossPromo = null;

        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }
        shopDialog = null;

        if (needBombDialog != null && needBombDialog.isShowing()) {
            needBombDialog.dismiss();
        }
        needBombDialog = null;

        if (noGemsDialog != null && noGemsDialog.isShowing()) {
            noGemsDialog.dismiss();
        }
        noGemsDialog = null;

        if (starterPackDialog != null && starterPackDialog.isShowing()) {
            starterPackDialog.dismiss();
        }
        starterPackDialog = null;

        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        rewardDialog = null;

        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setItemAnimator(null);
        }

        // Posted after unregistering, so this activity does not receive its own event.
        EventBus.getDefault().post(new ArtFinishedEvent());

        gameView.setOnTouchListener(null);
        textAnimationView.setHovered(false);

        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View view = adContainer.getChildAt(i);
            if (view instanceof AdView) {
                AdView adView = (AdView) view;
                adView.destroy();
            }
        }
        // Banner views are destroyed one by one above before removal, because AdView holds
        // resources that removing the view alone does not release.
        adContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // a visible close button means the boost mode is active
        if (closeBt.getVisibility() == View.VISIBLE) {
            // The handler never reads its argument, so null is passed to reuse it as a plain
            // method call.
            onEvent((CancelBoostEvent) null);
        } else {
            // Leaving goes through the interstitial step first, and the hand tutorial is torn down
            // so its touch listener doesn't outlive the screen.
            onBackClick();
            if (handTutorialActive) {
                tutorialHand.setVisibility(View.GONE);
                if (handAnimator != null) {
                    handAnimator.cancel();
                    handAnimator = null;
                }
                handTutorialActive = false;
                gameView.setOnTouchListener(null);
            }
        }
    }

    @OnClick
    void onBackClick() {
        // finish is only the fallback. When an ad is shown, its close listener finishes the
        // activity instead.
        showInterstitialThen(this::finish);
    }

    @OnClick
    void useDrawHint() {
        // Does nothing while draw mode is already on. Otherwise draw mode needs an owned brush or
        // at least 15 gems, and failing that the no-gems offer opens through
        // diamondBoxClick(null).
        if (!gameView.isDrawMode()) {
            if (AppPreferences.getBrushesCount() > 0 || AppPreferences.getDiamonds() >= 15) {
                gameView.startDrawMode();

                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.UseDrawHint);
                GameEventLogger.logLevelEvent("new_crystals_spent_paint", AppPreferences.getLastStartedAnalyticsSlide());
                totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
                updateBrushPrice();

                SoundManager.playSound(SoundManager.Sound.SEARCH_HINT);

                ViewAnimator.animate(toolbarGem)
                        .duration(200)
                        .scale(toolbarGem.getScaleX(), SCALE_FACTOR, 1)
                        .start();
                // Only a positive amount returned by consumeLoggingGems is reported as gems spent
                // on the story.
                int spentDiamonds = AppPreferences.consumeLoggingGems(15);
                if (spentDiamonds > 0) {
                    GameEventLogger.logGemsUsedStory(story.getId(), spentDiamonds);
                }

                // The returned count is logged only at milestones 1, 3, 5, 7, 10, 15, 25, 50, 100,
                // 150 and 200. For example, 15 logs BrushUsed15 and 12 logs nothing.
                int brushCount = AppPreferences.useBrush();
                if (brushCount == 1 || brushCount == 3 || brushCount == 5 || brushCount == 7 ||
                        brushCount == 10 || brushCount == 15 || brushCount == 25 || brushCount == 50 ||
                        brushCount == 100 || brushCount == 150 || brushCount == 200) {
                    GameEventLogger.logSimpleEvent("BrushUsed" + brushCount);
                }
            } else {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughGems);
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NoBrushes);
                diamondBoxClick(null);
            }
        }
    }

    @OnClick
    void useHintClick(View view) {
        // Disabled for the whole attempt. After a hint is shown it comes back 1000 ms later; when
        // the hint is refused or nothing can be paid, it comes back immediately.
        view.setEnabled(false);
        int count = AppPreferences.getHintsCount();
        int diamonds = AppPreferences.getDiamonds();

        // Allowed with any owned hint or at least 2 gems. showHint receives the owned count and
        // returns false when it shows nothing, which is reported with the select-a-color toast.
        if (count > 0 || diamonds >= 2) {
            boolean showHint = gameView.showHint(count);

            if (showHint) {
                // Shows the zoom-out button by calling its handler directly with no event.
                onShowZoomBtnEvent(null);

                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.UseHint);
                GameEventLogger.logLevelEvent("new_crystals_spent_hint", AppPreferences.getLastStartedAnalyticsSlide());
                totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
                SoundManager.playSound(SoundManager.Sound.SEARCH_HINT);
                updateHintPrice();

                ViewAnimator.animate(toolbarGem)
                        .duration(200)
                        .scale(toolbarGem.getScaleX(), SCALE_FACTOR, 1)
                        .start();

                int spentDiamonds = AppPreferences.consumeLoggingGems(2);
                if (spentDiamonds > 0) {
                    GameEventLogger.logGemsUsedStory(story.getId(), spentDiamonds);
                }

                int hintCount = AppPreferences.useHint();
                // Same milestone list as the brush: the hint count from useHint is logged only at
                // these values.
                if (hintCount == 1 || hintCount == 3 || hintCount == 5 || hintCount == 7 ||
                        hintCount == 10 || hintCount == 15 || hintCount == 25 || hintCount == 50 ||
                        hintCount == 100 || hintCount == 150 || hintCount == 200) {
                    GameEventLogger.logSimpleEvent("HintUsed" + hintCount);
                }

                view.postDelayed(() ->
                        enableView(view), 1000);
            } else {
                view.setEnabled(true);
                Toast.makeText(App.getInstance(), R.string.select_color, Toast.LENGTH_SHORT).show();
            }
        } else {
            view.setEnabled(true);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NoHints);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughGems);
            diamondBoxClick(null);
        }
    }

    @OnClick
    void onUndoClick() {
        gameView.undo();
        onBoardChanged();

        // An undo during tutorial step 5 ends the tutorial and stops the hand.
        if (tutorialStep == 5) {
            if (handAnimator != null) {
                handAnimator.cancel();
            }
            tutorialStep = 0;
        }
    }

    @OnClick
    void onZoomOutClick() {
        gameView.showPictureReset();
    }

    @Subscribe
    public void onBwLevelLoad(FileHolder loader) {
        // Each of the four file handlers ignores late events after completion or while finishing.
        // It stores its file, marks that file as 100% for the bar and calls startLevelLoading,
        // which returns until every required file is present, so the arrival order does not
        // matter.
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        bwFile = loader.getFile();
        bwProgress = 1;
        updateProgress();
        startLevelLoading();
    }

    @Subscribe
    public void onVectorLevelLoad(CacheFile loader) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Vector file arrived; same flow as the bw file.
        vectorFile = loader.getFile();
        vectorProgress = 1;
        updateProgress();
        startLevelLoading();
    }

    @Subscribe
    public void onTextureLevelLoad(FileRef loader) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Texture file arrived; same flow as the bw file.
        textureFile = loader.getFile();
        textureProgress = 1;
        updateProgress();
        startLevelLoading();
    }

    @Subscribe
    public void onColorLevelLoad(OutputFile loader) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Color file arrived; same flow as the bw file.
        colorFile = loader.getFile();
        colorProgress = 1;
        updateProgress();
        startLevelLoading();
    }

    @Subscribe
    public void onBwLevelProgress(ScaleValue progress) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Setting progressStarted switches both updateProgress and the loader's progress mapping
        // to the two-half layout. Each of the four progress handlers does this.
        progressStarted = true;
        bwProgress = progress.getScale();
        updateProgress();
    }

    @Subscribe
    public void onVectorLevelProgress(FloatHolder progress) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        progressStarted = true;
        vectorProgress = progress.getValue();
        updateProgress();
    }

    @Subscribe
    public void onTextureLevelProgress(FloatValue progress) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        progressStarted = true;
        textureProgress = progress.getValue();
        updateProgress();
    }

    @Subscribe
    public void onColorLevelProgress(FloatBox progress) {
        if (levelCompleted) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        progressStarted = true;
        colorProgress = progress.getValue();
        updateProgress();
    }

    @Subscribe
    public void onDiamondsChangedEvent(PositionHolder integerEvent) {
        // PositionHolder carries the new gem total. The bucket button is rebuilt because whether
        // it is affordable depends on that total.
        totalDiamonds.setText(String.valueOf(integerEvent.getPosition()));
        updateBucketPrice();
    }

    @Subscribe
    public void onColorFinished(NumberHolder integerEvent) {
        // Handles a color whose areas are all filled. The adapter marks it complete, visible
        // holders refresh their selection when finished colors stay in the list, and then
        // completion of the whole level is checked.
        int color = integerEvent.getNumber();
        final ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.completeColor(color);
        }
        if (!AppPreferences.isRemoveFinishedColors()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                holder.refreshSelection(color);
            }
        }
        if (adapter != null) {
            // The 1 px scroll forward and back forces a new layout pass without moving the list,
            // so visible items pick up the changed data.
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }
        checkLevelComplete();
        updateBucketPrice();
        onBoardChanged();
        SoundManager.playSound(SoundManager.Sound.COLOR_COMPLETED);
    }

    @Subscribe
    public void onAreaFilledEvent(AreaFilledEvent event) {
        // Lowers the filled color's remaining count and redraws only the visible holders of that
        // color. The tap sound is chosen at random from three and plays only once the list exists.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.decrementProgress(event.getColor());
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                if (holder.color.getColor() == event.getColor()) {
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                }
            }

            int index = random.nextInt(tapSounds.length);
            SoundManager.playSound(tapSounds[index]);
        }

        onBoardChanged();

        updateBombButton();

        // Step 5 is checked before step 4, so the fill that moves the tutorial from 4 to 5 is not
        // counted toward the three fills that end it.
        if (tutorialStep == 5) {
            undoTutorialFills++;
            if (undoTutorialFills >= 3) {
                if (handAnimator != null) {
                    handAnimator.cancel();
                }
                tutorialStep = 0;
            }
        }

        if (tutorialStep == 4) {
            if (handAnimator != null) {
                handAnimator.cancel();
            }
            tutorialStep = 5;
            int[] location = new int[2];
            undoBtn.getLocationInWindow(location);
            // Places the hand over the undo button in window coordinates, offset by a third of the
            // hand's width and half its height.
            showTutorialHand(location[0] + tutorialHand.getWidth() / 3, location[1] + tutorialHand.getHeight() / 2);
        }

        // The first fill during the hand tutorial stops the pulse. The flag itself stays set until
        // back is pressed.
        if (handTutorialActive) {
            if (handAnimator != null) {
                handAnimator.cancel();
            }
            handAnimator = null;
        }

        if (countFilledAreas) {
            filledAreasCount++;
        }
        // Uses equality, so only the fifth counted fill schedules the intro, and the intro method
        // also checks the stored flag.
        if (filledAreasCount == 5) {
            scheduleSetColorTutorialIntro();
        }
    }

    @Subscribe
    public void onAreaRemovedEvent(CodeValue event) {
        // Undoes a fill; CodeValue carries the color code. The adapter restores the color, every
        // visible holder is redrawn because a restored item may reappear, and GameView's highlight
        // is reapplied to the current selection.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.restoreColor(event.getCode());
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }

            gameView.highlightColor(adapter.getSelectedColor());
        }
        onBoardChanged();
    }

    private void onBoardChanged() {
    }

    private void updateBrushPrice() {
        // The hint, brush and bucket badge updaters follow the same rule: with at least one owned
        // item, show the count; with none, show the gem price.
        int counter = AppPreferences.getBrushesCount();
        if (counter > 0) {
            brushCountTv.setText(String.valueOf(counter));
            brushPriceRoot.setVisibility(View.VISIBLE);
            brushGemsPriceRoot.setVisibility(View.INVISIBLE);
        } else {
            brushPriceRoot.setVisibility(View.INVISIBLE);
            brushGemsPriceRoot.setVisibility(View.VISIBLE);
        }
    }

    private void updateHintPrice() {
        int counter = AppPreferences.getHintsCount();
        if (counter > 0) {
            hintCountTv.setText(String.valueOf(counter));
            hintPriceRoot.setVisibility(View.VISIBLE);
            hintGemsPriceRoot.setVisibility(View.INVISIBLE);
        } else {
            hintPriceRoot.setVisibility(View.INVISIBLE);
            hintGemsPriceRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other two updaters, this one also rebuilds the bucket click handler, since its
     * choice depends on gems, owned buckets and the selected color. It is called after every such
     * change.
     */
    private void updateBucketPrice() {
        int counter = AppPreferences.getBucketCount();
        if (counter > 0) {
            bucketCountTv.setText(String.valueOf(counter));
            bucketGemsPriceRoot.setVisibility(View.INVISIBLE);
            bucketPriceRoot.setVisibility(View.VISIBLE);
        } else {
            bucketGemsPriceRoot.setVisibility(View.VISIBLE);
            bucketPriceRoot.setVisibility(View.INVISIBLE);
        }

        // The bucket's gem price comes from remote config, so it can differ per install.
        int neededDiamonds = RemoteConfig.getInstance().getBucketPrice();
        int diamonds = AppPreferences.getDiamonds();
        updateBucketButton(diamonds, neededDiamonds, counter);
    }

    /**
     * Picks one of three click handlers, each capturing the values of this call. A completed
     * selected color gives the select-a-color toast; enough gems or an owned bucket gives
     * useBucket; otherwise the no-gems offer opens. For example, 5 gems, price 10 and no buckets
     * gives the offer. Without a bucket-ready adapter the button is hidden.
     */
    private void updateBucketButton(final int diamonds, final int neededDiamonds, final int bucketCounter) {
        bucketPrice.setText(String.valueOf(neededDiamonds));
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null && adapter.isBucketAvailable()) {
            bucketContainer.setVisibility(View.VISIBLE);
            if (diamonds >= neededDiamonds || bucketCounter > 0) {
                if (adapter.isSelectedCompleted()) {
                    bucketContainer.setOnClickListener(view ->
                            showSelectColorToast(view));
                } else {
                    bucketContainer.setOnClickListener(view ->
                            useBucketFromClick(neededDiamonds, bucketCounter, view));
                }
            } else {
                bucketContainer.setOnClickListener(view ->
                        onNotEnoughGemsClick(view));
            }
        } else {
            bucketContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Static helper so postDelayed can re-enable a view without holding a lambda over the
     * activity.
     */
    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void onNotEnoughGemsClick(View view) {
        // Opens the no-gems offer (null view) rather than the full shop.
        diamondBoxClick(null);

        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughGems);
    }

    private void useBucketFromClick(int neededDiamonds, int bucketCounter, View view) {
        useBucket(neededDiamonds, bucketCounter);
    }

    private void switchToLowRes() {
        // Logs and stores low-res mode only the first time; later calls change nothing.
        if (!AppPreferences.isLowResVersion()) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.BecomeLowRes);
            AppPreferences.markLowResVersion();
        }
    }

    /**
     * Gatekeeper called after each file arrives. It returns until bw and color exist, plus texture
     * or vector when the level declares them, and then hands all four to LevelImageLoader (texture
     * and vector may be null). Callbacks may come off the main thread, so UI work is posted with
     * runOnUiThread.
     */
    private void startLevelLoading() {
        if (isFinishing()) {
            return;
        }

        if (bwFile == null || colorFile == null) {
            return;
        }
        if (level.hasTexture()) {
            if (textureFile == null) {
                return;
            }
        }
        if (level.hasVector()) {
            if (vectorFile == null) {
                return;
            }
        }

        LevelImageLoader loader = new LevelImageLoader(level, bwFile, colorFile, textureFile, vectorFile,
                new LevelImageLoader.LoadCallback() {

            @Override
            public void onLoaded(Bitmap b, Picture pic, LevelImages map) {
                runOnUiThread(() -> onLoadedUi(b, map, pic));
            }

            @Override
            public void onFailed() {
                // A failed decode relaunches the screen with a fresh activity instead of showing
                // an error.
                if (isFinishing()) {
                    return;
                }
                restartLevel();
            }

            @Override
            public void onProgress(Float progress) {
                // With downloads seen, loader progress p shows as 0.5 + p/2: for example 0.4 shows
                // 70%. Without them p shows directly, so 0.4 shows 40%.
                if (progressStarted) {
                    runOnUiThread(() -> onProgressScaled(progress));
                } else {
                    runOnUiThread(() -> onProgressRaw(progress));
                }
            }

            private void onLoadedUi(Bitmap b, LevelImages map, Picture pic) {
                // A missing bitmap or region map closes the screen, since GameView cannot run
                // without both.
                if (isFinishing()) {
                    return;
                }
                if (b == null || map == null) {
                    finish();
                    return;
                }

                progressRoot.setVisibility(View.GONE);
                // Holds a pixel size, not an id: the story preview dimension in story mode,
                // otherwise the plain preview dimension. It is passed to GameView and also used as
                // the resize target for the preload below.
                int previewSizeResId;
                if (story == null) {
                    previewSizeResId = App.getInstance().getResources().getDimensionPixelSize(R.dimen.preview_size);
                } else {
                    previewSizeResId = App.getInstance().getResources().getDimensionPixelSize(R.dimen.story_preview_size);
                }
                // Running out of memory while GameView takes the images switches to low resolution
                // and relaunches, instead of crashing.
                try {
                    gameView.setLevel(level, b, pic, map, previewSizeResId);
                } catch (OutOfMemoryError e) {
                    switchToLowRes();
                    restartLevel();
                    return;
                }

                // Must run before checkLevelComplete and updateBucketPrice, which both return
                // early or hide the bucket while the list has no adapter.
                setupColorList();

                checkLevelComplete();
                updateBucketPrice();

                gameView.invalidate();
                useHint.setEnabled(true);
                startTutorialIfNeeded();

                onBoardChanged();
                if (story != null) {
                    AppPreferences.setLastStartedStory(story.getId());
                    AppPreferences.setLastStartedLevel(story.getId(), level.getFileName());
                }
                // Removes this level's saved notification image now that the level is open.
                AppFiles.deleteLevelNotification(level);

                // The banner is set up only for players without the premium item and only when the
                // remote flag allows it.
                if (!AppPreferences.hasPremiumSku() && RemoteConfig.getInstance().isGameBannerEnabled()) {
                    setupBanner();
                }
                // preload the colored preview of the slide after next
                ArrayList<Slide> storySlides = story != null ? story.buildSlideList() : null;
                // Runs only when a slide two ahead exists and its notification image is not saved
                // yet. For example, at index 3 the list needs at least 6 slides.
                if (storySlides != null && storySlides.size() > slideIndex + 2) {
                    Slide slide = storySlides.get(slideIndex + 2);
                    final Level nextLevel = slide.getLevel();
                    if (!AppFiles.getNotificationFile(nextLevel.getFileName()).exists()) {

                        // The network policy bypasses Picasso's memory and disk caches both ways;
                        // the image is kept only by AppFiles.saveNotificationImage.
                        Picasso.get()
                                .load("https://previews.example/preview_colored/" +
                                        nextLevel.getFileName() + ".4.0.webp")
                                .resize(previewSizeResId, previewSizeResId)
                                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                                .into(notificationPreviewTarget = new Target() {

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                        // Saves the image and records the next level as the
                                        // story's last notification level.
                                        AppFiles.saveNotificationImage(nextLevel, bitmap);
                                        AppPreferences.setLastNotificationLevel(story.getId(), nextLevel.getFileName());
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                }
                // The panels slide in only after a successful load, so a failed load never shows
                // an empty toolbar.
                animatePanelsIn();
            }

            private void onProgressScaled(Float progress) {
                setProgressValue(0.5f + progress * 0.5f);
            }

            private void onProgressRaw(Float progress) {
                setProgressValue(progress);
            }

        });
        loader.start();
    }

    private void restartLevel() {
        finish();
        startActivity(story == null ? createLevelIntent(this, level) : createStartIntent(this));
    }

    private void setupColorList() {
        // Reads colors and stats from GameView, so it must run after setLevel. An empty palette
        // closes the screen.
        List<ColorItem> colorList = gameView.getColors();
        float mixFraction = gameView.getMinUnfinishedColors();

        if (colorList == null || colorList.isEmpty()) {
            finish();
            return;
        }

        final ColorAdapter colorAdapter = new ColorAdapter(colorList, gameView.getColorStats(), mixFraction);
        colorAdapter.setListener(new ColorAdapter.ColorSelectionListener() {

            @Override
            public void onColorSelected(ColorItem c) {
                gameView.highlightColor(c.getColor());
                final ColorAdapter cc = (ColorAdapter) recyclerView.getAdapter();
                if (cc != null) {
                    if (cc.getSelectedColor() != c.getColor() && !c.isCompleted()) {
                        SoundManager.playSound(SoundManager.Sound.CHOOSE_COLOR);
                    }
                    cc.selectColor(c.getColor());
                    updateBucketPrice();
                    onBoardChanged();
                    updateBucketPrice();

                    // Step 3 ends on the first pick: the hand stops, one gem is added and a hint
                    // is requested with an owned count of 0. The tutorial then waits in step 4 for
                    // a fill.
                    if (tutorialStep == 3) {
                        if (handAnimator != null) {
                            handAnimator.cancel();
                        }
                        tutorialStep = 4;

                        AppPreferences.addDiamonds(1, false);
                        gameView.showHint(0);
                    }

                    int[] location = new int[2];
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                        holder.itemView.getLocationOnScreen(location);
                    }
                }
            }

            @Override
            public void onColorReplaced(ColorItem oldColor, ColorItem newColor) {
                playColorFillAnimation(oldColor, newColor);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(colorAdapter);
        // A no-op item animator. Every animate call returns false and nothing is tracked, so the
        // frequent notifyItemChanged calls redraw items in place with no change, move or fade
        // animation.
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder item) {

            }

            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInformation,
                             RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInformation) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                         RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInformation,
                                         RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInformation) {
                return false;
            }

            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInformation,
                             RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInformation) {
                return false;
            }

            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInformation,
                             RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInformation) {
                return false;
            }
        });
        // Selecting the first color gives GameView a highlight and the bucket a selection from the
        // start.
        colorAdapter.selectFirstColor();
        // Prefetches two drawable resources into Picasso's cache; fetch loads without any target.
        Picasso.get().load(2131232099).fetch();
        Picasso.get().load(2131232088).fetch();
    }

    private void checkLevelComplete() {
        // Runs from the color-finished, batch-complete, bucket and load paths. levelCompleted is
        // set before any side effect, so completion is reported only once, and only when the
        // adapter exists and reports every color complete.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();

        if (levelCompleted) {
            return;
        }
        if (adapter == null) {
            return;
        }

        boolean full = adapter.isAllCompleted();
        if (!full) {
            return;
        }

        levelCompleted = true;
        AppEventsLogger.newLogger(this).logEvent("level_achieved");

        // Records the level, deletes its downloaded files and takes the win preview before any
        // dialog runs.
        DataManager.getInstance().finishLevel(level);

        DataManager.getInstance().markFinishedForAchievement(level);

        AmazonApi.getInstance().deleteLevelFilesOnly(level);

        Bitmap s = gameView.getWinPreview();

        // The win sound plays 200 ms later, so it does not overlap the color-completed sound
        // played by the same fill.
        gameView.postDelayed(() -> logWinLevel(), 200);

        int lvlCount = AppPreferences.getStoryFinishedCounter(story.getId()) + 1;
        AppPreferences.setStoryFinishedCounter(story.getId(), lvlCount);

        // Read before countLevelFinished, so completeCount is the number of levels finished before
        // this one.
        int completeCount = AppPreferences.getFinishedLevelsCount();
        AppPreferences.countLevelFinished();

        if (AppPreferences.isRatingDone()) {
            if (!isFinishing()) {
                showWinDialog(s);
            }
        } else {
            // A rate prompt is shown when completeCount is 3 or when completeCount − 3 is a
            // multiple of the remote interval. With an interval of 5 that gives 3, 8, 13 and so
            // on; for 8, (8 − 3) % 5 is 0. Once rating is marked done, only the win dialog is
            // shown.
            if (completeCount == 3 || (completeCount - 3) % (RemoteConfig.getInstance().getRateUsDialogInterval()) == 0) { // show at level 3
                Dialog rateDialog;
                // Chooses the in-app review dialog or the built-in one. Every path out of either
                // leads to showWinDialog unless the activity is finishing.
                if (RemoteConfig.getInstance().isUseGoogleRateUs()) {
                    rateDialog = new DialogRateUsV2(this, new DialogRateUsV2.RateUsListener() {

                        @Override
                        public void onRate() {
                            ReviewManager manager = ReviewManagerFactory.create(GameActivity.this);
                            Task request = manager.requestReviewFlow();
                            request.addOnCompleteListener(task -> onReviewInfoReady(manager, s, task));
                        }

                        // If the review request fails, the win dialog shows at once. If it
                        // succeeds, the review flow runs, and the win dialog waits for it to
                        // complete.
                        private void onReviewInfoReady(ReviewManager manager, Bitmap s, Task request) {
                            if (request.isSuccessful()) {
                                ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
                                if (!isFinishing()) {
                                    Task flow = manager.launchReviewFlow(GameActivity.this, reviewInfo);
                                    flow.addOnCompleteListener(task -> onReviewFlowDone(s, task));
                                }
                            } else {
                                if (!isFinishing()) {
                                    showWinDialog(s);
                                }
                            }
                        }

                        // Rating is marked done after the flow completes whatever its outcome, so
                        // the prompt is not repeated.
                        private void onReviewFlowDone(Bitmap s, Task task) {
                            AppPreferences.markRatingDone();
                            if (!isFinishing()) {
                                showWinDialog(s);
                            }
                        }

                        @Override
                        public void onClose() {
                            if (!isFinishing()) {
                                showWinDialog(s);
                            }
                        }
                    });
                } else {
                    rateDialog = new DialogRateUs(this);
                    // The built-in dialog goes to the win dialog on any dismissal.
                    rateDialog.setOnDismissListener(dialog -> onRateUsDismissed(s, dialog));
                }
                // When finishing, the rate dialog is skipped, and so is the win dialog it would
                // lead to.
                if (!isFinishing()) {
                    rateDialog.show();
                }
            } else {
                showWinDialog(s);
            }
        }

        // Logs the 1-based slide number, for example index 0 logs "1".
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.LevelFinished, String.valueOf(slideIndex + 1));
        // Counts images finished after rating only when the alternative rate-us flow is on and
        // rating is already done.
        if (RemoteConfig.getInstance().isUseAlternativeRateUs()) {
            if (AppPreferences.isRatingDone()) {
                AppPreferences.setFinishedImagesAfterGoodRating(AppPreferences.getFinishedImagesAfterGoodRating() + 1);
            }
        }
    }

    private static void logWinLevel() {
        SoundManager.playSound(SoundManager.Sound.WIN_LEVEL);
    }

    private void onRateUsDismissed(Bitmap s, DialogInterface dialog) {
        if (!isFinishing()) {
            showWinDialog(s);
        }
    }

    /**
     * Moves the color container and the toolbar from whatever translationY they have to 0 over 500
     * ms with overshoot. After that, it pops the booster block to full scale over 300 ms.
     */
    private void animatePanelsIn() {
        if (isFinishing()) {
            return;
        }

        ObjectAnimator animatorColorContainer = ObjectAnimator.ofFloat(colorContainer,
                "translationY", colorContainer.getTranslationY(), 0);
        ObjectAnimator animatorTopToolbar = ObjectAnimator.ofFloat(topToolbar,
                "translationY", topToolbar.getTranslationY(), 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animatorColorContainer, animatorTopToolbar);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(boosterContainer, "scaleX", boosterContainer.getScaleX(), 1);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(boosterContainer, "scaleY", boosterContainer.getScaleY(), 1);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(300);
                set.setInterpolator(new OvershootInterpolator());
                set.playTogether(animatorScaleX, animatorScaleY);
                set.start();
            }
        });
        set.start();
    }

    private void setProgressValue(float progress) {
        // Takes a fraction from 0 to 1. Bar and label both get it truncated to a whole percent,
        // for example 0.667 shows 66%.
        progressBar.setProgress((int) (progress * 100));
        progressText.setText((int) (progress * 100) + "%");
    }

    private void updateProgress() {
        if (isFinishing()) {
            return;
        }

        // Weights the required files so that all complete give 0.5: four files at 0.125 each,
        // three at about a sixth (0.166 + 0.167 + 0.167), two at 0.25. For example, bw done and
        // color at 0.4 with no texture or vector gives 0.25 + 0.1 = 0.35, shown as 35%. Before the
        // first progress event the bar stays at 0.
        float value = 0;
        if (progressStarted) {
            if (level.hasTexture()) {
                if (level.hasVector()) {
                    value = bwProgress * 0.125f + colorProgress * 0.125f + textureProgress * 0.125f + vectorProgress * 0.125f;
                } else {
                    value = bwProgress * 0.166f + colorProgress * 0.167f + textureProgress * 0.167f;
                }
            } else {
                if (level.hasVector()) {
                    value = bwProgress * 0.166f + colorProgress * 0.167f + vectorProgress * 0.167f;
                } else {
                    value = bwProgress * 0.25f + colorProgress * 0.25f;
                }
            }
        }
        setProgressValue(value);
    }

    private float dpToPx(float sizeInDp) {
        // Multiplies by the display density; for example 48 dp at density 3 is 144 px.
        final float dpi = getResources().getDisplayMetrics().density;
        return sizeInDp * dpi;
    }

    /**
     * The two helpers below re-enable the bucket and the hint after the 1000 ms bomb lockout.
     */
    private void enableBucket() {
        bucketContainer.setEnabled(true);
    }

    private void enableHint() {
        useHint.setEnabled(true);
    }

    @Subscribe
    public void onEvent(BoostTapEvent event) {
        // A bomb used at a tapped point. Bucket and hint are locked for 1000 ms, boost mode ends,
        // the booster resets, and white splash particles burst from a 96 dp square centered on the
        // tap.
        bucketContainer.setEnabled(false);
        useHint.setEnabled(false);

        closeBt.setVisibility(View.GONE);
        boosterTutorial.setVisibility(View.GONE);

        boostView.reset();
        float startX = event.getX();
        float startY = event.getY();

        textAnimationView.setScaleX(0);
        textAnimationView.setScaleY(0);
        textAnimationView.setAlpha(0f);

        circleAnimationView.setScaleX(0);
        circleAnimationView.setScaleY(0);
        circleAnimationView.setAlpha(0f);

        // Particle speed ranges scale with the game view: 0 up to 30% of its height.
        float finishY = gameView.getHeight() * 0.3f;

        int dp48 = (int) dpToPx(48);
        ConfettiSource region = new ConfettiSource((int) startX - dp48, (int) startY - dp48, (int) startX + dp48, (int) startY + dp48);
        Interpolator liner = factor ->
                easeFadeOutSlow(factor);

        // The decoded drawable is turned into a white silhouette, so the splash takes no color
        // from the artwork.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231896);
        Bitmap tinted = tintBitmap(bitmap, Color.WHITE);

        ConfettoGenerator _particlesFactory = random -> createSplashParticle(tinted, random);
        new ConfettiManager(this, _particlesFactory, region, particleContainer)
                .setEmissionDuration(200)
                .setEmissionRate(300)
                .enableFadeOut(liner)
                .setInitialRotation(360, 360)
                .setVelocityX(0, finishY)
                .setVelocityY(0, finishY)
                .setTTL(600)
                .animate();

        bucketContainer.postDelayed(() ->
                enableBucket(), 1000);
        useHint.postDelayed(() ->
                enableHint(), 1000);
    }

    @Subscribe
    public void onEvent(IdSet integerSetEvent) {
        // Several colors completed at once, given as a set of ids. Each id gets the same steps as
        // in onColorFinished, and then the booster button is refreshed.
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.completeColors(integerSetEvent.getIds());
        }

        if (!AppPreferences.isRemoveFinishedColors()) {
            for (Integer integer : integerSetEvent.getIds()) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                    holder.refreshSelection(integer);
                }
            }
        }

        if (adapter != null) {
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }
        checkLevelComplete();
        updateBucketPrice();
        onBoardChanged();

        updateBombButton();
    }

    @Subscribe
    public void onEvent(IntMapHolder countsEvent) {
        // Batch fill: the map gives a color id and the number of its areas just filled. Each count
        // is taken off that color's remaining total and its visible holders are redrawn; for
        // example {5: 3} lowers color 5 by three. Null counts are skipped.
        final ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        Map<Integer, Integer> counts = countsEvent.getMap();
        for (Integer id : counts.keySet()) {
            Integer value = counts.get(id);
            if (value == null) {
                continue;
            }
            if (adapter != null) {
                adapter.decrementProgressBy(id, value);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                    if (holder.color.getColor() == id) {
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            }
        }

        onBoardChanged();

        updateBombButton();
    }

    /**
     * Fade-out curve. It holds 0.75 for the first three quarters, then becomes 1 − progress: 0.74
     * gives 0.75, 0.75 gives 0.25 and 1 gives 0.
     */
    private static float easeFadeOutSlow(float progress) {
        if (progress < 0.75) {
            return 0.75f;
        }
        return 1.f - progress;
    }

    /**
     * Same curve as easeFadeOutSlow, used for the word-burst particles.
     */
    private static float easeFadeOut(float progress) {
        if (progress < 0.75) {
            return 0.75f;
        }
        return 1.f - progress;
    }

    /**
     * Holds 0.85 until progress 0.85, then becomes 1 − progress; for example 0.9 gives 0.1. Used
     * for booster pop particles.
     */
    private static float scaleCurve(float progress) {
        if (progress < 0.85) {
            return 0.85f;
        }
        return 1.f - progress;
    }

    private void playColorFillAnimation(ColorItem oldColor, ColorItem newColor) {
        // Shows the replaced color's number on a circle filled with that color, in dark text on
        // light colors (luminance above 0.5) and white text otherwise. anim1 and anim2 then grow
        // in turn for 70 ms each, wait 200 ms, shrink together and hide the container.
        anim1.setScaleX(0);
        anim1.setScaleY(0);
        anim2.setScaleX(0);
        anim2.setScaleY(0);

        colorNumberAnim1.setText(String.valueOf(oldColor.getNumber()));

        if (ColorUtils.calculateLuminance(oldColor.getColor()) > 0.5f) {
            colorNumberAnim1.setTextColor(Color.parseColor("#722776"));
        } else {
            colorNumberAnim1.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The cast requires the view's background to be a GradientDrawable; setColor recolors it
        // in place.
        GradientDrawable background1 = (GradientDrawable) colorBackgroundAnim1.getBackground();
        background1.setColor(oldColor.getColor());

        animContainer.setVisibility(View.VISIBLE);

        ViewAnimator.animate(anim1)
                .scale(0f, 1f)
                .duration(70)

                .thenAnimate(anim2)
                .scale(0f, 1f)
                .duration(70)

                .thenAnimate(anim1)
                .startDelay(200)
                .scale(1f, 0f)
                .duration(70)
                .andAnimate(anim2)
                .scale(1f, 0)
                .duration(70)
                .onStop(() -> hideAnimContainer())
                .start();
    }

    private void hideAnimContainer() {
        animContainer.setVisibility(View.GONE);
    }

    private static void showSelectColorToast(View view) {
        Toast.makeText(App.getInstance(), R.string.select_color, Toast.LENGTH_SHORT).show();
    }

    private void showTutorialHand(int x, int y) {
        // Only one pulse can run, so the previous one is cancelled first. The hand is moved
        // through FrameLayout margins, so its parent must be a FrameLayout.
        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tutorialHand.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        tutorialHand.setLayoutParams(layoutParams);

        // Pulses between 0.9 and 1.1 scale forever, reversing each cycle (repeat mode 2 is
        // REVERSE). The hand is shown on start and hidden on stop.
        handAnimator = ViewAnimator.animate(tutorialHand)
                .duration(1000).scale(0.9f, 1.1f, 0.9f)
                .repeatMode(2)
                .repeatCount(Animation.INFINITE)
                .onStart(() -> showHand())
                .onStop(() -> hideHand())
                .start();
    }

    private void showHand() {
        tutorialHand.setVisibility(View.VISIBLE);
    }

    private void hideHand() {
        tutorialHand.setVisibility(View.GONE);
    }

    @Subscribe
    public void onGameRewardedVideoStatusChanged(RewardedAdStateEvent event) {
        // Any state change while waiting triggers a show. The flag is cleared first so a second
        // event cannot show twice, and showRewardedVideo again decides between loading, showing
        // and the toast.
        if (waitingForRewardedAd) {
            waitingForRewardedAd = false;
            adLoadingRoot.post(() ->
                    showRewardedAd());
        }
    }

    private void showRewardedAd() {
        showRewardedVideo(GameActivity.this);
    }

    @Subscribe
    public void onEvent(BoostActivateEvent event) {
        // Enters boost mode: the close button and booster hint appear, GameView shows the preview
        // and the bucket is locked.
        closeBt.setVisibility(View.VISIBLE);
        boosterTutorial.setVisibility(View.VISIBLE);
        gameView.showPreview();
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.UseBoost);
        updateBombButton();
        bucketContainer.setEnabled(false);
    }

    @Subscribe
    public void onEvent(CancelBoostEvent event) {
        // Only ends the preview when boost mode was visibly on. The bucket is re-enabled in either
        // case.
        if (closeBt.getVisibility() == View.VISIBLE) {
            closeBt.setVisibility(View.GONE);
            boosterTutorial.setVisibility(View.GONE);
            gameView.endPreview();
        }
        bucketContainer.setEnabled(true);
    }

    @Subscribe
    public void onEvent(IndexFlag integerBooleanEvent) {

        // Booster charge feedback. The event index is used as the tint color for pop particles
        // centered in boostIncreaseContainer. The enabled flag marks an auto-filled booster, which
        // is logged, plays a sound and pulses.
        float finishY = boostIncreaseContainer.getWidth() * 0.2f;

        Bitmap wholeBitmap = tintBitmap(BitmapFactory.decodeResource(getResources(), 2131231896),
                integerBooleanEvent.getIndex());

        ConfettoGenerator _particlesFactory = random -> createPopParticle(wholeBitmap, random);

        int dp24 = (int) dpToPx(24);
        // Centers a quarter-size bitmap: (containerWidth − bitmapWidth / 4) / 2. For example, a
        // 200 px container and 80 px bitmap give (200 − 20) / 2 = 90.
        int startX = (int) ((boostIncreaseContainer.getWidth() - 0.25f * wholeBitmap.getWidth()) / 2);
        int startY = (int) ((boostIncreaseContainer.getHeight() - 0.25f * wholeBitmap.getHeight()) / 2);
        ConfettiSource region = new ConfettiSource(startX - dp24, startY - dp24, startX + dp24, startY + dp24);
        Interpolator liner = factor -> scaleCurve(factor);
        new ConfettiManager(this, _particlesFactory, region, boostIncreaseContainer)
                .setEmissionDuration(200)
                .setEmissionRate(50)
                .enableFadeOut(liner)
                .setVelocityX(0, finishY)
                .setVelocityY(0, finishY)
                .setTTL(1000)
                .animate();

        if (integerBooleanEvent.isEnabled()) {
            GameEventLogger.logLevelEvent("new_bomb_auto", AppPreferences.getLastStartedAnalyticsSlide());
            SoundManager.playSound(SoundManager.Sound.BOOSTER_FILLED);
            pulseBoost();
        }
    }

    private void pulseBoost() {
        ViewAnimator.animate(boostView)
                .scale(1f, 1.5f, 1f)
                .duration(200)
                .start();
    }

    @Subscribe
    public void onEvent(BoostProgressEvent event) {
        // Pulses only outside boost mode, i.e. while the close button is gone.
        if (closeBt.getVisibility() == View.GONE) {
            pulseBoost();
        }
    }

    @Subscribe
    public void onTutorialSelectColorEvent(TutorialColorEvent event) {
        // A color picked on the board; 0 means none and is ignored. The list selects it and
        // scrolls to it, and feedback is a sound plus a vibration when enabled: 30 ms at amplitude
        // 1 on API 26 and above, 10 ms before that.
        if (event.getColor() == 0) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ColorAdapter) {
            gameView.highlightColor(event.getColor());

            final ColorAdapter cc = (ColorAdapter) adapter;
            cc.selectColor(event.getColor());
            updateBucketPrice();
            onBoardChanged();
            updateBucketPrice();

            int position = cc.indexOfColor(cc.getSelectedColor());

            recyclerView.smoothScrollToPosition(position);

            SoundManager.playSound(SoundManager.Sound.CHOOSE_COLOR);
            if (AppPreferences.isVibrationEnabled()) {
                Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(30, 1));
                    } else {
                        vibrator.vibrate(10);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onShowBombOfferEvent(BoostNotReadyEvent event) {
        // Only one offer at a time; the dismiss listener clears the field. Watching sets
        // bombVideoRequested so only the next reward completes the booster. Buying takes 30 gems
        // and completes it right away.
        if (needBombDialog != null && needBombDialog.isShowing()) {
            return;
        }
        needBombDialog = new DialogNeedBomb(this, new DialogNeedBomb.NeedBombListener() {
            @Override
            public void onWatchVideo() {
                bombVideoRequested = true;
                showRewardedVideo(GameActivity.this);
            }

            @Override
            public void onBuy() {

                AppPreferences.addDiamonds(-30, false);

                GameEventLogger.logLevelEvent("new_crystals_spent_bomb", AppPreferences.getLastStartedAnalyticsSlide());
                int spentDiamonds = AppPreferences.consumeLoggingGems(30);
                if (spentDiamonds > 0) {
                    GameEventLogger.logGemsUsedStory(story.getId(), spentDiamonds);
                }

                onBombBoostRewarded();
            }
        });
        needBombDialog.setOnDismissListener(dialog -> onBombDialogDismissed(dialog));
        needBombDialog.show();
    }

    @Subscribe
    public void onShowShopDialogEvent(ShowShopDialogEvent event) {
        diamondBoxClick(null);
    }

    private void onBombDialogDismissed(DialogInterface dialog) {
        needBombDialog = null;
    }

    @Subscribe
    public void onShowZoomBtnEvent(ShowZoomBtnEvent event) {
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onHideZoomBtnEvent(ZoomResetEvent event) {
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onGameRewardedVideoReward(PauseRewardedAdRewardEvent event) {
        // Rewards that do not belong to the bomb offer are ignored here.
        if (bombVideoRequested) {
            bombVideoRequested = false;
            onBombBoostRewarded();
            GameEventLogger.logLevelEvent("new_bomb_rewarded", AppPreferences.getLastStartedAnalyticsSlide());
        }
    }

    private void onBombBoostRewarded() {
        // Completes the booster, refreshes the plus button and closes the offer; the dismiss
        // listener then sets needBombDialog to null.
        boostView.complete();
        updateBombButton();
        needBombDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the cross promo, which may have started an activity of its own.
        if (crossPromo != null) {
            crossPromo.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @OnClick
    void diamondBoxClick(View view) {
        Dialog dialog;
        if (view != null) {
            if (shopDialog != null && shopDialog.isShowing()) {
                return;
            }
            dialog = new ShopDialog(this, true, true);
            this.shopDialog = dialog;
        } else {
            if (noGemsDialog != null && noGemsDialog.isShowing()) {
                return;
            }
            DialogNoGems dialogNoGems = new DialogNoGems(this, () -> showShopDialog());
            dialog = dialogNoGems;
            this.noGemsDialog = dialogNoGems;
        }
        dialog.show();
    }

    private void showShopDialog() {
        shopDialog = new ShopDialog(GameActivity.this, true, true);
        shopDialog.show();
    }

    private void showWinDialog(Bitmap s) {
        // Adds 10 experience each time the dialog is shown. Dismissing it starts the post-win
        // chain.
        if (!isFinishing()) {
            AppPreferences.addExperience(10);
            Dialog winDialog = new WinDialog(this, level, s,
                    gameView.getColoringProcessResult(), RemoteConfig.getInstance().getFinishLevelGemsReward(), 15);
            winDialog.setOnDismissListener(dialog -> showPostWinDialogs(dialog));
            winDialog.show();
        }
    }

    private void showPostWinDialogs(DialogInterface dialog) {
        // Runs 900 ms after the win dialog closes. A reward dialog is prepared for the 2nd or 3rd
        // finished level when rewards are enabled. A starter-pack offer, shown once from the 8th
        // finished level, takes precedence, with the reward following when it is dismissed. Every
        // branch ends in an interstitial and finish.
        gameView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (RemoteConfig.getInstance().isRewardEnabled()) {
                    if (AppPreferences.getFinishedLevelsCount() == 2) {
                        rewardDialog = new DialogReward(GameActivity.this, 0, 5, 0);
                    } else if (AppPreferences.getFinishedLevelsCount() == 3) {
                        rewardDialog = new DialogReward(GameActivity.this, 3, 0, 0);
                    }
                }
                if (RemoteConfig.getInstance().isShowBuyStarterPackDialog()) {
                    if (AppPreferences.getFinishedLevelsCount() >= 8 &&
                            !AppPreferences.isStarterPackOfferShown() && AppPreferences.isShowStarterPack()) {
                        // Marked as shown before showing, so a crash or quick exit cannot show it
                        // twice.
                        AppPreferences.setStarterPackOfferShown(true);
                        starterPackDialog = new DialogStarterPack(GameActivity.this);
                        starterPackDialog.setOnDismissListener(dialog -> onStarterPackDismissed(dialog));
                        starterPackDialog.show();
                        return;
                    }
                }
                if (rewardDialog != null) {
                    rewardDialog.setOnDismissListener(dialog -> onRewardOnlyDismissed(dialog));
                    rewardDialog.show();
                } else {
                    // Here `this` is the Runnable, so the method references point to its own exit
                    // methods, which all call the activity's finish.
                    showInterstitialThen(this::exitGameFallback);
                }
            }

            private void onStarterPackDismissed(DialogInterface dialog) {
                if (rewardDialog != null) {
                    rewardDialog.setOnDismissListener(dialog2 -> onRewardDismissed(dialog2));
                    rewardDialog.show();
                } else {
                    if (!isFinishing()) {
                        showInterstitialThen(this::exitGameAfterDialog);
                    }
                }
            }

            private void onRewardOnlyDismissed(DialogInterface dialog) {
                if (!isFinishing()) {
                    showInterstitialThen(this::exitGameAfterStarter);
                }
            }

            private void onRewardDismissed(DialogInterface dialog) {
                if (!isFinishing()) {
                    showInterstitialThen(this::exitGame);
                }
            }

            private void exitGame() {
                finish();
            }

            private void exitGameFallback() {
                finish();
            }

            private void exitGameAfterDialog() {
                finish();
            }

            private void exitGameAfterStarter() {
                finish();
            }
        }, 900);
    }

    private void showInterstitialThen(OnInterstitialClosed callback) {
        // Shows at most one ad when shouldShowInterstitial passes: the first loaded entry in
        // cascade order, skipping the cross promo when canShow refuses. After a shown ad the
        // callback is not run here; the ad's close listener finishes the activity. A failure
        // caused by TransactionTooLargeException runs the callback instead, and any other runtime
        // error is rethrown.
        if (interstitials != null && shouldShowInterstitial()) {
            boolean adShown = false;
            for (FullscreenAd ad : interstitials) {
                if (ad.isLoaded()) {
                    try {
                        if (ad instanceof CrossPromoInterstitial && !((CrossPromoInterstitial) ad).canShow()) {
                            continue;
                        }
                        ad.show(this);
                        AppPreferences.countAdShown();
                    } catch (RuntimeException ex) {
                        if (ex.getCause() != null && ex.getCause() instanceof TransactionTooLargeException) {
                            callback.onDone();
                            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdmobTransactionTooLargeException);
                        } else {
                            throw ex;
                        }
                    }
                    adShown = true;
                    break;
                }
            }
            // With no loaded ad, the cross promo is tried once more before the callback runs.
            if (!adShown) {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.AdsNotAvailable);
                // no ad was shown: fall back to the cross promo if it is loaded
                if (crossPromo != null && crossPromo.isLoaded()) {
                    crossPromo.show(this);
                } else {
                    callback.onDone();
                }
            }
        } else {
            callback.onDone();
        }
    }

    private boolean shouldShowInterstitial() {
        // The counter advances on every call from a player without premium when the interval is
        // nonzero. With interval 3, calls 3, 6 and 9 show an ad. An interval of 0 or the premium
        // item returns before the counter is touched.
        final int interstitialFrequency = RemoteConfig.getInstance().getInterstitialInterval();
        if (interstitialFrequency == 0) {
            return false;
        }
        if (AppPreferences.hasPremiumSku()) {
            return false;
        }

        int levelsFinished = AppPreferences.getInterstitialCounter() + 1;
        AppPreferences.setInterstitialCounter(levelsFinished);
        return levelsFinished % interstitialFrequency == 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startTutorialIfNeeded() {
        // Runs only before any level is finished and only once, since the flag is stored before
        // the delayed start.
        int lvlCount = AppPreferences.getFinishedLevelsCount();

        if (lvlCount == 0) {
            if (!AppPreferences.isFirstGameTutorialShown()) {
                AppPreferences.markFirstGameTutorialShown();

                tutorialHand.postDelayed(() ->
                        startTutorial(), 500);
            }
        }
    }

    private void startTutorial() {
        if (isFinishing()) {
            return;
        }

        // Grants 2 gems and requests a hint, then pulses the hand at the board center.
        handTutorialActive = true;
        final int bomb = 2;

        tutorialHand.setImageResource(2131232259);
        AppPreferences.addDiamonds(bomb, false);
        gameView.showHint(0);

        // The first touch on the board hides the hand and removes this listener. Returning false
        // lets GameView still handle that touch.
        gameView.setOnTouchListener((view, motionEvent) ->
                onTutorialTouch(view, motionEvent));
        showTutorialHand(gameView.getWidth() / 2 - tutorialHand.getWidth() / 3, gameView.getHeight() / 2);
    }

    private boolean onTutorialTouch(View view, MotionEvent motionEvent) {
        tutorialHand.setVisibility(View.GONE);
        gameView.setOnTouchListener(null);
        return false;
    }

    private void showRewardedVideo(final Activity activity) {
        // tryLoad returning true means a load was started, so the show waits for
        // RewardedAdStateEvent. Otherwise a ready ad shows at once, and with neither a toast
        // reports that no video is available.
        if (RewardedAds.getInstance().tryLoad()) {
            waitingForRewardedAd = true;
        } else if (RewardedAds.getInstance().isReady2()) {
            waitingForRewardedAd = false;
            RewardedAds.getInstance().show(activity, true);
        } else {
            waitingForRewardedAd = false;
            Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsNotAvailable);
        }
    }

    private void setupBanner() {
        // Sizes an anchored adaptive banner to the screen width in dp. For example, 1080 px at
        // density 2.625 gives 411 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float scaleDensity = outMetrics.density;
        float widthPx = outMetrics.widthPixels;
        float widthDp = widthPx / scaleDensity;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);

        BannerAds.load(this, adSize, new BannerAds.BannerListener() {

            @Override
            public void onBannerLoaded(AdView adView) {
                int height;
                // banners taller than 15% of the screen fall back to the fixed height
                if (adSize.getHeight() * scaleDensity > outMetrics.heightPixels * 0.15f) {
                    height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_height);
                } else {
                    // For example, a 60 dp banner at density 3 is 180 px, below the 300 px limit
                    // of a 2000 px tall screen, so it keeps that height.
                    height = (int) (adSize.getHeight() * scaleDensity);
                }
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                params.height = height;
                adContainer.setLayoutParams(params);
                adContainer.addView(adView);
            }

            @Override
            public void onFailedToLoad() {
            }
        });
    }

    @Subscribe
    public void onPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        // A successful purchase closes the shop. The gem label follows through the
        // diamonds-changed event.
        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }
    }

    /**
     * The set-color tutorial appears and slides down from its own height over 500 ms, stays for 8
     * seconds and then slides back up and hides.
     */
    private void slideInSetColorTutorial() {
        if (isFinishing()) {
            return;
        }
        ViewAnimator.animate(setColorTutorialRoot)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStart(() -> showSetColorTutorial())
                .onStop(() -> scheduleSetColorTutorial())
                .translationY(-setColorTutorialRoot.getHeight(), 0)
                .start();
    }

    private void showSetColorTutorial() {
        setColorTutorialRoot.setVisibility(View.VISIBLE);
    }

    private void scheduleSetColorTutorial() {
        gameView.postDelayed(() -> slideOutSetColorTutorial(), 8000);
    }

    private void slideOutSetColorTutorial() {
        if (isFinishing()) {
            return;
        }
        ViewAnimator.animate(setColorTutorialRoot)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStop(() -> onSetColorTutorialSlideOut())
                .translationY(0, -setColorTutorialRoot.getHeight())
                .start();
    }

    private void onSetColorTutorialSlideOut() {
        setColorTutorialRoot.setVisibility(View.GONE);
    }

    private void scheduleSetColorTutorialIntro() {
        // The flag is stored at once, although the slide-in runs 3 seconds later, so later fills
        // cannot schedule it again.
        if (!AppPreferences.isSetColorTutorialShown()) {
            gameView.postDelayed(() -> slideInSetColorTutorial(), 3000);

            AppPreferences.setSetColorTutorialShown(true);
        }
    }

    /**
     * SRC_IN keeps the source's alpha and replaces its color, giving a same-size silhouette in the
     * given color. A new ARGB_8888 bitmap is returned and the source is not drawn on.
     */
    public static Bitmap tintBitmap(Bitmap sourceBitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * All three particle factories are identical. Each passes a random value in [0.2, 0.5) as
     * BitmapSprite's second argument and 0 as its third.
     */
    private static Confetto createBurstParticle(Bitmap bitmap, Random r) {
        float ranX = r.nextFloat();
        float ranY = 0.f;
        return new BitmapSprite(bitmap, ranX * 0.3f + 0.2f, ranY);
    }

    private static Confetto createSplashParticle(Bitmap bitmap, Random r) {
        float ranX = r.nextFloat();
        float ranY = 0.f;
        return new BitmapSprite(bitmap, ranX * 0.3f + 0.2f, ranY);
    }

    private static Confetto createPopParticle(Bitmap bitmap, Random r) {
        float ranX = r.nextFloat();
        float ranY = 0.f;
        return new BitmapSprite(bitmap, ranX * 0.3f + 0.2f, ranY);
    }

    @Subscribe
    public void onMusicStoryLoadedEvent(StoryValue event) {
        // Plays story music only for the story of this screen; stand-alone levels ignore the
        // event.
        if (story == null) {
            return;
        }
        if (event.getStory().getId().equals(story.getId())) {
            SoundManager.playStoryMusic(event.getStory());
        }
    }

    @Subscribe
    public void onPackPurchaseEvent(TextHolder purchaseEvent) {
        // A pack purchase closes the starter-pack offer. Its dismiss listener then continues the
        // post-win chain.
        if (starterPackDialog != null && starterPackDialog.isShowing()) {
            starterPackDialog.dismiss();
        }
    }

    @Subscribe
    public void onAnimateTextEvent(AnimateTextEvent event) {
        // Word effects are off unless the setting is on. One random index picks both the word and
        // the shout, so R.array.finish_color_animation must have no more than the five shout
        // entries.
        if (!AppPreferences.isWordsSettingsEnabled()) {
            return;
        }
        int color = event.getColor();
        float startX = event.getX();
        float startY = event.getY();

        String[] words = App.getInstance().getResources().getStringArray(R.array.finish_color_animation);
        SoundManager.Sound[] shouts = new SoundManager.Sound[] {
                SoundManager.Sound.SHOUT_SUPER,
                SoundManager.Sound.SHOUT_NICE,
                SoundManager.Sound.SHOUT_GOOD,
                SoundManager.Sound.SHOUT_AWESOME,
                SoundManager.Sound.SHOUT_GREAT
        };

        int index = random.nextInt(words.length);

        textAnimationFrame.setVisibility(View.VISIBLE);
        textAnimationView.setText(words[index]);
        textAnimationView.setStrokeColor(color);
        textAnimationView.setStrokeWidth(8);
        textAnimationView.setTranslationX(startX);
        textAnimationView.setTranslationY(startY);
        textAnimationView.invalidate();
        textAnimationView.setScaleX(0);
        textAnimationView.setScaleY(0);
        textAnimationView.setAlpha(0f);

        circleAnimationView.setTranslationX(startX);
        circleAnimationView.setTranslationY(startY);
        circleAnimationView.setScaleX(0);
        circleAnimationView.setScaleY(0);
        circleAnimationView.setAlpha(0f);

        // The word grows to twice its size and stays opaque until the last step of its alpha keys.
        // The circle behind it grows the same way at half alpha, both over 1000 ms, with the shout
        // played on start.
        ViewAnimator.animate(textAnimationView)
                .scale(0f, 2f)
                .interpolator(new DecelerateInterpolator())
                .alpha(1f, 1f, 1f, 1f, 0f)
                .duration(1000)
                .andAnimate(circleAnimationView)
                .scale(0f, 2f)
                .interpolator(new DecelerateInterpolator())
                .alpha(0.5f, 0.5f, .5f, 0.25f, 0f)

                .duration(1000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        SoundManager.playSound(shouts[index]);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        textAnimationFrame.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        float finishY = textAnimationFrame.getHeight() * 0.3f;

        // A zero-size source, so every particle starts exactly at the word's position.
        ConfettiSource region = new ConfettiSource((int) startX, (int) startY, (int) startX, (int) startY);
        Interpolator liner = factor -> easeFadeOut(factor);

        Resources res = getResources();

        int[] particles = new int[]{
                2131231891,
                2131231892,
                2131231893,
                2131231894,
                2131231895,
                2131231896,
                2131231897
        };

        // One of seven particle drawables is picked at random and tinted with the event color, so
        // the burst matches the finished color.
        int particleIndex = random.nextInt(particles.length);
        Bitmap bitmap = BitmapFactory.decodeResource(res, particles[particleIndex]);
        Bitmap coloredBitmap = tintBitmap(bitmap, color);


        ConfettoGenerator _particlesFactory = random -> createBurstParticle(coloredBitmap, random);
        new ConfettiManager(this, _particlesFactory, region, particleContainer)
                .setEmissionDuration(200)
                .setEmissionRate(300)
                .enableFadeOut(liner)
                .setVelocityX(0, finishY)
                .setVelocityY(0, finishY)
                .setTTL(600)
                .animate();
    }

    @Subscribe
    public void onLevelFailedToLoad(ImageDownloadFailed event) {
        // A failed download shows a no-connection toast and leaves the screen, since the level
        // cannot load without its files.
        if (isFinishing()) {
            return;
        }

        Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Fills every remaining area of the selected color. An owned bucket is used when bucketCounter
     * is above 0; otherwise neededDiamonds are spent. Both values were captured when
     * updateBucketButton set the click handler. The bucket count is logged at the same milestones
     * as brush and hint.
     */
    public void useBucket(int neededDiamonds, int bucketCounter) {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.UseBucket);
        GameEventLogger.logLevelEvent("new_crystals_spent_bucket", AppPreferences.getLastStartedAnalyticsSlide());
        int spentDiamonds = AppPreferences.consumeLoggingGems(RemoteConfig.getInstance().getBucketPrice());
        if (spentDiamonds > 0) {
            GameEventLogger.logGemsUsedStory(story.getId(), spentDiamonds);
        }

        int bucketCount = AppPreferences.useBucket();
        if (bucketCount == 1 || bucketCount == 3 || bucketCount == 5 || bucketCount == 7 ||
                bucketCount == 10 || bucketCount == 15 || bucketCount == 25 || bucketCount == 50 ||
                bucketCount == 100 || bucketCount == 150 || bucketCount == 200) {
            GameEventLogger.logSimpleEvent("BucketUsed" + bucketCount);
        }

        ColorAdapter cc = (ColorAdapter) recyclerView.getAdapter();
        int colorCode = cc.getSelectedColor();
        gameView.fillColor(colorCode);

        final ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.completeColor(colorCode);
        }
        if (!AppPreferences.isRemoveFinishedColors()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                holder.refreshSelection(colorCode);
            }
        }
        if (adapter != null) {
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }
        // Only the owned-bucket path refreshes the badge here. The gem path is refreshed through
        // the diamonds-changed event.
        if (bucketCounter > 0) {
            AppPreferences.addBuckets(-1);
            updateBucketPrice();
        } else {
            AppPreferences.spendDiamonds("bucket", "hint", neededDiamonds);
        }

        ViewAnimator.animate(toolbarGem)
                .duration(200)
                .scale(toolbarGem.getScaleX(), SCALE_FACTOR, 1)
                .start();

        // Completion is checked after the fill because the bucket can finish the last color.
        checkLevelComplete();
        onBoardChanged();

        SoundManager.playSound(SoundManager.Sound.BUCKET_USE);
    }

    @Subscribe
    public void onFacebookShareEvent(LoaderRef event) {
        // Shares through the share dialog when it can show photo content. Otherwise it tries the
        // store app link and then the web listing, and does nothing when neither can be opened.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            new ShareDialog(this).show(event.getLoader());
        } else {
            try {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 9247, each denied result (−1 is PERMISSION_DENIED) gets a dialog. When
        // no rationale should be shown, the dialog points to the app's settings page. When a
        // rationale applies, only the storage write permission gets an Allow button that asks
        // again; other permissions are skipped.
        if (requestCode == 9247) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == -1) {
                    AlertDialog.Builder builder;
                    int positiveText;
                    DialogInterface.OnClickListener listener;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // asking again is not possible, so point to the app settings
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_denied_text))
                                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        positiveText = R.string.open_settings;
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", GameActivity.this.getPackageName(), null));
                                GameActivity.this.startActivity(intent);
                            }
                        };
                    } else {
                        if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                            continue;
                        }
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_rationale_text))
                                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        positiveText = R.string.allow;
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asks again for the whole original permissions array, not just
                                // the denied entry.
                                ActivityCompat.requestPermissions(GameActivity.this, permissions, 9247);
                            }
                        };
                    }
                    builder.setPositiveButton(positiveText, listener).create().show();
                }
            }
        }
    }
}
