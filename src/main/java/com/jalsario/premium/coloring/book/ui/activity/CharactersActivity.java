/*
 * Shows a story's characters in a three-column grid, with the player's diamond, key and coin
 * totals in the toolbar, and opens a character's descriptions when one is picked. The story comes
 * through a static field that createIntent sets and onCreate takes once, so createIntent must be
 * called before every launch. onCreate splits the characters into shown and disabled by asking
 * DataManager which slide images are finished, then registers on the default EventBus so that
 * onEvent can start DescriptionsActivity. The coin and key boxes show a tooltip that fades in,
 * waits and fades out, and tooltipAnimator tracks whichever step is running.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppPreferences;
import app.ui.events.CharacterHolder;

import adapter.CharacterAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shop.StoreActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharactersActivity extends StoreActivity {

    /**
     * These views are assigned by CharactersActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null before that.
     */
    @BindView(R.id.roomRoot)
    ViewGroup rootView;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.backButton)
    View backBtn;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.settings)
    View settingsBtn;
    @BindView(R.id.energyBox)
    ViewGroup energyBox;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mainTutorialContainer)
    ViewGroup tutorialContainer;
    @BindView(R.id.mainTutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.mainTooltip)
    TextView mainTooltip;

    /**
     * This is the story whose characters are listed. It is also handed on to DescriptionsActivity.
     */
    private BaseStory story;
    private ViewAnimator tutorialController;
    /**
     * Holds the running step of the tooltip chain, first the fade-in and then the delayed
     * fade-out. It becomes null once the fade-out ends.
     */
    private ObjectAnimator tooltipAnimator;
    /**
     * Sets the tooltip's start margin to the anchor's x position in the window, so an anchor at
     * x=48 gives a start margin of 48. The cast requires the tooltip's parent to be a FrameLayout.
     */
    private void alignTooltipStart(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
        layoutParams.setMarginStart(location[0]);
        layoutParams.setMarginEnd(0);
        layoutParams.gravity = GravityCompat.START;
        mainTooltip.setLayoutParams(layoutParams);

        animateTooltipIn();
    }

    /**
     * fromRight is the gap between the anchor's right edge and the decor view's right edge. The
     * resulting end margin puts the tooltip's right edge half a tooltip width past the anchor's
     * right edge, pulled back by a third of the anchor width. The int cast then truncates it to
     * whole pixels.
     */
    private void alignTooltipEnd(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
        layoutParams.setMarginStart(0);
        // Worked example: anchor right edge 600 px from the window's right edge, tooltip width 200,
        // anchor width 90 gives 600 - 100 + 30 = 530.
        int fromRight = getWindow().getDecorView().getWidth() - location[0] - anchorView.getWidth();
        layoutParams.setMarginEnd((int) (fromRight - (mainTooltip.getWidth() / 2.0f) + (anchorView.getWidth() / 3.0f)));
        layoutParams.gravity = GravityCompat.END;
        mainTooltip.setLayoutParams(layoutParams);

        animateTooltipIn();
    }

    // Handed over from getStartIntent to onCreate
    private static BaseStory pendingStory;

    /**
     * Stores the story statically and returns an Intent with no extras. A second call before
     * onCreate runs replaces the first story.
     */
    public static Intent createIntent(Context context, BaseStory story) {
        pendingStory = story;
        return new Intent(context, CharactersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static slot is cleared right away, so a later launch without createIntent finds null
        // and closes. The same happens after a process restart, because statics start out null.
        story = pendingStory;
        pendingStory = null;
        if (story == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_characters);
        ButterKnife.bind(this);
        // energyBox is set to INVISIBLE rather than GONE, so it keeps its layout space.
        toolbarAchievementsRoot.setVisibility(View.GONE);
        settingsBtn.setVisibility(View.GONE);
        energyBox.setVisibility(View.INVISIBLE);

        // In this class the totals are read once here and are not refreshed while the screen stays
        // open.
        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // A story with null or empty characters closes the screen before the adapter is set or the
        // event registration happens.
        if (story.getCharacters() == null || story.getCharacters().isEmpty()) {
            finish();
            return;
        }

        List<Character2> characters = new ArrayList<>();
        List<Character2> disabledCharacters = new ArrayList<>();
        // The slide list is built once and then scanned for every character, so the work grows
        // with characters times slides.
        ArrayList<Slide> slides = story.buildSlideList();

        for (Character2 character : story.getCharacters().values()) {
            // Characters without descriptions go into neither list, so they never appear in the
            // grid.
            if (character.getDescriptions() == null || character.getDescriptions().isEmpty()) {
                continue;
            }

            // A slide counts when its characterIds include this character and DataManager reports
            // its image finished. For example, a character in slides s1 and s2 with only s2's
            // image finished gets {s2} and stays enabled.
            Set<String> finishedSlides = new HashSet<>();

            for (Slide slide : slides) {
                if (slide.getCharacterIds() != null && slide.getCharacterIds().contains(character.getId()) &&
                        DataManager.getInstance().isFinished(slide.getImageId())) {
                    finishedSlides.add(slide.getId());
                }
            }

            // Characters without any finished slide are shown as disabled
            if (finishedSlides.isEmpty()) {
                disabledCharacters.add(character);
            }

            // Every character with descriptions is added here, so disabledCharacters is always a
            // subset that the adapter is given separately.
            characters.add(character);
        }


        CharacterAdapter adapter = new CharacterAdapter(story.getId(), characters, disabledCharacters);
        recyclerView.setAdapter(adapter);

        // Registration comes after every early finish, so only a fully set-up screen gets
        // CharacterHolder events. The guard avoids EventBus throwing when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        story = null;
        pendingStory = null;

        // The guard covers onCreate paths that finished before registering. Unregistering before
        // super.onDestroy stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (tutorialController != null) {
            tutorialController.cancel();
            tutorialController = null;
        }

        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise start the delayed fade-out after teardown.
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            tooltipAnimator = null;
        }

        super.onDestroy();
    }

    @OnClick(R.id.backButton)
    void onBackClick() {
        finish();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(CharacterHolder characterHolder) {
        if (characterHolder.getCharacter().getDescriptions() == null || characterHolder.getCharacter().getDescriptions().isEmpty()) {
            return;
        }

        startActivity(DescriptionsActivity.getStartIntent(this, story, characterHolder.getCharacter()));

        if (tutorialContainer.getVisibility() == View.VISIBLE) {
            hideTutorial();
        }
    }

    @OnClick(R.id.mainTooltip)
    void onTooltipClick() {
        hideTooltipImmediately();
    }

    @OnClick(R.id.coinsBox)
    void onCoinsClick(View v) {
        // Sets the text, background and visibility first, then posts the alignment so it runs in a
        // later UI-thread message, after the newly visible tooltip has had a chance to be laid out
        // and its width is known.
        mainTooltip.setText(R.string.coins_tooltip);
        mainTooltip.setBackgroundResource(2131231812);
        mainTooltip.setVisibility(View.VISIBLE);
        mainTooltip.post(() -> alignTooltipStart(v));
    }

    @OnClick(R.id.keysBox)
    void onKeysClick(View v) {
        // Follows the same sequence as the coin box, but aligns from the anchor's right side.
        mainTooltip.setText(R.string.keys_tooltip);
        mainTooltip.setBackgroundResource(2131231811);
        mainTooltip.setVisibility(View.VISIBLE);
        mainTooltip.post(() -> alignTooltipEnd(v));
    }

    // Fades the tooltip in, then fades it out again after a delay
    private void animateTooltipIn() {
        // The fade-in starts only when alpha is exactly 0, so a repeat click while the tooltip
        // shows changes its text and position but does not restart the timing. The sequence is a
        // 100 ms fade-in, about 4000 ms fully shown, then a 500 ms fade-out that leaves alpha at 0
        // for the next show.
        if (mainTooltip != null && mainTooltip.getAlpha() == 0.0f) {
            tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1.0f);
            tooltipAnimator.setDuration(100);

            tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The null check skips the fade-out if the binding has already cleared
                    // mainTooltip.
                    if (mainTooltip != null) {
                        tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 0.0f);
                        tooltipAnimator.setStartDelay(4000);
                        tooltipAnimator.setDuration(500);

                        tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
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
    }

    /**
     * Acts only while an animator is tracked. Listeners go first, so cancel's end callback neither
     * chains the fade-out nor hides the view. Alpha is reset to 0 so the next click can fade the
     * tooltip in again.
     */
    private void hideTooltipImmediately() {
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            mainTooltip.setAlpha(0.0f);
            mainTooltip.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any tutorial animation first. Unless the overlay is already INVISIBLE, it then drops
     * the overlay's background and touch listener and hides it. A GONE container also goes through
     * these steps.
     */
    private void hideTutorial() {
        if (tutorialController != null) {
            tutorialController.cancel();
            tutorialController = null;
        }

        if (tutorialContainer.getVisibility() == View.INVISIBLE) {
            return;
        }

        tutorialContainer.setBackground(null);
        tutorialContainer.setVisibility(View.INVISIBLE);
        tutorialContainer.setOnTouchListener(null);
    }
}
