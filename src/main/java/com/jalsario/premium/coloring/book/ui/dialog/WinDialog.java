/*
 * Runs the level-complete dialog: it shows the finished drawing, replays its colouring, offers a
 * rewarded-video doubling of the gem and coin reward, shares the picture, and credits the reward
 * when the dialog leaves the window. The constructor binds the views, registers for bus events,
 * starts the entrance and reward-icon animations and writes the bitmap to a file in the background
 * for sharing. Continue (or Back) slides the top bar in, flies the reward icons into it, bumps the
 * totals, slides the bar out and dismisses. The reward fields are shared state: the ad reward
 * event doubles them and onDetachedFromWindow adds them to the stored balances.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.game.ColoringProcessView;
import com.jalsario.premium.coloring.book.model.Level;

import app.ads.RewardedAds;
import app.support.AchievementManager;
import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.ForegroundTracker;
import app.support.GameEventLogger;
import app.support.RemoteConfig;
import app.support.SoundManager;

import app.ui.events.RewardedVideoRewardEvent;
import app.ui.events.RewardedAdStateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import coloring.ProcessResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

@SuppressLint("NonConstantResourceId")
public class WinDialog extends AppCompatDialog {

    /**
     * Prefix for the share text; the app's package name is appended to it in onShareClick.
     */
    private static final String SHARE_LINK = "https://play.google.com/store/apps/details?id=";

    @BindView(R.id.winRoot)
    ViewGroup root;
    @BindView(R.id.frameLayout)
    ViewGroup toolbarRoot;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.gemsCount)
    TextView gemsCount;
    @BindView(R.id.menuGemIcon)
    ImageView topGemIcon;
    @BindView(R.id.menuCoinIcon)
    ImageView topCoinsIcon;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.gemIcon)
    ImageView gemIcon;
    /**
     * Copy of the gem icon that flies to the top bar on continue and is hidden when it lands;
     * gemIcon stays in place.
     */
    @BindView(R.id.animateGemIcon)
    ImageView animateGemIcon;
    @BindView(R.id.continueButton)
    View continueBtn;
    @BindView(R.id.shareBtn)
    View shareBtn;
    @BindView(R.id.shareText)
    View shareText;
    /**
     * Replaces the static image once the scale-in sequence stops and plays the colouring for the
     * level with the given brush result.
     */
    @BindView(R.id.processColoringView)
    ColoringProcessView coloringProcessView;
    @BindView(R.id.backButton)
    View backBtn;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.settings)
    View settingsBtn;
    @BindView(R.id.energyBox)
    ViewGroup energyBox;
    @BindView(R.id.coinsBox)
    ViewGroup coinsBox;
    @BindView(R.id.diamondBox)
    ViewGroup diamondBox;
    @BindView(R.id.coinsIcon)
    ImageView coinsIcon;
    @BindView(R.id.coinsCount)
    TextView coinsCount;
    @BindView(R.id.animateCoinsIcon)
    ImageView animateCoinsIcon;
    /**
     * Hidden unless the finished-level count is a multiple of the remote double-reward interval;
     * its visibility also selects the animation branch in animateWinSequence.
     */
    @BindView(R.id.doubleBtn)
    ViewGroup doubleBtn;
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;
    /**
     * Not yet credited while the dialog is open; doubled by each reward event and added to the
     * stored diamonds in onDetachedFromWindow.
     */
    private int gemsReward;
    private int coinsReward;
    /**
     * Cleared on detach, so animation and ad callbacks that run later see null and stop.
     */
    private Activity activity;
    /**
     * Stays null until the background save succeeds; onShareClick does nothing while it is null.
     */
    private Uri shareUri;
    /**
     * Set only when an ad load was started, so that only the next ad state event retries showing
     * the video.
     */
    private boolean waitingForAd;
    /**
     * Each share adds one call to the achievement update made on detach.
     */
    private int shareCount;

    /**
     * The context must be an Activity, because it is cast to one and used to show rewarded videos.
     */
    public WinDialog(Context context, Level level, Bitmap drawingBitmap, ProcessResult brush, int gemsReward, int coinsReward) {
        super(context, R.style.FadeOutDownDialog);
        this.gemsReward = gemsReward;
        this.coinsReward = coinsReward;

        setContentView(R.layout.dialog_win);
        ButterKnife.bind(this);

        activity = (Activity) context;

        // Must be balanced by the unregister in onDetachedFromWindow; both reward and ad state
        // events arrive through this registration.
        EventBus.getDefault().register(this);
        backBtn.setVisibility(View.GONE);
        toolbarAchievementsRoot.setVisibility(View.GONE);
        settingsBtn.setVisibility(View.GONE);
        energyBox.setVisibility(View.INVISIBLE);

        // The dim amount is written into the window's attributes object, and FLAG_DIM_BEHIND makes
        // it take effect behind the transparent background.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Posted so the toolbar has been laid out and its height is non-zero when it is moved
        // above the screen.
        toolbarRoot.post(this::animateRootIn);

        image.setImageBitmap(drawingBitmap);

        // These show the stored balances without the reward; the reward is added to the text only
        // when the icons land.
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        updateRewardTexts();

        // Must come after the reward texts are set, because the counts scale in as part of this
        // sequence.
        animateWinSequence(level, brush);

        // Runs off the main thread; the share button has no effect until it finishes.
        saveAndPrepareShare(drawingBitmap);
    }

    /**
     * Slides the top bar back up by its own height over 300 ms, then closes the dialog or leaves
     * Continue as the way to close it.
     */
    private void animateToolbarOut() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(toolbarRoot, "translationY", toolbarRoot.getTranslationY(), -toolbarRoot.getHeight());
        slideAnimator.setDuration(300);

        slideAnimator.addListener(new AnimatorListenerAdapter() {

            private void dismissDialog(View view) {
                dismiss();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // After detach the field is null, so a late animation end never touches a
                // dismissed dialog.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                toolbarRoot.setVisibility(View.INVISIBLE);
                // With an activity counted as in the foreground the dialog closes at once;
                // otherwise Continue is re-enabled and a click on it dismisses.
                if (ForegroundTracker.getInstance().getActivityCount() > 0) {
                    dismiss();
                } else {
                    continueBtn.setEnabled(true);
                    continueBtn.setOnClickListener(this::dismissDialog);
                }
            }
        });

        slideAnimator.start();
    }

    /**
     * Hides the top bar above the dialog and gives the whole root an overshooting scale to 0.95
     * over 500 ms.
     */
    private void animateRootIn() {
        toolbarRoot.setTranslationY(-toolbarRoot.getHeight());

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(root, "scaleX", root.getScaleX(), 0.95f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(root, "scaleY", root.getScaleY(), 0.95f);
        AnimatorSet animation = new AnimatorSet();
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator());
        animation.playTogether(animatorScaleX, animatorScaleY);
        animation.start();
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void showRewardedVideoFromAnimation() {
        showRewardedVideo(activity);
    }

    /**
     * Swaps the static image for the colouring replay and, when the double-reward condition holds,
     * bounces Continue in from scale 0, which the click handlers wait for.
     */
    private void showColoringWithBounce(Level level, ProcessResult brush, int doubleInterval) {
        image.setVisibility(View.INVISIBLE);
        coloringProcessView.setVisibility(View.VISIBLE);

        coloringProcessView.setVisibility(View.VISIBLE);
        coloringProcessView.start(level, brush);

        // A zero interval skips the modulo; with interval 3 and 6 finished levels, 6 % 3 is 0, so
        // the bounce runs.
        if (doubleInterval != 0 &&
                AppPreferences.getFinishedLevelsCount() % doubleInterval == 0) {
            ViewAnimator.animate(continueBtn)
                    .interpolator(new OvershootInterpolator())
                    .duration(500)
                    .scale(0f, 1f)
                    .start();
        }
    }

    /**
     * Posting defers the start to the next frame after the scale-in animation has stopped.
     */
    private void postShowColoringWithBounce(Level level, ProcessResult brush, int doubleInterval) {
        coloringProcessView.post(() -> showColoringWithBounce(level, brush, doubleInterval));
    }

    private void showColoring(Level level, ProcessResult brush) {
        image.setVisibility(View.INVISIBLE);
        coloringProcessView.setVisibility(View.VISIBLE);

        coloringProcessView.setVisibility(View.VISIBLE);
        coloringProcessView.start(level, brush);
    }

    private void postShowColoring(Level level, ProcessResult brush) {
        coloringProcessView.post(() -> showColoring(level, brush));
    }

    /**
     * Scales in the reward counts, the share controls and either the double button or Continue,
     * then starts the colouring replay once the animation stops.
     */
    private void animateWinSequence(Level level, ProcessResult brush) {
        int doubleInterval = RemoteConfig.getInstance().getWinDialogDoubleRewardInterval();
        // Example: interval 4 with 7 finished levels gives 7 % 4 = 3, so the double button stays
        // hidden and the else branch runs.
        if (doubleInterval != 0 &&
                AppPreferences.getFinishedLevelsCount() % doubleInterval == 0) {
            doubleBtn.setVisibility(View.VISIBLE);
        }
        AnimationBuilder animationBuilder;
        if (doubleBtn.getVisibility() == View.VISIBLE) {
            animationBuilder = ViewAnimator.animate(gemIcon, animateGemIcon, gemsCount, coinsIcon, animateCoinsIcon, coinsCount)
                    .duration(500)
                    .scale(0f, 1f)
                    .andAnimate(shareBtn, shareText)
                    .interpolator(new OvershootInterpolator())
                    .duration(500)
                    .scale(0f, 1f)
                    .andAnimate(doubleBtn)
                    .interpolator(new OvershootInterpolator())
                    .duration(500)
                    .scale(0f, 1f)
                    .onStop(() -> postShowColoringWithBounce(level, brush, doubleInterval));
        } else {
            // Without the double button, Continue is resized to the margin_164_dp by margin_70_dp
            // dimensions and scales in here instead of later.
            ViewGroup.LayoutParams layoutParams = continueBtn.getLayoutParams();
            layoutParams.width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_164_dp);
            layoutParams.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_70_dp);
            continueBtn.setLayoutParams(layoutParams);
            animationBuilder = ViewAnimator.animate(gemIcon, animateGemIcon, gemsCount, coinsIcon, animateCoinsIcon, coinsCount)
                    .duration(500)
                    .scale(0f, 1f)
                    .andAnimate(shareBtn, shareText)
                    .interpolator(new OvershootInterpolator())
                    .duration(500)
                    .scale(0f, 1f)
                    .andAnimate(continueBtn)
                    .interpolator(new OvershootInterpolator())
                    .duration(500)
                    .scale(0f, 1f)
                    .onStop(() -> postShowColoring(level, brush));
        }
        animationBuilder.start();
    }

    /**
     * Either starts an ad load and waits for a state event, or shows a ready ad, or reports that
     * none is available.
     */
    private void showRewardedVideo(Activity activity) {
        if (activity == null) {
            return;
        }

        boolean isAdLoadCalled = RewardedAds.getInstance().tryLoad();
        // The loading overlay stays up until onRewardedVideoStatusChanged calls this method again
        // and a later call reaches the else branch.
        if (isAdLoadCalled) {
            waitingForAd = true;
            showAdLoading();
        } else {
            boolean isReady = RewardedAds.getInstance().isReady2();
            // Cleared here so a stray state event after this call does not retry.
            waitingForAd = false;
            hideAdLoading();
            if (isReady) {
                RewardedAds.getInstance().show(activity, false);
            } else {
                // The application context is used for the toast so it does not depend on the
                // dialog's window.
                Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsNotAvailable);
            }
        }
    }

    private void updateRewardTexts() {
        // Formats as a signed count in the default locale, so a reward of 5 shows "+5".
        gemsCount.setText(String.format(Locale.getDefault(), "+%d", gemsReward));
        coinsCount.setText(String.format(Locale.getDefault(), "+%d", coinsReward));
    }

    /**
     * Writes the bitmap as PNG into the app files directory on a background thread, then builds
     * the content URI used for sharing on the main thread.
     */
    private void saveAndPrepareShare(Bitmap bitmap) {
        new AsyncTask<Void, Void, File>() {

            @Override
            protected File doInBackground(Void... voids) {
                File dir = AppFiles.getFilesDirectory();
                FileOutputStream out = null;
                try {
                    // Creates the directory chain if missing; an existing directory is left as is.
                    dir.mkdirs();

                    File imageFile = new File(dir, "image.png");
                    // A fixed file name is used, so each win overwrites the previous picture.
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }

                    out = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    return imageFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning null leaves shareUri unset, so sharing stays disabled for this
                    // dialog.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    // The authority, package name plus ".fileprovider", has to match a
                    // FileProvider declared by the app, or this call fails.
                    shareUri = FileProvider.getUriForFile(App.getInstance(),
                            App.getInstance().getPackageName() + ".fileprovider",
                            file);
                }
            }
        }.execute();
    }

    public void hideAdLoading() {
        adLoadingRoot.setVisibility(View.GONE);
    }

    /**
     * Back takes the same route as Continue, including the scale guard, instead of closing the
     * dialog directly.
     */
    @Override
    public void onBackPressed() {
        onContinueButtonClick();
    }

    @OnClick(R.id.continueButton)
    void onContinueButtonClick() {
        // Ignores the click while Continue is still scaling in, so the toolbar and icon flight
        // cannot start early.
        if (continueBtn.getScaleX() < 1.0f) {
            return;
        }
        // Disabled so a second tap cannot start another flight; animateToolbarOut re-enables it
        // only when no activity is counted as in the foreground.
        continueBtn.setEnabled(false);

        // Slides the bar from its hidden offset back to zero over 300 ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(toolbarRoot, "translationY", toolbarRoot.getTranslationY(), 0);
        slideAnimator.setDuration(300);

        slideAnimator.addListener(new AnimatorListenerAdapter() {

            private void hideToolbar() {
                animateToolbarOut();
            }

            // Runs when the gem copy lands; its pulse's end is what starts the bar slide-out, so
            // dismissal hangs on the gem animation and not the coin one.
            private void animateGemReward() {
                animateGemIcon.setVisibility(View.GONE);
                SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
                // Shows stored plus reward; the balance itself only changes on detach, so adding
                // it here would count it twice.
                totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds() + gemsReward));
                ViewAnimator.animate(diamondBox)
                        .duration(200)
                        .scale(1.0f, 1.3f, 1.0f)
                        .onStop(this::hideToolbar)
                        .start();
            }

            private void animateCoinReward() {
                animateCoinsIcon.setVisibility(View.GONE);
                totalCoins.setText(String.valueOf(AppPreferences.getCoins() + coinsReward));
                ViewAnimator.animate(coinsBox)
                        .duration(200)
                        .scale(1.0f, 1.3f, 1.0f)
                        .start();
            }

            // Reads on-screen positions of the bar icons and the flying copies and moves each copy
            // by the difference.
            private void flyIconsToTarget() {
                int[] gemIconFromLocation = new int[2];
                int[] gemIconToLocation = new int[2];

                int[] coinIconFromLocation = new int[2];
                int[] coinIconToLocation = new int[2];

                topGemIcon.getLocationOnScreen(gemIconFromLocation);
                animateGemIcon.getLocationOnScreen(gemIconToLocation);

                topCoinsIcon.getLocationOnScreen(coinIconFromLocation);
                animateCoinsIcon.getLocationOnScreen(coinIconToLocation);

                // Example: top gem at (40, 60) and the copy at (300, 900) gives translation (-260,
                // -840), so the copy ends over the top icon.
                ViewAnimator.animate(animateGemIcon)
                        .startDelay(500)
                        .duration(1000)
                        .interpolator(new AccelerateInterpolator())
                        .translationX(gemIconFromLocation[0] - gemIconToLocation[0])
                        .translationY(gemIconFromLocation[1] - gemIconToLocation[1])
                        .onStop(this::animateGemReward)
                        .start();

                ViewAnimator.animate(animateCoinsIcon)
                        .startDelay(500)
                        .duration(1000)
                        .interpolator(new AccelerateInterpolator())
                        .translationX(coinIconFromLocation[0] - coinIconToLocation[0])
                        .translationY(coinIconFromLocation[1] - coinIconToLocation[1])
                        .onStop(this::animateCoinReward)
                        .start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posted so the positions are read after the bar, made visible at animation start,
                // has been laid out.
                topGemIcon.post(this::flyIconsToTarget);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                toolbarRoot.setVisibility(View.VISIBLE);
            }
        });

        slideAnimator.start();
    }

    /**
     * Unregisters from the bus and credits gems and coins, doubled or not, exactly once per
     * dialog, then clears the activity so pending callbacks stop.
     */
    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        AppPreferences.addDiamonds(gemsReward, false);
        AppPreferences.addCoins(coinsReward, false);
        activity = null;
        super.onDetachedFromWindow();
        // Two shares, for example, call the achievement update twice.
        if (shareCount != 0) {
            for (int i = 0; i < shareCount; i++) {
                AchievementManager.updateAchievement400();
            }
        }
    }

    @OnClick(R.id.doubleBtn)
    void onDoubleClick(View view) {
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(() -> enableView(view), 2000);
        }
        showRewardedVideo(activity);
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent message) {
        // Example: 5 gems and 20 coins become 10 and 40; every further reward event doubles again.
        gemsReward *= 2;
        coinsReward *= 2;
        updateRewardTexts();

        doubleBtn.setEnabled(false);
        doubleBtn.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = continueBtn.getLayoutParams();
        layoutParams.width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_164_dp);
        layoutParams.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_70_dp);
        continueBtn.setLayoutParams(layoutParams);

        GameEventLogger.logLevelEvent("new_win_double_all", AppPreferences.getLastStartedAnalyticsSlide());
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedAdStateEvent event) {
        if (waitingForAd) {
            waitingForAd = false;
            if (activity != null && !activity.isFinishing()) {
                adLoadingRoot.post(this::showRewardedVideoFromAnimation);
            }
        }
    }

    @OnClick(R.id.shareBtn)
    void onShareClick() {
        // Sharing waits for the same scale guard as Continue, and for the saved file's URI.
        if (continueBtn.getScaleX() < 1.0f) {
            return;
        }
        if (shareUri == null) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri screenshotUri = shareUri;
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Lets the chosen receiving app read the content URI of the saved PNG.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setType("image/png");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, SHARE_LINK + App.getInstance().getPackageName());
        getContext().startActivity(Intent.createChooser(sharingIntent, null));
        // Counted only once the chooser has been started; the count is spent on detach.
        shareCount++;
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Share");
    }

    public void showAdLoading() {
        adLoadingRoot.setVisibility(View.VISIBLE);
    }
}
