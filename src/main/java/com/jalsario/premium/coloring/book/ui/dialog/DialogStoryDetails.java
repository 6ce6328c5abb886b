/*
 * Shows a story's details in a dimmed popup and lets the player start, continue or reset it,
 * paying 2 keys when the story is not yet unlocked. The constructor fills the views from
 * StoryMetadata and AppPreferences, then starts a loop on the handler that reruns updateCounters
 * every 100 ms until the dialog detaches from its window. A play click either reports the start at
 * once, or first runs playKeyFlyAnimation and reports it in a callback 1000 ms later; while the
 * flying key is visible, each refresh also spawns a particle burst behind it. The listener is
 * cleared after it reports a start, so a story is started at most once per dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.StoryMetadata;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;

import app.support.AppPreferences;
import app.support.BitmapSprite;
import app.support.EnergyManager;
import app.support.SoundManager;
import app.support.StoryLoader;

import java.util.Locale;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;

import com.github.jinatonic.confetti.ConfettiSource;

public class DialogStoryDetails extends AppCompatDialog {

    /**
     * onStoryStarted is reached at most once per dialog and receives the playKeys view;
     * onStoryReset receives the metadata id each time the replay button is tapped while a listener
     * is still set.
     */
    public interface StoryListener {
        void onStoryStarted(View playKeys);

        void onStoryReset(String storyId);
    }

    /**
     * Built on the thread that creates the dialog, so refreshLoop and the view updates it makes
     * run on that thread's looper.
     */
    private final Handler handler = new Handler();
    /**
     * Decoded once per dialog and shared by every particle that createParticle builds.
     */
    private final Bitmap particleBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(),
            2131231895);

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.menuKeyIcon)
    ImageView menuKeyIcon;
    @BindView(R.id.keyAnimationImage)
    ImageView keyAnimationImage;
    @BindView(R.id.storyTitle)
    TextView storyTitle;
    @BindView(R.id.storyDescription)
    TextView storyDescription;
    @BindView(R.id.playKeys)
    TextView playKeys;
    @BindView(R.id.slidesCountText)
    TextView slidesCountText;
    @BindView(R.id.chaptersCountText)
    TextView chaptersCountText;

    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalEnergy)
    TextView totalEnergy;
    @BindView(R.id.timeToIncrease)
    TextView timeToIncrease;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.playText)
    TextView playText;
    @BindView(R.id.energyBackground)
    ImageView energyBackground;
    @BindView(R.id.particleContainer)
    ViewGroup particleContainer;
    @BindView(R.id.animationContainer)
    ViewGroup animationContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbarRoot)
    ViewGroup toolbarRoot;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.backButton)
    View backButton;
    /**
     * Nulled once a start is reported or the dialog detaches; every callback path checks it first,
     * which keeps a story from being started twice.
     */
    private StoryListener listener;
    private StoryMetadata metadata;
    /**
     * Kept in a field so refreshLoop can re-post this same instance and onDetachedFromWindow can
     * remove it.
     */
    private Runnable refreshRunnable;

    public DialogStoryDetails(Context context, StoryMetadata metadata, StoryListener listener) {
        super(context, R.style.FadeOutDownDialog);
        this.metadata = metadata;
        this.listener = listener;
        setContentView(R.layout.dialog_story_details);
        // Must follow setContentView, because the binding looks the views up in the content just
        // set; every bound field is null before this line.
        ButterKnife.bind(this);

        // The transparent background leaves only the layout visible, and the 0.8 dimAmount darkens
        // the screen behind it, which takes effect through FLAG_DIM_BEHIND.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        backButton.setVisibility(View.GONE);

        storyTitle.setText(metadata.getTitle());
        storyDescription.setText(metadata.getDescription());
        storyDescription.setMovementMethod(new ScrollingMovementMethod());
        chaptersCountText.setText(String.valueOf(metadata.getChapters()));
        // The price shown is the same 2 keys that onPlayClick checks and spends.
        playKeys.setText(String.valueOf(2));

        toolbarAchievementsRoot.setVisibility(View.GONE);
        // For example, 12 slides shows as "max 12", with the digits formatted in the default
        // locale.
        slidesCountText.setText(String.format(Locale.getDefault(), "max %d", metadata.getMaxSlides()));

        // A story that was already started is marked unlocked before the check below, so it never
        // shows a key price.
        if (AppPreferences.isStoryStarted(metadata.getId())) {
            AppPreferences.setStoryUnlocked(metadata.getId(), true);
            playText.setText(R.string.continue_text);
        } else {
            playText.setText(R.string.play);
        }

        if (AppPreferences.isStoryUnlocked(metadata.getId())) {
            playKeys.setVisibility(View.GONE);
        }

        // The bar runs from 0 to the max energy; updateCounters fills it completely while no
        // refill timer is running.
        progressBar.setMax(EnergyManager.getInstance().getMaxEnergy());

        loadImage();
        updateCounters();

        refreshRunnable = () -> refreshLoop();
        handler.post(refreshRunnable);

        // Pops the card from its layout scale up to full size in 500 ms; the overshoot briefly
        // grows it past 1 before it settles.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(root, "scaleX",
                root.getScaleX(), 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(root, "scaleY",
                root.getScaleY(), 1f);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    // Re-posts itself so the counters stay current while the dialog is shown.
    private void refreshLoop() {
        updateCounters();
        // The chain keeps running until onDetachedFromWindow removes refreshRunnable.
        handler.postDelayed(refreshRunnable, 100);
    }

    /**
     * Runs when the fly animation stops; hiding the container also ends the particle trail,
     * because updateCounters spawns particles only while the container is visible.
     */
    private void hideKeyAnimation() {
        animationContainer.setVisibility(View.GONE);
        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
    }

    /**
     * Posted 1000 ms after the fly animation starts for an unlocked story; the null check turns a
     * second posted callback, or one that arrives after detach, into a no-op.
     */
    private void onPlayAnimationEnd() {
        if (listener != null) {
            listener.onStoryStarted(playKeys);
            listener = null;
            onCloseClick();
        }
    }

    /**
     * Unlike the direct path, keys are spent and the story is marked only when this delayed
     * callback runs, so a dialog dismissed during the animation charges nothing.
     */
    private void onPurchaseAnimationEnd() {
        if (listener != null) {
            AppPreferences.spendKeys("", "", 2);
            AppPreferences.setStoryStarted(metadata.getId(), true);
            AppPreferences.setStoryUnlocked(metadata.getId(), true);
            listener.onStoryStarted(playKeys);
            listener = null;
            onCloseClick();
        }
    }

    /**
     * Reverses animation progress for the particle fade-out, e.g. progress 0.25 gives 0.75, so
     * particles start opaque and fade to nothing.
     */
    private static float invert(float time) {
        return 1f - time;
    }

    private com.github.jinatonic.confetti.confetto.Confetto createParticle(Random r) {
        // nextFloat falls in [0, 1), so vel falls in [0.3, 0.8).
        float vel = r.nextFloat() * 0.5f + 0.3f;
        return new BitmapSprite(particleBitmap, vel, 0f);
    }

    /**
     * Rereads the currency and energy values on every refresh tick, so changes made elsewhere
     * appear within about 100 ms.
     */
    private void updateCounters() {
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        totalEnergy.setText(String.valueOf(EnergyManager.getInstance().getEnergyCount()));
        String timeToIncreaseEnergy = EnergyManager.getInstance().getEnergyTimeLeft();
        // A null time left is treated as no refill pending: the bar is drawn full and the
        // countdown is hidden; otherwise the bar shows the current count next to the countdown
        // text.
        if (timeToIncreaseEnergy == null) {
            progressBar.setProgress(EnergyManager.getInstance().getMaxEnergy());
            timeToIncrease.setVisibility(View.GONE);

            energyBackground.setImageResource(R.drawable.energy_bg_ripple);
        } else {
            progressBar.setProgress(EnergyManager.getInstance().getEnergyCount());
            timeToIncrease.setText(timeToIncreaseEnergy);
            timeToIncrease.setVisibility(View.VISIBLE);

            energyBackground.setImageResource(R.drawable.energy_notimer_ripple);
        }

        // While the key is flying, each 100 ms tick adds a burst at its position, which leaves a
        // trail of particles behind it.
        if (animationContainer.getVisibility() == View.VISIBLE && keyAnimationImage.getAlpha() > 0) {
            spawnParticles(keyAnimationImage);
        }
    }

    /**
     * Flies keyAnimationImage from the toolbar key icon towards the price label in one second, and
     * hideKeyAnimation runs when the animator stops.
     */
    public void playKeyFlyAnimation() {
        int keysLocation[] = new int[2];
        int dynamicLocation[] = new int[2];

        menuKeyIcon.getLocationInWindow(keysLocation);
        playKeys.getLocationInWindow(dynamicLocation);

        animationContainer.setVisibility(View.VISIBLE);
        keyAnimationImage.setAlpha(1f);
        keyAnimationImage.setX(keysLocation[0]);
        keyAnimationImage.setY(keysLocation[1]);

        // Straight-line distance in window pixels; for example, offsets of 300 and 400 give 500.
        double dst = Math.sqrt((keysLocation[0] - dynamicLocation[0]) * (keysLocation[0] - dynamicLocation[0]) +
                (keysLocation[1] - dynamicLocation[1]) * (keysLocation[1] - dynamicLocation[1]));
        // One path point per pixel. For example, 500 pixels gives 500 points, an amplitude of
        // 500/15 ≈ 33.3 px and round = 500/2π ≈ 79.6, so i/round runs from 0 to just under 2π and
        // the path traces exactly one sine wave.
        int points = (int) dst;
        float amp = points / 15f;
        float round = (float) (points / (Math.PI * 2));

        // Sine-shaped path starting at the menu key icon; the container is rotated towards the target.
        float[] xPoints = new float[points];
        float[] yPoints = new float[points];
        // y advances 1 px per point, so the unrotated path is as long as the measured distance.
        for (int i = 0; i < points; i++) {
            xPoints[i] = keysLocation[0] + (float) Math.sin(i / round) * amp;
            yPoints[i] = keysLocation[1] + i;
        }

        // The pivot is set to the start point, so rotating the container swings the path around
        // the icon; the image gets the opposite rotation so the key itself stays upright.
        animationContainer.setPivotX(keysLocation[0]);
        animationContainer.setPivotY(keysLocation[1]);
        float rotation =
                -MultiStoryStartActivity.calcAngle(keysLocation[0], keysLocation[1], dynamicLocation[0], dynamicLocation[1]);
        animationContainer.setRotation(rotation);
        keyAnimationImage.setRotation(-rotation);

        // The 1000 ms duration matches the delay in onPlayClick, so the dialog closes as the key
        // arrives; with linear timing the points are spent at an even rate.
        ViewAnimator.animate(keyAnimationImage)
                .translationX(xPoints)
                .translationY(yPoints)
                .duration(1000L)
                .interpolator(new LinearInterpolator())
                .onStop(this::hideKeyAnimation)
                .start();
    }

    /**
     * Emits one short burst from a single point derived from the view's translation and size: 50
     * ms at 800 particles per second gives about 40 particles, each living 400 ms.
     */
    public void spawnParticles(View view) {
        int areaPosX = (int) (view.getTranslationX() - view.getWidth() / 2f);
        int areaPosY = (int) (view.getTranslationY() + view.getHeight() / 2f);
        // 30% of 60 dp, i.e. 18 dp converted to pixels, passed as the second velocity argument on
        // both axes.
        float particleSize = 0.3f * MultiStoryStartActivity.dpToPx(60);

        // The start and end coordinates are equal, so every particle starts from the same point.
        ConfettiSource spawnArea =
                new ConfettiSource(areaPosX, areaPosY, areaPosX, areaPosY);
        Interpolator opacityInterpolator = input -> invert(input);

        com.github.jinatonic.confetti.ConfettiManager emitter =
                new com.github.jinatonic.confetti.ConfettiManager(getContext(), r -> createParticle(r), spawnArea, particleContainer);
        emitter.setEmissionDuration(50L)
                .setEmissionRate(800f)
                .enableFadeOut(opacityInterpolator)
                .setVelocityX(0f, particleSize)
                .setVelocityY(0f, particleSize)
                .setTTL(400L)
                .animate();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the close button.
        onCloseClick();
    }

    @OnClick
    void onCloseClick() {
        toolbarRoot.setAlpha(0f);
        toolbarRoot.post(this::dismiss);
    }

    @Override
    public void onDetachedFromWindow() {
        listener = null;
        handler.removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }

    @OnClick
    void onPlayClick(final View v) {
        v.setEnabled(false);
        if (listener == null) {
            return;
        }
        // Unlocked stories start with no charge; if the key price is still showing, the fly
        // animation plays first and the start is reported 1000 ms later.
        if (AppPreferences.isStoryUnlocked(metadata.getId())) {
            AppPreferences.setStoryStarted(metadata.getId(), true);
            if (playKeys.getVisibility() == View.VISIBLE) {
                playKeyFlyAnimation();
                playKeys.postDelayed(() -> onPlayAnimationEnd(), 1000);
                return;
            } else if (listener == null) {
                return;
            }
        } else {
            // Locked story: with fewer than 2 keys (e.g. 1) a toast is shown and the dialog stays
            // open.
            if (AppPreferences.getKeys() < 2) {
                v.setEnabled(true);
                Toast.makeText(App.getInstance(), R.string.not_enough_keys_message, Toast.LENGTH_SHORT).show();
                return;
            }
            // A tap on the image never buys a locked story; only the play button can spend keys.
            if (v.getId() == R.id.image) {
                return;
            }

            // With the price visible, payment is deferred to onPurchaseAnimationEnd.
            if (playKeys.getVisibility() == View.VISIBLE) {
                playKeyFlyAnimation();
                playKeys.postDelayed(() -> this.onPurchaseAnimationEnd(), 1000);
                return;
            }

            if (listener == null) {
                return;
            }

            // Direct purchase when the price label is hidden, in the same order as
            // onPurchaseAnimationEnd.
            AppPreferences.spendKeys("", "", 2);
            AppPreferences.setStoryStarted(metadata.getId(), true);
            AppPreferences.setStoryUnlocked(metadata.getId(), true);
        }
        // Shared tail of the direct paths: report the start once, drop the listener, then close.
        listener.onStoryStarted(playKeys);
        listener = null;
        onCloseClick();
    }

    @OnClick
    void onResetClick() {
        if (listener != null) {
            listener.onStoryReset(metadata.getId());
        }
    }

    public void loadImage() {
        // StoryLoader receives the target view together with the id and image from the metadata.
        StoryLoader.getInstance().loadStoryPreview(image, metadata.getId(), metadata.getImage());
    }

}
