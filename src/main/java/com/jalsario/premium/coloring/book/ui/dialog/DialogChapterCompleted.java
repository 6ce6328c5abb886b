/*
 * Shows a dimmed dialog for a finished chapter: the chapter's title, its number in Roman numerals,
 * its image, a reward of one key and ten coins, and the stored totals next to it. The constructor
 * binds the views, hides parts of the toolbar, fills in the texts and starts a two-step fade-in.
 * When the fade-in ends, the flying key and coin icons move onto the toolbar icons, and each
 * landing raises its total text. The stored balances change only when the dialog leaves the
 * window, so the texts show the reward before it is saved.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;

import app.support.AppPreferences;
import app.support.DailyBonusHelper;
import app.support.SoundManager;
import app.support.StoryLoader;

import java.util.Locale;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

/**
 * Silences the lint warning about resource ids being used inside the binding annotations below.
 */
@SuppressLint("NonConstantResourceId")
public class DialogChapterCompleted extends AppCompatDialog {
    @BindView(R.id.winRoot)
    ViewGroup root;

    /**
     * Toolbar key icon. Its position on screen is where the flying key icon ends up.
     */
    @BindView(R.id.menuKeyIcon)
    ImageView menuKeyIcon;

    /**
     * Toolbar coin icon. Its position on screen is where the flying coin icon ends up.
     */
    @BindView(R.id.menuCoinIcon)
    ImageView menuCoinIcon;

    @BindView(R.id.keyIcon)
    ImageView keyIcon;

    @BindView(R.id.coinIcon)
    ImageView coinIcon;

    /**
     * Flying copies of the reward icons. Each moves to its toolbar icon and is hidden when it
     * lands.
     */
    @BindView(R.id.animateKeyIcon)
    ImageView animateKeyIcon;

    @BindView(R.id.animateCoinIcon)
    ImageView animateCoinIcon;

    /**
     * Toolbar total texts. They start at the stored values and later show the stored value plus
     * the reward.
     */
    @BindView(R.id.totalKeys)
    TextView totalKeys;

    @BindView(R.id.totalCoins)
    TextView totalCoins;

    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;

    /**
     * Reward amount texts, shown as "+1" and "+10".
     */
    @BindView(R.id.keysCount)
    TextView keysCount;

    @BindView(R.id.coinsCount)
    TextView coinsCount;

