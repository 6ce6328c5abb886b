/*
 * Runs a story conversation as a full-screen dialog that the user cannot cancel. Each tap on next
 * either finishes the current typewriter line or moves to the next one, fading speakers in and
 * out. After the last line it shows either a list of up to three answer buttons or a swipeable
 * image carousel for the branch. Choosing an answer checks premium status and gem balance, records
 * the unlocked tail, may spend gems with a flying-gem animation, plays an emotion reaction and
 * then dismisses. Shared fields (dialogIndex, lastSpeakerId, choosingAnswer, textFinished,
 * transitioning, detached) carry progress and gate taps between these steps, and a per-frame
 * ticker runs from attach to detach.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.Branch2;
import com.jalsario.premium.coloring.book.model.Conversation;
import com.jalsario.premium.coloring.book.model.ConversationDialog;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Personage;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.Tail;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.BitmapSprite;
import app.support.GameEventLogger;
import app.support.PreviewLoader;
import app.support.SoundManager;
import app.support.SwipeListener;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ui.events.NotEnoughGemsEvent;
import app.ui.events.PositionHolder;
import app.ui.events.ShowGemsShopEvent;
import app.ui.events.ShowPremiumEvent;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import particles.EmittedParticle;
import particles.ParticleEmitter;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.ConfettiSource;

import com.github.jinatonic.confetti.confetto.Confetto;

import androidx.core.content.res.ResourcesCompat;

@SuppressLint("NonConstantResourceId")
public class DialogTalk extends AppCompatDialog {

    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.totalCoins)
    TextView totalCoins;

    @BindView(R.id.settings)
    View settings;

    @BindView(R.id.personImage)
    ImageView personImage;
    @BindView(R.id.personText)
    PrintTextView personText;

    @BindView(R.id.textBg)
    ImageView textBg;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.personNameText)
    TextView personName;
    @BindView(R.id.personNameBg)
    View personNameBg;

    @BindView(R.id.branchFrame)
    ViewGroup branchFrame;
    @BindView(R.id.frameAnswer1)
    ViewGroup frameAnswer1;
    @BindView(R.id.frameAnswer2)
    ViewGroup frameAnswer2;
    @BindView(R.id.frameAnswer3)
    ViewGroup frameAnswer3;
    @BindView(R.id.branchQuestion)
    TextView branchQuestion;
    @BindView(R.id.answer1)
    TextView answer1;
    @BindView(R.id.answer2)
    TextView answer2;
    @BindView(R.id.answer3)
    TextView answer3;

    @BindView(R.id.energyBox)
    ViewGroup energyBox;

    @BindView(R.id.backButton)
    View backButton;

    @BindView(R.id.continueLabel)
    TextView continueLabel;

    @BindView(R.id.frameChoose)
    View frameChoose;

    @BindView(R.id.chooseLeft)
    View chooseLeft;
    @BindView(R.id.chooseRight)
    View chooseRight;
    @BindView(R.id.chooseSpace)
    View chooseSpace;

    @BindView(R.id.chooseImageContainer)
    View chooseImageContainer;

    @BindView(R.id.totalKeys)
    TextView totalKeys;

    @BindView(R.id.chooseImage)
    ImageView chooseImage;

    @BindView(R.id.chooseText)
    TextView chooseText;

    @BindView(R.id.chooseAnswer)
    TextView chooseAnswer;

    @BindView(R.id.choosePayButton)
    View choosePayButton;

    @BindView(R.id.dialogParticleView)
    FrameLayout dialogParticleView;

    @BindView(R.id.dialogParticleView2)
    FrameLayout dialogParticleView2;

    @BindView(R.id.chooseContainer)
    View chooseContainer;

    @BindView(R.id.chooseImageParticleContainer)
    ViewGroup chooseImageParticleContainer;

    @BindView(R.id.animationContainer)
    ViewGroup animationContainer;

    @BindView(R.id.diamondBox)
    View diamondBox;

    @BindView(R.id.particleContainer)
    ViewGroup particleContainer;

    @BindView(R.id.energyAnimationImage)
    ImageView energyAnimationImage;

    /**
     * Decoded on the first startEnergyAnimation call and then shared by every spark sprite that
     * createEnergyParticle builds.
     */
    private Bitmap energyBitmap;

    @BindView(R.id.premiumAnswerCrown)
    View premiumAnswerCrown;

    @BindView(R.id.premiumAnswer1Crown)
    ImageView premiumAnswer1Crown;
    @BindView(R.id.premiumAnswer2Crown)
    ImageView premiumAnswer2Crown;
    @BindView(R.id.premiumAnswer3Crown)
    ImageView premiumAnswer3Crown;

    @BindView(R.id.gemsAnswerPrice)
    TextView gemsAnswerPrice;

    @BindView(R.id.gemsAnswerPrice1)
    TextView gemsAnswerPrice1;
    @BindView(R.id.gemsAnswerPrice2)
    TextView gemsAnswerPrice2;
    @BindView(R.id.gemsAnswerPrice3)
    TextView gemsAnswerPrice3;

    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;

    @BindView(R.id.space1)
    View space1;
    @BindView(R.id.space2)
    View space2;
    @BindView(R.id.space3)
    View space3;

    @BindView(R.id.reaction)
    TextView reactionView;

    @BindView(R.id.hintText)
    TextView hintText;

    @BindView(R.id.loadingContainer)
    ViewGroup loadingContainer;

    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;

    /**
     * Used to build remote image paths and in the special-slide check in onAnswerSelected, which
     * guards against it being null.
     */
    private String storyId;

    /**
     * Id of the speaker currently on screen. A different id triggers the full fade-out and
     * portrait load in advanceDialog. Narrator lines set it to "", so the next personage line
     * always gets the full intro.
     */
    private String lastSpeakerId;

    /**
     * Keyed by personage id. Each ConversationDialog looks up its speaker here through
     * getPersonageId.
     */
    private final Map<String, Personage> personages;
    private final List<ConversationDialog> dialogs;
    /**
     * Maps a speaker id to the drawable used behind that speaker's text. It is filled once in the
     * constructor.
     */
    private final Map<String, Integer> speakerColors;

    /**
     * True while a branch is open. onBackClick and onNextClick return early while it is set, so
     * each answer path must clear it before it dismisses.
     */
    private boolean choosingAnswer;
    /**
     * Set when the continue label starts fading in after printing ends. onNextClick uses it to
     * choose between finishing the print and advancing.
     */
    private boolean textFinished;

    /**
     * Repeats forever once started. It is cancelled when an answer is picked or the dialog
     * detaches.
     */
    private ViewAnimator tutorialHandAnimation;

    /**
     * Emitters currently running around the carousel image. clearParticles stops and drops them.
     */
    private List<ParticleEmitter> particles;

    /**
     * Index of the line being shown. It is raised only after that line is on screen, which for a
     * new speaker happens after the portrait load finishes.
     */
    private int dialogIndex;
    /**
     * Checked by the repeating pulse animators so they stop restarting once the window is gone.
     */
    private boolean detached;
    /**
     * Set when the tutorial hand is shown. On detach it marks the tutorial branch as done, so
     * isTutorialBranchUnlocked keeps the hand and the 1-gem price from showing again.
     */
    private boolean hintPending;

    private final Conversation conversation;

    private SlideWrapper slide;
    /**
     * The tail shown in the carousel. It is compared by identity with the branch's three tails.
     */
    private Tail currentTail;
    /**
     * True while a carousel slide animation runs. It makes onLeftClick and onRightClick ignore
     * taps.
     */
    private boolean transitioning;

    /**
     * Created on the constructing thread, so the ticker runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Reposts itself once a frame (16 ms) for as long as the dialog is attached. Only
     * onDetachedFromWindow removes it.
     */
    private Runnable energyTicker = new Runnable() {
        @Override
        public void run() {
            updateEnergyAnimation();
            handler.postDelayed(energyTicker, 16);
        }
    };

    public DialogTalk(Context context, String storyId, SlideWrapper slide) {
        super(context, R.style.FadeOutDownDialog);
        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // @BindView id inside it.
        setContentView(R.layout.dialog_talk);
        setCancelable(false);
        ButterKnife.bind(this);
        // Registered so onDiamondCountChangedEvent receives gem updates. onDetachedFromWindow
        // unregisters it.
        EventBus.getDefault().register(this);

        particles = new ArrayList<>();

        this.storyId = storyId;
        this.slide = slide;

        conversation = slide.getDialog();
        personages = conversation.getPersonages();
        dialogs = conversation.getDialogs();

        String bg = conversation.getBackground();

        toolbarAchievementsRoot.setVisibility(View.GONE);
        settings.setVisibility(View.GONE);
        energyBox.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);

        speakerColors = new HashMap<>();

        int[] speakerBackgrounds = {
                2131231898,
                2131231900,
                2131231901,
                2131231902,
        };
        // The index wraps over the four backgrounds. For example, a fifth speaker gets 4 % 4 = 0,
        // the first background again. The order follows the map's key iteration.
        int idx = 0;

        // Speakers take the text backgrounds in turn
        for (String speakerId : personages.keySet()) {
            speakerColors.put(speakerId, speakerBackgrounds[idx % speakerBackgrounds.length]);
            idx++;
        }

        final Level level = slide.getSlide().getLevel();
        final File levelImageFile = DataManager.getInstance().getLevelImageFile(level);

        // There are three background sources. A named conversation background is loaded remotely
        // at the screen's density bucket. Without one, and with no local level image,
        // PreviewLoader loads a coloured preview and loadBackground adds a blur. Otherwise the
        // local level file is blurred.
        if (!TextUtils.isEmpty(bg)) {
            float dpi = App.getInstance().getResources().getDisplayMetrics().density;

            // Maps density to an asset bucket. For example, 2.75 fails the 1.1, 1.6 and 2.1 tests
            // and passes the 3.1 test, giving "3.0". The same mapping is used in branchImageUrl
            // and showSpeaker.
            String density =
                    dpi < 1.1 ? "1.0" : ( dpi < 1.6 ? "1.5" : (dpi < 2.1 ? "2.0" : (dpi < 3.1 ? "3.0" : "4.0") ));

            Picasso.get().load(
                    "https://cdn.talesapp.example//dialogs/" + storyId + "/" + bg + "." + density + ".webp").into(background);
        } else if (levelImageFile == null) {
            PreviewLoader.loadColoredPreviewWithCallback(level.getFileName() + ".4.0.webp",
                    background, picasso -> loadBackground(context, picasso));
        } else {
            Picasso.get()
                    .load(levelImageFile)
                    .transform(new BlurTransformation(context, 25, 1))
                    .into(background);
        }

        // The three counters are read once here. Afterwards only diamonds are refreshed, through
        // the EventBus subscriber.
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        // Shows the first line. This runs last because it uses the maps and views prepared above.
        advanceDialog();
    }

    /**
     * Callback handed to PreviewLoader. It adds to the request PreviewLoader builds the same blur
     * used for the local-file background.
     */
    private static void loadBackground(Context context, RequestCreator creator) {
        creator.transform(new BlurTransformation(context, 25, 1));
    }

    /**
     * Builds a 300 ms scale pulse to 1.1 and back for each visible answer frame and chains them
     * one after another, starting after 5 s. When the chain ends, it sets a 3 s delay on itself
     * and restarts, until detached is set.
     */
    private void pulseAnswers() {
        List<Animator> list = new ArrayList<>();

        for (final View view : new View[]{frameAnswer1, frameAnswer2, frameAnswer3}) {
            if (view.getVisibility() == View.VISIBLE) {
                // Starts and ends at the view's current scale, so the pulse returns to where it
                // began.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.1f, view.getScaleX());
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1.1f, view.getScaleY());

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.setDuration(300);
                list.add(animatorSet);
            }
        }

        AnimatorSet animatorSetNext = new AnimatorSet();
        animatorSetNext.setStartDelay(5000);
        animatorSetNext.playSequentially(list);
        animatorSetNext.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (detached) return;
                // Changing the start delay on the finished set means every repeat after the first
                // waits 3 s instead of 5 s.
                animation.setStartDelay(3000);
                animation.start();
            }
        });
        animatorSetNext.start();
    }

    /**
     * Prints the text with the typewriter view. When printing ends, showContinueLabel fades the
     * label in, and that is what sets textFinished.
     */
    private void showPersonText(String text) {
        personText.setText(text);
        personText.setFinishPrintRunnable(this::showContinueLabel);
        personText.printText(true);
    }

    /**
     * Handles a chosen answer from either the button list or the carousel. Premium answers play a
     * burst and dismiss after 700 ms. Paid answers spend gems, fly a gem to the price label, then
     * play the reaction and close. Free answers play the reaction first, then a white burst, then
     * dismiss. The level argument receives the branch id.
     */
    private void onAnswerSelected(View answerView, View gemsTxt, ViewGroup animationRoot, String level, String tailId, int gemsToSpend, boolean premium, final String emotionBonusType) {
        if (tutorialHandAnimation != null) {
            tutorialHandAnimation.cancel();
            tutorialHand.setVisibility(View.INVISIBLE);
        }

        // Premium answers skip the balance check. For example, a price of 3 with a balance of 2
        // posts NotEnoughGemsEvent and returns with the click listeners still set, so the user can
        // try again.
        if (!premium && AppPreferences.getDiamonds() < gemsToSpend) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughGems);
            EventBus.getDefault().post(new NotEnoughGemsEvent());
            return;
        }

        // Removing the listeners here keeps a second tap from paying or unlocking again while the
        // animations run.
        answerView.setOnClickListener(null);
        frameAnswer1.setOnClickListener(null);
        frameAnswer2.setOnClickListener(null);
        frameAnswer3.setOnClickListener(null);

        // One particular slide of story2 sets a story-specific flag when answered
        boolean specialAnswer =
                storyId != null &&
                storyId.equals("story2") &&
                slide.getSlide().getId().equals("2020.10.21_12.45.11.284");

        // The unlock and the conversation flag are saved before any animation, so they persist
        // even if the dialog closes while the animation plays.
        AppPreferences.saveUnlockedTail(level, tailId, true);
        // Sets the same per-conversation flag that advanceDialog sets when a conversation ends
        // without a branch.
        AppPreferences.setBooleanByKey(conversation.getId(), true);

        AnimationListener.Stop gemFlightStopListener = null;
        View.OnClickListener emotionAnimationListener;

        if (premium) {
            if (specialAnswer) {
                AppPreferences.setUseStory2AlternativeIntro(true);
            }

            // Cleared now so that the delayed onBackClick from dismissLater actually dismisses.
            choosingAnswer = false;

            showAnswerEffect(answerView, animationRoot, true, false);

            emotionAnimationListener = listenerView -> dismissLater(answerView, listenerView);
        } else {
            if (gemsToSpend > 0) {
                GameEventLogger.logLevelEvent("new_crystals_spent_branch", AppPreferences.getLastStartedAnalyticsSlide());

                // The returned amount is logged only when it is positive.
                int gemsForAnalytics = AppPreferences.consumeLoggingGems(gemsToSpend);
                if (gemsForAnalytics > 0) {
                    GameEventLogger.logGemsUsedStory(storyId, gemsForAnalytics);
                }

                // useGemsAnswer returns a count that is logged only at the listed values. For
                // example, 5 logs "GemsAnswerUsed5" and 4 logs nothing.
                int gemsAnswerUsed = AppPreferences.useGemsAnswer();

                if (gemsAnswerUsed == 1 || gemsAnswerUsed == 2 || gemsAnswerUsed == 3 || gemsAnswerUsed == 5 || gemsAnswerUsed == 10 || gemsAnswerUsed == 15 || gemsAnswerUsed == 25 || gemsAnswerUsed == 50) {
                    GameEventLogger.logSimpleEvent("GemsAnswerUsed" + gemsAnswerUsed);
                }

                // A gems-spent burst uses the purple tint in showAnswerEffect.
                showAnswerEffect(answerView, animationRoot, true, false);
                answerView.setClickable(false);

                // Spending happens after the unlock was saved. The balance check above ensures the
                // balance covers gemsToSpend.
                AppPreferences.spendDiamonds(null, null, gemsToSpend);
                AchievementManager.updateAchievement200();

                AppPreferences.addExperience(5);

                if (specialAnswer) {
                    AppPreferences.setUseStory2AlternativeIntro(true);
                }

                final String finalEmotionBonusType = emotionBonusType;
                // After the gem lands, the reaction plays and then onGemGainFinished clears
                // choosingAnswer and closes. This path returns before the shared
                // playEmotionReaction call below.
                gemFlightStopListener = () -> showReactionAndFinish(finalEmotionBonusType);
                playEnergyFlight(gemsTxt, gemFlightStopListener);
                return;
            }

            if (specialAnswer) {
                AppPreferences.setUseStory2AlternativeIntro(true);
            }

            // For free answers the reaction plays first. onFreeAnswerChosen then shows a white
            // burst and dismisses.
            emotionAnimationListener = view -> onFreeAnswerChosen(answerView, animationRoot, view);
        }

        playEmotionReaction(emotionBonusType, emotionAnimationListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the per-frame ticker. It runs until onDetachedFromWindow removes it.
        handler.post(energyTicker);
    }

    @Override
    public void onDetachedFromWindow() {
        // Checks registration first, so a second detach does not unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(energyTicker);

        if (tutorialHandAnimation != null) {
            tutorialHandAnimation.cancel();
            tutorialHandAnimation = null;
        }

        // Records that the tutorial hint was shown, so showBranch skips the hand and the 1-gem
        // price on later branches.
        if (hintPending) {
            AppPreferences.markTutorialBranchUnlocked();
        }

        // Stops the pulse loops in pulseAnswers and pulsePayButton from restarting.
        detached = true;

        super.onDetachedFromWindow();
    }

    /**
     * Runs on every 16 ms tick. While the flight container is visible, each tick spawns a new
     * spark burst at the gem's current position, so the sparks trail the moving gem.
     */
    private void updateEnergyAnimation() {
        if (animationContainer.getVisibility() == View.VISIBLE) {
            startEnergyAnimation();
        }
    }

    /**
     * Creates an emitter for one drawable, centred in chooseImageParticleContainer. It is kept in
     * particles so clearParticles can stop it later.
     */
    private void spawnParticle(int particleResId) {
        ParticleEmitter emitter = new ParticleEmitter(
                chooseImageParticleContainer,
                50,
                ResourcesCompat.getDrawable(App.getInstance().getResources(), particleResId, null),
                3500)
                .setMotion(0.025f, 0.05f, 0, 365, 0.5f, 1f, 255, 255)
                .setFadeDuration(200L);
        emitter.emit(
                chooseImageParticleContainer,
                Gravity.CENTER,
                5,
                0);
        particles.add(emitter);
    }

    /**
     * Clears first so that rebinding a choice does not stack emitters. Then it adds one emitter
     * for each of eight drawables.
     */
    private void spawnChooseParticles() {
        clearParticles();

        spawnParticle(2131231131);
        spawnParticle(2131231132);
        spawnParticle(2131231133);
        spawnParticle(2131231134);
        spawnParticle(2131231135);
        spawnParticle(2131231136);
        spawnParticle(2131231137);
        spawnParticle(2131231138);
    }

    /**
     * Returns an angle in [0, 360) measured from straight down on screen, where y grows downward.
     * Examples: a target directly below gives 0, right gives 90, above gives 180 and left gives
     * 270 (-90 wrapped by adding 360).
     */
    public static float angleDegrees(float x1, float y1, float x2, float y2) {
        double angleRadians = Math.atan2(y2 - y1, x2 - x1) ;
        double angleDegrees = 90 - Math.toDegrees ( angleRadians ) ;
        return ( float ) ( angleDegrees < 0 ? angleDegrees + 360 : angleDegrees ) ;
    }

    /**
     * When answerView is a ViewGroup, a one-shot burst of 50 particles comes out of it into
     * animationRoot, tinted purple if gems were spent and white otherwise. With finish set, the
     * dialog closes after the same 700 passed to the emitter. Otherwise it closes at once.
     */
    private void showAnswerEffect(View answerView, ViewGroup animationRoot, boolean gemsSpent, boolean finish) {
        int gemColor = Color.parseColor(gemsSpent ? "#920090" : "#FFFFFF");
        Context context = App.getInstance();

        if (answerView instanceof ViewGroup) {
            ParticleEmitter particleEmitter = new ParticleEmitter(
                    animationRoot,
                    50,
                    ResourcesCompat.getDrawable(context.getResources(), 2131231892, null),
                    700);
            particleEmitter
                    .setFadeDuration(200)
                    .addInitializer((particle, random) -> tintParticle(gemColor, particle, random))
                    .setSpeedRange(0.1f, 0.25f)
                    .setScale(0.2f, 0.5f)
                    .oneShot(answerView, 50);

            if (finish) {
                answerView.postDelayed(this::onBackClick, 700);
            }
        } else if (finish) {
            onBackClick();
        }
    }

    /**
     * Stops each emitter, forgets it, and removes any particle views still left in the container.
     */
    private void clearParticles() {
        for (ParticleEmitter emitter : particles) {
            emitter.stop();
        }
        particles.clear();

        chooseImageParticleContainer.removeAllViews();
    }

    /**
     * For example, 60 dp at density 3 gives 180 px.
     */
    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns true only when the current line is the last one and the branch uses buttons (no tail
     * images). In that case the line's text becomes the question instead of being printed. For
     * example, with 4 lines, index 2 gives 3 < 4 and returns false at once, leaving the views
     * alone.
     */
    private boolean showBranch(String question) {
        if (dialogIndex + 1 < dialogs.size()) return false;

        Branch2 branch = conversation.getBranch();

        // A null branch or a carousel-style branch hides both branch layouts. The carousel itself
        // appears later, from advanceDialog.
        if (branch == null || branch.getTail1Image() != null) {
            branchFrame.setVisibility(View.GONE);
            chooseContainer.setVisibility(View.GONE);
            return false;
        }

        branchFrame.setVisibility(View.VISIBLE);

        // The hint text appears 2 s after the buttons.
        branchFrame.postDelayed(this::showHint, 2000);

        int normal = Color.parseColor("#b44f30");

        branchQuestion.setText(question);

        float density = App.getInstance().getResources().getDisplayMetrics().density;

        // Auto-size bounds in dp (unit 1) with a step of 1. For example, a 48 px text size at
        // density 3 is 16 dp, giving a minimum of 8 and a maximum of 24. Only premium and paid
        // answers use these bounds.
        int minTextSize = (int) (answer1.getTextSize() * 0.5f / density);
        int maxTextSize = (int) (answer1.getTextSize() * 1.5f / density);

        // Last answer with a gem price, used for the tutorial hint
        View view = null;
        TextView view1 = null;

        // Each answer slot is hidden when its label is empty. Otherwise it is styled as premium
        // (crown), paid (price label) or free (plain colour and background).
        String branchLabel1 = branch.getLocalizedTail1Answer();
        if (TextUtils.isEmpty(branchLabel1)) {
            frameAnswer1.setVisibility(View.GONE);
        } else {
            frameAnswer1.setVisibility(View.VISIBLE);

            answer1.setText(branchLabel1);

            if (branch.isPremium1()) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer1, minTextSize, maxTextSize, 1, 1);

                gemsAnswerPrice1.setVisibility(View.GONE);
                premiumAnswer1Crown.setVisibility(View.VISIBLE);
                space1.setVisibility(View.VISIBLE);
                answer1.setTextColor(Color.WHITE);
                frameAnswer1.setBackgroundResource(R.drawable.talk_answer_bg_premium_selector);
            } else if (branch.getPrice1() > 0) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer1, minTextSize, maxTextSize, 1, 1);

                premiumAnswer1Crown.setVisibility(View.GONE);
                space1.setVisibility(View.VISIBLE);

                gemsAnswerPrice1.setVisibility(View.VISIBLE);
                gemsAnswerPrice1.setText(String.valueOf(branch.getPrice1()));
                answer1.setTextColor(Color.WHITE);
                frameAnswer1.setBackgroundResource(R.drawable.talk_answer_bg_gem_selector);

                view = frameAnswer1;
                view1 = gemsAnswerPrice1;
            } else {
                premiumAnswer1Crown.setVisibility(View.GONE);
                space1.setVisibility(View.GONE);
                gemsAnswerPrice1.setVisibility(View.GONE);
                answer1.setTextColor(normal);
                frameAnswer1.setBackgroundResource(R.drawable.talk_answer_bg_selector);
            }

            // A listener is set only on visible answers. The click handler decides between the
            // premium prompt and onAnswerSelected.
            frameAnswer1.setOnClickListener(v ->  onAnswer1Click(branch, v));
        }

        String branchLabel2 = branch.getLocalizedTail2Answer();
        if (TextUtils.isEmpty(branchLabel2)) {
            frameAnswer2.setVisibility(View.GONE);
        } else {
            frameAnswer2.setVisibility(View.VISIBLE);

            answer2.setText(branchLabel2);

            if (branch.isPremium2()) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer2, minTextSize, maxTextSize, 1, 1);

                gemsAnswerPrice2.setVisibility(View.GONE);
                premiumAnswer2Crown.setVisibility(View.VISIBLE);
                space2.setVisibility(View.VISIBLE);
                answer2.setTextColor(Color.WHITE);
                frameAnswer2.setBackgroundResource(R.drawable.talk_answer_bg_premium_selector);
            } else if (branch.getPrice2() > 0) {
                view = frameAnswer2;
                view1 = gemsAnswerPrice2;

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer2, minTextSize, maxTextSize, 1, 1);

                premiumAnswer2Crown.setVisibility(View.GONE);
                space2.setVisibility(View.VISIBLE);

                gemsAnswerPrice2.setVisibility(View.VISIBLE);
                gemsAnswerPrice2.setText(String.valueOf(branch.getPrice2()));
                answer2.setTextColor(Color.WHITE);
                frameAnswer2.setBackgroundResource(R.drawable.talk_answer_bg_gem_selector);
            } else {
                premiumAnswer2Crown.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                gemsAnswerPrice2.setVisibility(View.GONE);
                answer2.setTextColor(normal);
                frameAnswer2.setBackgroundResource(R.drawable.talk_answer_bg_selector);
            }

            frameAnswer2.setOnClickListener(v -> onAnswer2Click(branch, v));
        }

        String branchLabel3 = branch.getLocalizedTail3Answer();
        if (TextUtils.isEmpty(branchLabel3)) {
            frameAnswer3.setVisibility(View.GONE);
        } else {
            frameAnswer3.setVisibility(View.VISIBLE);

            answer3.setText(branchLabel3);

            if (branch.isPremium3()) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer3, minTextSize, maxTextSize, 1, 1);

                gemsAnswerPrice3.setVisibility(View.GONE);
                premiumAnswer3Crown.setVisibility(View.VISIBLE);
                space3.setVisibility(View.VISIBLE);
                answer3.setTextColor(Color.WHITE);
                frameAnswer3.setBackgroundResource(R.drawable.talk_answer_bg_premium_selector);
            } else if (branch.getPrice3() > 0) {
                view = frameAnswer3;
                view1 = gemsAnswerPrice3;

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answer3, minTextSize, maxTextSize, 1, 1);

                premiumAnswer3Crown.setVisibility(View.GONE);
                space3.setVisibility(View.VISIBLE);

                gemsAnswerPrice3.setVisibility(View.VISIBLE);
                gemsAnswerPrice3.setText(String.valueOf(branch.getPrice3()));
                answer3.setTextColor(Color.WHITE);
                frameAnswer3.setBackgroundResource(R.drawable.talk_answer_bg_gem_selector);
            } else {
                premiumAnswer3Crown.setVisibility(View.GONE);
                space3.setVisibility(View.GONE);
                gemsAnswerPrice3.setVisibility(View.GONE);
                answer3.setTextColor(normal);
                frameAnswer3.setBackgroundResource(R.drawable.talk_answer_bg_selector);
            }

            frameAnswer3.setOnClickListener(v -> onAnswer3Click(branch, v));
        }
        // Blocks next and back until an answer path clears it.
        choosingAnswer = true;

        // Shown until markTutorialBranchUnlocked is called, and only for the last paid answer in
        // slot order. Its price label reads 1, and the click handlers charge 1 while the hand is
        // visible.
        if (!AppPreferences.isTutorialBranchUnlocked() && view != null && view1 != null) {
            hintPending = true;

            view1.setText(String.valueOf(1));

            View finalView1 = view;
            // Posted so the position is read on a later loop pass, after the visibility changes
            // above have been laid out.
            view.post(() ->  animateTutorialHand(finalView1));
        }

        pulseAnswers();

        return true;
    }

    /**
     * Opens the carousel for a branch with tail images. It fades out the speaker views, prefetches
     * up to three tail images, wires swipes to the arrow handlers, and shows the first tail 200 ms
     * later.
     */
    private void showChoice() {
        choosingAnswer = true;

        Branch2 branch = conversation.getBranch();

        chooseContainer.setVisibility(View.VISIBLE);
        dialogParticleView2.setVisibility(View.VISIBLE);

        ViewAnimator.animate(continueLabel, personImage, personText, personName, textBg, personNameBg)
                .duration(300)
                .alpha(personImage.getAlpha(), 0f)
                .start();

        String img1 = branchImageUrl(branch.getTail1Image());
        String img2 = branchImageUrl(branch.getTail2Image());
        String img3 = branchImageUrl(branch.getTail3Image());

        if (!TextUtils.isEmpty(img1)) {
            // fetch only warms Picasso's cache, so the later into(chooseImage) in bindChoice has
            // the image ready.
            Picasso.get().load(img1).fetch();
        }

        if (!TextUtils.isEmpty(img2)) {
            Picasso.get().load(img2).fetch();
        }

        if (!TextUtils.isEmpty(img3)) {
            Picasso.get().load(img3).fetch();
        }

        // A right swipe goes to the previous tail and a left swipe to the next one. Vertical
        // swipes do nothing.
        chooseContainer.setOnTouchListener(new SwipeListener(getContext()) {
            @Override
            public void onSwipeRight() {
                DialogTalk.this.onLeftClick();
            }

            @Override
            public void onSwipeLeft() {
                DialogTalk.this.onRightClick();
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeUp() {
            }
        });

        chooseContainer.postDelayed(() -> showBranchTail(branch), 200);
    }

    /**
     * Returns null for an empty name. Callers check the result with TextUtils.isEmpty before
     * loading.
     */
    private String branchImageUrl(String name) {
        if (TextUtils.isEmpty(name)) return null;
        float density = App.getInstance().getResources().getDisplayMetrics().density;

        String densityText =
                density < 1.1 ? "1.0" : ( density < 1.6 ? "1.5" : (density < 2.1 ? "2.0" : (density < 3.1 ? "3.0" : "4.0") ));

        return "https://cdn.talesapp.example//branch/" + storyId + "/" + name + "." + densityText + ".webp";
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * SRC_IN keeps the particle image's alpha and replaces its colour with the tint.
     */
    private static void tintParticle(int color, EmittedParticle particle, Random r) {
        particle.image.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    private void showTutorialHand() {
        tutorialHand.setVisibility(View.VISIBLE);
    }

    private void hideTutorialHand() {
        tutorialHand.setVisibility(View.GONE);
    }

    /**
     * Places the hand so its bottom edge meets the answer's top edge, in window coordinates. It
     * then bobs up by a quarter of its height and back every second until cancelled, showing
     * itself on start and hiding on stop.
     */
    private void animateTutorialHand(View answerView) {
        int[] pos = new int[2];
        answerView.getLocationInWindow(pos);
        tutorialHand.setY(pos[1] - tutorialHand.getHeight());

        tutorialHandAnimation = ViewAnimator.animate(tutorialHand)
                .duration(1000)
                .translationY(-(float) tutorialHand.getHeight() / 4f)
                .repeatCount(Animation.INFINITE)
                .repeatMode(Animation.REVERSE)
                .onStart(this::showTutorialHand)
                .onStop(this::hideTutorialHand)
                .start();
    }

    private void showHint() {
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * A premium answer without the premium purchase only posts ShowPremiumEvent, and the answer
     * stays selectable. The price passed on is 0 for free answers, 1 while the tutorial hand is
     * visible (for example, price 30 becomes 1), and the listed price otherwise.
     */
    private void onAnswer1Click(Branch2 branch, View answerView) {
        if (branch.isPremium1() && !AppPreferences.hasPremiumSku()) {
            EventBus.getDefault().post(new ShowPremiumEvent());
        } else {
            onAnswerSelected(
                    answerView,
                    gemsAnswerPrice1,
                    dialogParticleView,
                    branch.getId(),
                    branch.getTail1().getId(),
                    branch.getPrice1() == 0 ? 0 : tutorialHand.getVisibility() == View.VISIBLE ? 1 : branch.getPrice1(),
                    branch.isPremium1(),
                    branch.getType1());
        }
    }

    /**
     * Same rules as onAnswer1Click, for the second tail.
     */
    private void onAnswer2Click(Branch2 branch, View answerView) {
        if (branch.isPremium2() && !AppPreferences.hasPremiumSku()) {
            EventBus.getDefault().post(new ShowPremiumEvent());
        } else {
            onAnswerSelected(
                    answerView,
                    gemsAnswerPrice2,
                    dialogParticleView,
                    branch.getId(),
                    branch.getTail2().getId(),
                    branch.getPrice2() == 0 ? 0 : tutorialHand.getVisibility() == View.VISIBLE ? 1 : branch.getPrice2(),
                    branch.isPremium2(),
                    branch.getType2());
        }
    }

    /**
     * Same rules as onAnswer1Click, for the third tail.
     */
    private void onAnswer3Click(Branch2 branch, View answerView) {
        if (branch.isPremium3() && !AppPreferences.hasPremiumSku()) {
            EventBus.getDefault().post(new ShowPremiumEvent());
        } else {
            onAnswerSelected(
                    answerView,
                    gemsAnswerPrice3,
                    dialogParticleView,
                    branch.getId(),
                    branch.getTail3().getId(),
                    branch.getPrice3() == 0 ? 0 : tutorialHand.getVisibility() == View.VISIBLE ? 1 : branch.getPrice3(),
                    branch.isPremium3(),
                    branch.getType3());
        }
    }

    /**
     * The carousel always opens on tail1 without a slide, so it enters from below with the image
     * coming from the left.
     */
    private void showBranchTail(Branch2 branch) {
        switchChoice(branch.getTail1(), false, false);
    }

    /**
     * Ends the entrance transition and then pulses the pay button. Each repeat waits 3 s, until
     * detached is set.
     */
    private void pulsePayButton() {
        transitioning = false;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(choosePayButton, "scaleX", choosePayButton.getScaleX(), 1.1f, choosePayButton.getScaleX());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(choosePayButton, "scaleY", choosePayButton.getScaleY(), 1.1f, choosePayButton.getScaleY());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (detached) return;
                animation.setStartDelay(3000);
                animation.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Called from the middle of the slide animation, while the old content is invisible.
     */
    private void updateChoice(Tail choice) {
        bindChoice(choice);
    }

    private void endTransition() {
        transitioning = false;
    }

    private void clearTextWait() {
        textFinished = false;
    }

    /**
     * Runs when a speaker change starts fading out. Resetting textFinished makes taps during the
     * fade finish printing instead of advancing. The very first line also shows the loading view
     * until the portrait arrives.
     */
    private void onLineShown() {
        textFinished = false;

        if (dialogIndex == 0) {
            showLoading();
        }
    }

    /**
     * Sets a single-height text background and the speaker name, then loads the portrait into a
     * Picasso Target. On load or failure, the portrait fades in, the text views fade in and print
     * unless this line opens the branch, and dialogIndex advances.
     */
    private void showSpeaker(Personage personage, ConversationDialog dialog) {
        ViewGroup.LayoutParams layoutParams = textBg.getLayoutParams();
        layoutParams.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_85_dp);
        textBg.setLayoutParams(layoutParams);

        personName.setText(personage.getName());

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                personImage.setImageBitmap(bitmap);

                ViewAnimator.animate(personImage)
                        .duration(300)
                        .onStart(this::clearPersonText)
                        .fadeIn()
                        .start();

                // When this is the branch line, showBranch has already shown the question and
                // buttons, so the text views stay faded out.
                if (!showBranch(dialog.getText())) {
                    ViewAnimator.animate(personText, personName, textBg, personNameBg)
                            .duration(300)
                            .onStop(() -> showDialogText(dialog))
                            .fadeIn()
                            .start();
                }

                hideLoading();

                // Advancing only here means a tap during the load still refers to the line being
                // shown.
                dialogIndex++;
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // A failed load reuses the success path with no bitmap, so the conversation
                // continues without a portrait.
                onBitmapLoaded(null, null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            private void clearPersonText() {
                personText.setText("");
            }

            private void showDialogText(ConversationDialog dialog) {
                showPersonText(dialog.getText());
            }
        };

        // Keeps a strong reference to the target while the image loads
        personImage.setTag(target);

        float density = App.getInstance().getResources().getDisplayMetrics().density;

        String densityText =
                density < 1.1 ? "1.0" : ( density < 1.6 ? "1.5" : (density < 2.1 ? "2.0" : (density < 3.1 ? "3.0" : "4.0") ));

        Picasso.get().load(
                "https://files.talesapp.example/dialogs/" + storyId + "/" + personage.getImage() + "." + densityText + ".webp").into(target);

        // A speaker missing from the map keeps whatever text background was set before.
        Integer bgResId = speakerColors.get(dialog.getPersonageId());
        if (bgResId != null) {
            textBg.setImageResource(bgResId);
        }
    }

    /**
     * Fade-out curve for the sparks: progress t maps to 1 - t, for example 0.25 gives 0.75.
     */
    private static float invert(float input) {
        return 1 - input;
    }

    private Confetto createEnergyParticle(Random rnd) {
        // The second sprite argument is random from 0.3 up to but not including 0.8.
        return new BitmapSprite(energyBitmap, rnd.nextFloat() * 0.5f + 0.3f, 0f);
    }

    private void showReaction() {
        reactionView.setVisibility(View.VISIBLE);
    }

    /**
     * Each listener passed in here ignores its view argument, so null is passed.
     */
    private static void invokeListener(View.OnClickListener listener) {
        listener.onClick(null);
    }

    /**
     * Hiding the container also stops updateEnergyAnimation from spawning more sparks. This
     * happens before the next step runs.
     */
    private void finishEnergyAnimation(AnimationListener.Stop listener) {
        animationContainer.setVisibility(View.GONE);
        listener.onStop();
    }

    private void markTextDone() {
        textFinished = true;
    }

    /**
     * textFinished is set when the fade starts, so a tap during the fade already advances.
     */
    private void showContinueLabel() {
        ViewAnimator.animate(continueLabel)
                .duration(300)
                .onStart(this::markTextDone)
                .fadeIn()
                .start();
    }

    /**
     * 700 ms matches the burst started by showAnswerEffect.
     */
    private void dismissLater(View answerView, View clickedView) {
        answerView.postDelayed(this::onBackClick, 700);
    }

    private void onGemGainFinished(View view) {
        animationContainer.setVisibility(View.GONE);
        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
        // Must be cleared before onBackClick, which would otherwise return without dismissing.
        choosingAnswer = false;
        onBackClick();
    }

    private void showReactionAndFinish(String bonus) {
        playEmotionReaction(bonus, this::onGemGainFinished);
    }

    /**
     * Clears the guard, then shows a white burst and dismisses after it (finish is true).
     */
    private void onFreeAnswerChosen(View answerView, ViewGroup animationRoot, View view) {
        choosingAnswer = false;
        showAnswerEffect(answerView, animationRoot, false, true);
    }

    /**
     * Updates the carousel for one tail: image, text and arrows. The left arrow is hidden on tail1
     * and the right arrow on tail3; otherwise each arrow shows only if the neighbouring tail has a
     * label. It then styles the pay button and spawns particles for premium or paid tails.
     */
    private void bindChoice(Tail choice) {
        Branch2 branch = conversation.getBranch();

        boolean premium = false;
        int gemsPrice = 0;

        if (choice == branch.getTail1()) {
            String url = branchImageUrl(branch.getTail1Image());
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).into(chooseImage);
            } else {
                chooseImage.setImageBitmap(null);
            }

            chooseLeft.setVisibility(View.INVISIBLE);
            chooseText.setText(branch.getLocalizedTail1Answer());
            if (TextUtils.isEmpty(branch.getLocalizedTail2Answer())) {
                chooseRight.setVisibility(View.INVISIBLE);
            } else {
                chooseRight.setVisibility(View.VISIBLE);
            }

            premium = branch.isPremium1();
            gemsPrice = branch.getPrice1();
        } else if (choice == branch.getTail2()) {
            String url = branchImageUrl(branch.getTail2Image());
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).into(chooseImage);
            } else {
                chooseImage.setImageBitmap(null);
            }

            if (TextUtils.isEmpty(branch.getLocalizedTail1Answer())) {
                chooseLeft.setVisibility(View.INVISIBLE);
            } else {
                chooseLeft.setVisibility(View.VISIBLE);
            }
            chooseText.setText(branch.getLocalizedTail2Answer());
            if (TextUtils.isEmpty(branch.getLocalizedTail3Answer())) {
                chooseRight.setVisibility(View.INVISIBLE);
            } else {
                chooseRight.setVisibility(View.VISIBLE);
            }

            premium = branch.isPremium2();
            gemsPrice = branch.getPrice2();
        } else if (choice == branch.getTail3()) {
            String url = branchImageUrl(branch.getTail3Image());
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).into(chooseImage);
            } else {
                chooseImage.setImageBitmap(null);
            }

            if (TextUtils.isEmpty(branch.getLocalizedTail2Answer())) {
                chooseLeft.setVisibility(View.INVISIBLE);
            } else {
                chooseLeft.setVisibility(View.VISIBLE);
            }
            chooseText.setText(branch.getLocalizedTail3Answer());
            chooseRight.setVisibility(View.INVISIBLE);

            premium = branch.isPremium3();
            gemsPrice = branch.getPrice3();
        } else {
            chooseLeft.setVisibility(View.INVISIBLE);
            chooseText.setText("");
            chooseRight.setVisibility(View.INVISIBLE);
        }

        int normal = Color.parseColor("#b44f30");

        if (premium) {
            gemsAnswerPrice.setVisibility(View.GONE);
            premiumAnswerCrown.setVisibility(View.VISIBLE);
            chooseSpace.setVisibility(View.VISIBLE);
            chooseAnswer.setTextColor(Color.WHITE);
            choosePayButton.setBackgroundResource(R.drawable.talk_answer_bg_premium_selector);
        } else {
            premiumAnswerCrown.setVisibility(View.GONE);
            if (gemsPrice > 0) {
                chooseSpace.setVisibility(View.VISIBLE);
                gemsAnswerPrice.setVisibility(View.VISIBLE);
                gemsAnswerPrice.setText(String.valueOf(gemsPrice));
                chooseAnswer.setTextColor(Color.WHITE);
                choosePayButton.setBackgroundResource(R.drawable.talk_answer_bg_gem_selector);
            } else {
                chooseSpace.setVisibility(View.GONE);
                gemsAnswerPrice.setVisibility(View.GONE);
                chooseAnswer.setTextColor(normal);
                choosePayButton.setBackgroundResource(R.drawable.talk_answer_bg_selector);
                // Free answers get no particles
                return;
            }
        }

        spawnChooseParticles();
    }

    /**
     * Shows a tail in the carousel. Without animation it binds at once, places the frame two
     * margins below and the arrows and image one margin out, then slides everything in over 200 ms
     * and starts the pay pulse. With animation it slides the old content out, rebinds, slides the
     * new content in, and then clears transitioning.
     */
    private void switchChoice(Tail choice, boolean right, boolean animated) {
        clearParticles();

        currentTail = choice;
        int margin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_128_dp);

        AnimationBuilder animation;
        AnimationListener.Stop onAfterUpdate;
        if (!animated) {
            bindChoice(choice);
            frameChoose.setTranslationY(2 * margin);
            chooseLeft.setTranslationX(-margin);
            chooseRight.setTranslationX(margin);
            // With right set, the image enters from the left, because the target position below is
            // -margin.
            chooseImageContainer.setTranslationX(right ? margin : -margin);

            animation = ViewAnimator.animate(frameChoose)
                    .translationY(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseLeft)
                    .translationX(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseRight)
                    .translationX(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseImageContainer)
                    .translationX(right ? -margin : margin, 0)
                    .alpha(0, 1, 1)
                    .duration(200);
            onAfterUpdate = this::pulsePayButton;
        } else {
            // Set before the animation so that taps during the 400 ms round trip are ignored.
            transitioning = true;
            // Slide the current choice out, rebind, then slide the new one in
            animation = ViewAnimator.animate(frameChoose)
                    .translationY(2 * margin)
                    .alpha(1, 1, 1, 0)
                    .duration(200)
                    .andAnimate(chooseLeft)
                    .translationX(-margin)
                    .alpha(1, 1, 1, 0)
                    .duration(200)
                    .andAnimate(chooseRight)
                    .translationX(margin)
                    .alpha(1, 1, 1, 0)
                    .duration(200)
                    .andAnimate(chooseImageContainer)
                    .translationX(0, right ? margin : -margin)
                    .alpha(1, 1, 0)
                    .duration(200)
                    .onStop(() -> updateChoice(choice))
                    .thenAnimate(frameChoose)
                    .translationY(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseLeft)
                    .translationX(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseRight)
                    .translationX(0)
                    .alpha(0, 1, 1, 1)
                    .duration(200)
                    .andAnimate(chooseImageContainer)
                    .translationX(right ? -margin : margin, 0)
                    .alpha(0, 1, 1)
                    .duration(200);
            onAfterUpdate = this::endTransition;
        }

        animation.onStop(onAfterUpdate).start();
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows line dialogIndex. A new known speaker goes through the fade-out and showSpeaker.
     * Otherwise the text is reprinted in place, with a narrator layout when the personage is
     * missing. After the last line it opens the carousel or closes the conversation.
     */
    private void advanceDialog() {
        Branch2 branch = conversation.getBranch();

        if (dialogIndex < dialogs.size()) {
            ConversationDialog dialog = dialogs.get(dialogIndex);

            if (dialog == null) {
                return;
            }

            Personage personage = personages.get(dialog.getPersonageId());
            // lastSpeakerId is updated now, before the portrait loads, and dialogIndex is raised
            // later in showSpeaker.
            if (personage != null && !dialog.getPersonageId().equals(lastSpeakerId)) {
                ViewAnimator.animate(continueLabel, personImage, personText, personName, textBg, personNameBg)
                        .duration(300)
                        .alpha(personImage.getAlpha(), 0f)
                        .onStart(this::onLineShown)
                        .onStop(() -> showSpeaker(personage, dialog))
                        .start();
                lastSpeakerId = dialog.getPersonageId();
            } else {
                if (personage == null) {
                    // Narrator lines get a double-height text background, the name "...", and no
                    // portrait.
                    ViewGroup.LayoutParams layoutParams = textBg.getLayoutParams();
                    layoutParams.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_85_dp) * 2;
                    textBg.setLayoutParams(layoutParams);

                    // On the first line nothing has faded the text views in yet, so this does it.
                    if (dialogIndex == 0) {
                        ViewAnimator.animate(personText, personName, textBg, personNameBg)
                                .duration(300)
                                .fadeIn()
                                .start();
                    }

                    personName.setText("...");
                    personImage.setImageDrawable(null);

                    hideLoading();

                    lastSpeakerId = "";
                }

                ViewAnimator.animate(continueLabel)
                        .duration(300)
                        .onStart(this::clearTextWait)
                        .fadeOut()
                        .start();

                personText.setText("");

                // A button branch takes this last line as its question. Otherwise the line is
                // printed.
                if (!showBranch(dialog.getText())) {
                    showPersonText(dialog.getText());
                }

                // The same-speaker path advances at once, unlike the speaker-change path.
                dialogIndex++;
            }
        } else {
            // A button branch never gets here from a tap, because choosingAnswer blocks
            // onNextClick once showBranch has opened it.
            if (branch != null && branch.getTail1Image() != null) {
                showChoice();
            } else {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.StoryDialogFinished);

                AppPreferences.setBooleanByKey(conversation.getId(), true);

                // Cleared so that onBackClick dismisses.
                choosingAnswer = false;
                onBackClick();
            }
        }
    }

    /**
     * A null or unknown type calls the listener at once and records nothing. A known type records
     * the emotion, shows its icon and "<text> +1", and pops the reaction from scale 0 to 1.1 to 1
     * over 200 ms. It then moves it for 1 s while it fades, and finally calls the listener.
     */
    private void playEmotionReaction(String emotionBonusType, View.OnClickListener listener) {
        if (emotionBonusType == null) {
            listener.onClick(null);
            return;
        }

        CharSequence emotionText;
        int drawableResId;
        int mod;

        switch (emotionBonusType) {
            case "Dislike":
                drawableResId = 2131232036;
                emotionText = App.getInstance().getString(R.string.emotion_dislike);
                AppPreferences.addEmotion("Dislike");
                // mod only picks the direction: 0 for Dislike and 1 for the others.
                mod = 0;
                break;
            case "Romantic":
                drawableResId = 2131232038;
                emotionText = App.getInstance().getString(R.string.emotion_romantic);
                AppPreferences.addEmotion("Romantic");
                mod = 1;
                break;
            case "Brain":
                drawableResId = 2131232035;
                emotionText = App.getInstance().getString(R.string.emotion_brain);
                AppPreferences.addEmotion("Brain");
                mod = 1;
                break;
            case "Power":
                drawableResId = 2131232037;
                emotionText = App.getInstance().getString(R.string.emotion_power);
                AppPreferences.addEmotion("Power");
                mod = 1;
                break;
            case "Style":
                drawableResId = 2131232039;
                emotionText = App.getInstance().getString(R.string.emotion_style);
                AppPreferences.addEmotion("Style");
                mod = 1;
                break;
            default:
                listener.onClick(null);
                return;
        }

        reactionView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        reactionView.setText(String.format("%s +1", emotionText));

        // Dislike drops down, every other emotion flies up
        ViewAnimator.animate(reactionView)
                .duration(200)
                .scale(0f, 1.1f, 1f)
                .onStart(this::showReaction)
                .thenAnimate(reactionView)
                .interpolator(new AccelerateInterpolator())
                .duration(1000)
                .translationY((mod == 0 ? 1 : -1) * App.getInstance().getResources().getDisplayMetrics().heightPixels / 4f)
                .alpha(1f, 0f)
                .onStop(() -> invokeListener(listener))
                .start();
    }

    /**
     * Flies the gem image from diamondBox to toView, both in window coordinates, then calls
     * stopListener through finishEnergyAnimation. While the container is visible, the per-frame
     * ticker adds trailing sparks.
     */
    public void playEnergyFlight(View toView, AnimationListener.Stop stopListener) {
        int[] from = new int[2];
        int[] to = new int[2];

        diamondBox.getLocationInWindow(from);
        toView.getLocationInWindow(to);

        animationContainer.setVisibility(View.VISIBLE);
        energyAnimationImage.setAlpha(1f);
        energyAnimationImage.setX(from[0]);
        energyAnimationImage.setY(from[1]);

        float deltaX = from[0] - to[0];
        float deltaY = from[1] - to[1];
        // Path length is the straight-line distance in whole pixels, with one keyframe per pixel.
        int num = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

        // Amplitude is distance/15, and q = distance/(2π) makes sin(i/q) complete exactly one
        // cycle. For example, 300 px gives a 20 px amplitude and q ≈ 47.7 over i = 0 to 299.
        float n = (float) num / 15f;
        float q = (float) (num / (2 * Math.PI));

        float[] xValue = new float[num];
        float[] yValues = new float[num];

        // Sine-wave path along the vertical axis; the container is rotated toward the target
        for (int i = 0; i < num; i++) {
            xValue[i] = (from[0] + (float) Math.sin(i / q) * n);
            yValues[i] = (from[1] + i);
        }

        // Rotation happens around the start point, so the path still begins at the diamond box.
        animationContainer.setPivotX(from[0]);
        animationContainer.setPivotY(from[1]);

        // angleDegrees is 0 when the target is straight below. Rotating by the negative value
        // turns the downward path toward the target, since positive view rotation is clockwise on
        // screen. For example, a target to the right gives -90.
        float angle = -angleDegrees(from[0], from[1], to[0], to[1]);

        animationContainer.setRotation(angle);
        // The counter-rotation keeps the gem image upright while its container is turned.
        energyAnimationImage.setRotation(-angle);

        ViewAnimator.animate(energyAnimationImage)
                .translationX(xValue)
                .translationY(yValues)
                .duration(1000)
                .interpolator(new LinearInterpolator())
                .onStop(() -> finishEnergyAnimation(stopListener))
                .start();
    }

    /**
     * Called every tick while the flight is visible. Each call emits sparks for 50 ms at 800 per
     * second (about 40 sparks) from a single point at the gem's translation. Each spark lives 400
     * ms and fades through invert.
     */
    public void startEnergyAnimation() {
        if (energyBitmap == null) {
            energyBitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131231895);
        }

        int centerX = (int) (energyAnimationImage.getTranslationX() - (energyAnimationImage.getWidth() / 200f));
        int baseY = (int) (energyAnimationImage.getTranslationY() + (energyAnimationImage.getHeight() / 2f));

        // 60 dp × 0.3 = 18 dp, which is 54 px at density 3. It is used as the deviation for both
        // velocity axes.
        float xVariation = dpToPx(60) * 0.3f;

        ConfettiSource startPositionSupplier = new ConfettiSource(
                centerX,
                baseY,
                centerX,
                baseY);

        Interpolator interpolator = DialogTalk::invert;

        ConfettoGenerator particleFactory = this::createEnergyParticle;

        new ConfettiManager(getContext(), particleFactory, startPositionSupplier, particleContainer)
                .setEmissionDuration(50)
                .setEmissionRate(800)
                .enableFadeOut(interpolator)
                .setVelocityX(0, xVariation)
                .setVelocityY(0, xVariation)
                .setTTL(400)
                .animate();
    }

    /**
     * Posts ShowGemsShopEvent and leaves opening the shop to its subscriber.
     */
    @OnClick
    void onGemsShopClick() {
        EventBus.getDefault().post(new ShowGemsShopEvent());
    }


    /**
     * Ignored during a slide or when the arrow is hidden. It steps back from tail3 to tail2 or
     * from tail2 to tail1; from tail1 it returns without changing anything.
     */
    @OnClick
    void onLeftClick() {
        if (transitioning || chooseLeft.getVisibility() == View.INVISIBLE) return;

        Branch2 branch = conversation.getBranch();

        Tail newChoice;

        if (currentTail == branch.getTail2()) {
            newChoice = branch.getTail1();
        } else if (currentTail == branch.getTail3()) {
            newChoice = branch.getTail2();
        } else {
            return;
        }

        switchChoice(newChoice, true, true);
    }

    /**
     * Ignored during a slide or when the arrow is hidden. It steps forward from tail1 to tail2 or
     * from tail2 to tail3; from tail3 it returns without changing anything.
     */
    @OnClick
    void onRightClick() {
        if (transitioning || chooseRight.getVisibility() == View.INVISIBLE) return;

        Branch2 branch = conversation.getBranch();

        Tail newChoice;

        if (currentTail == branch.getTail2()) {
            newChoice = branch.getTail3();
        } else if (currentTail == branch.getTail1()) {
            newChoice = branch.getTail2();
        } else {
            return;
        }

        switchChoice(newChoice, false, true);
    }

    /**
     * Pays for or picks the carousel's current tail using that tail's premium flag, price and
     * emotion. Pricing matches the answer buttons, and the burst goes into dialogParticleView2.
     */
    @OnClick
    void OnChooseClick(View payButton) {
        Branch2 branch = conversation.getBranch();

        boolean premium = false;
        int gemsPrice = 0;
        String emotion = null;

        if (currentTail == branch.getTail1()) {
            premium = branch.isPremium1();
            gemsPrice = branch.getPrice1();
            emotion = branch.getType1();
        } else if (currentTail == branch.getTail2()) {
            premium = branch.isPremium2();
            gemsPrice = branch.getPrice2();
            emotion = branch.getType2();
        } else if (currentTail == branch.getTail3()) {
            premium = branch.isPremium3();
            gemsPrice = branch.getPrice3();
            emotion = branch.getType3();
        } else {
            return;
        }

        if (premium && !AppPreferences.hasPremiumSku()) {
            EventBus.getDefault().post(new ShowPremiumEvent());
        } else {
            onAnswerSelected(
                    payButton,
                    gemsAnswerPrice,
                    dialogParticleView2,
                    branch.getId(),
                    currentTail.getId(),
                    gemsPrice == 0 ? 0 : tutorialHand.getVisibility() == View.VISIBLE ? 1 : gemsPrice,
                    premium, emotion);
        }
    }

    /**
     * Blocked while choosingAnswer is set. Every path that finishes an answer clears it before
     * calling here.
     */
    @OnClick
    void onBackClick() {
        if (choosingAnswer) return;
        dismiss();
    }

    /**
     * While a line is still printing, the first tap calls finishPrinting. Once textFinished is
     * set, the next tap moves on.
     */
    @OnClick
    void onNextClick() {
        if (choosingAnswer) return;

        if (!textFinished) {
            personText.finishPrinting();
        } else {
            textFinished = false;
            advanceDialog();
        }
    }

    @Subscribe
    public void onDiamondCountChangedEvent(PositionHolder event) {
        totalDiamonds.setText(String.valueOf(event.getPosition()));
    }
}