    @BindView(R.id.continueButton)
    View continueBtn;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.backButton)
    View backBtn;

    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;

    @BindView(R.id.settings)
    View settingsBtn;

    @BindView(R.id.energyBox)
    ViewGroup energyBox;

    @BindView(R.id.storyTitle)
    TextView storyTitle;

    @BindView(R.id.chapterPart)
    TextView chapterPart;

    public DialogChapterCompleted(Context context, BaseStory story, Chapter chapter) {
        // The content view must be set before ButterKnife.bind, because the binding looks up its
        // views inside that content.
        super(context, R.style.ScaleInOutDialog);

        setContentView(R.layout.dialog_chapter_completed);
        ButterKnife.bind(this);
        // The shared layout has toolbar controls that this dialog doesn't use. Hiding them leaves
        // only the key, coin and diamond totals.
        backBtn.setVisibility(View.GONE);
        toolbarAchievementsRoot.setVisibility(View.GONE);
        settingsBtn.setVisibility(View.GONE);
        energyBox.setVisibility(View.GONE);

        // Dims the screen behind to 80% and makes the window background transparent. dimAmount
        // only takes effect together with FLAG_DIM_BEHIND.
        Window window = getWindow();
        window.getAttributes().dimAmount = 0.8F;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        storyTitle.setText(chapter.getTitle());
        // The chapter number is its 1-based position in the story's list, written in Roman
        // numerals. For example, the third chapter has index 2, so 3 goes into the chapter_pattern
        // string. If the chapter is not in the list, indexOf returns -1 and 0 is passed on.
        String chapterString = String.format(App.getInstance().getString(R.string.chapter_pattern), DailyBonusHelper.toRoman(story.getChapters().indexOf(chapter) + 1));
        chapterPart.setText(chapterString);
        StoryLoader.getInstance().loadStoryImage(image, story.getId(), chapter.getImage());

        // The same amounts are also hard-coded in onCoinAnimationEnd, onKeyAnimationEnd and
        // onDetachedFromWindow, so change all of them together.
        int keys = 1;
        int coins = 10;
        keysCount.setText(String.format(Locale.getDefault(), "+%d", keys));
        coinsCount.setText(String.format(Locale.getDefault(), "+%d", coins));

        // These totals are read before the reward is saved.
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));

        playRewardAnimation();
    }

    /**
     * Fades in the reward icons and counts together for 500 ms, then the continue button for
     * another 500 ms. Only after both steps does onStop start the flying icons.
     */
    private void playRewardAnimation() {
        ViewAnimator
                .animate(keyIcon, animateKeyIcon, keysCount, coinIcon, animateCoinIcon, coinsCount)
                .duration(500)
                .alpha(0, 1)
                .thenAnimate(continueBtn)
                .duration(500)
                .alpha(0, 1)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Posting moves the position measurement out of the animation callback and
                        // onto a later pass of each view's UI queue.
                        menuKeyIcon.post(this::animateKeyToMenu);
                        menuCoinIcon.post(this::animateCoinToMenu);
                    }

                    // The translation is the distance on screen from the flying icon to the
                    // toolbar icon. For example, a toolbar icon at (900, 60) and a flying icon at
                    // (500, 700) give x +400 and y -640. The move starts after 500 ms and speeds
                    // up over 1000 ms.
                    private void animateCoinToMenu() {
                        int[] val = new int[2];
                        int[] loc = new int[2];
                        menuCoinIcon.getLocationOnScreen(val);
                        animateCoinIcon.getLocationOnScreen(loc);
                        ViewAnimator.animate(animateCoinIcon)
                                .startDelay(500)
                                .duration(1000)
                                .interpolator(new AccelerateInterpolator())
                                .translationX(val[0] - loc[0])
                                .translationY(val[1] - loc[1])
                                .onStop(this::onCoinAnimationEnd)
                                .start();
                    }

                    // Shows the stored coins plus 10. The stored preference itself is not changed
                    // here.
                    private void onCoinAnimationEnd() {
                        int coins = 10;
                        totalCoins.setText(String.valueOf(AppPreferences.getCoins() + coins));
                        animateCoinIcon.setVisibility(View.GONE);
                    }

                    // Same path as animateCoinToMenu, using the key icons.
                    private void animateKeyToMenu() {
                        int[] val = new int[2];
                        int[] loc = new int[2];
                        menuKeyIcon.getLocationOnScreen(val);
                        animateKeyIcon.getLocationOnScreen(loc);
                        ViewAnimator.animate(animateKeyIcon)
                                .startDelay(500)
                                .duration(1000)
                                .interpolator(new AccelerateInterpolator())
                                .translationX(val[0] - loc[0])
                                .translationY(val[1] - loc[1])
                                .onStop(this::onKeyAnimationEnd)
                                .start();
                    }

                    // Plays the gain sound and shows the stored keys plus one. The stored value is
                    // updated only on detach.
                    private void onKeyAnimationEnd() {
                        SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
                        totalKeys.setText(String.valueOf(AppPreferences.getKeys() + 1));
                        animateKeyIcon.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Back goes through the same check as the continue button, so both follow one rule for
     * closing.
     */
    @Override
    public void onBackPressed() {
        onContinueButtonClick();
    }

    @OnClick(R.id.continueButton)
    void onContinueButtonClick() {
        // Ignores the click while the button's horizontal scale is below 1, which keeps the dialog
        // open until the button reaches full width.
        if (continueBtn.getScaleX() < 1) {
            return;
        }
        dismiss();
    }

    /**
     * Saves the one key and ten coins when the dialog is detached from its window, however it was
     * closed. Each call passes false as its second argument.
     */
    @Override
    public void onDetachedFromWindow() {
        AppPreferences.addKeys(1, false);
        AppPreferences.addCoins(10, false);
        super.onDetachedFromWindow();
    }
}
