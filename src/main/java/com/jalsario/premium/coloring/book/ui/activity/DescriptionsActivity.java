/*
 * Lists one character's descriptions from a story, showing only those tied to a slide whose image
 * DataManager reports finished. It sits under the same toolbar totals as the characters screen.
 * The story and character come through static fields that getStartIntent sets and onCreate takes
 * once. onCreate closes the screen at any step that leaves nothing to show: missing inputs, no
 * descriptions, no finished slide, or no matching description.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppPreferences;

import adapter.DescriptionAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.model.Slide;

import shop.StoreActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DescriptionsActivity extends StoreActivity {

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
    @BindView(R.id.mainTooltip)
    TextView mainTooltip;

    /**
     * Set from the static handoff in onCreate, and null again after onDestroy.
     */
    private BaseStory story;
    private Character2 character;
    private ObjectAnimator tooltipAnimator;
    /**
     * Sets the start margin to the anchor's x position in the window. The parent must be a
     * FrameLayout for the cast to succeed.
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
     * The end margin puts the tooltip's right edge half a tooltip width past the anchor's right
     * edge, minus a third of the anchor width, truncated by the int cast.
     */
    private void alignTooltipEnd(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
        layoutParams.setMarginStart(0);
        // Worked example: anchor right edge 600 px from the window's right edge, tooltip width 200,
        // anchor width 90 gives a margin end of 530.
        int fromRight = getWindow().getDecorView().getWidth() - location[0] - anchorView.getWidth();
        layoutParams.setMarginEnd((int) (fromRight - (mainTooltip.getWidth() / 2.0f) + (anchorView.getWidth() / 3.0f)));
        layoutParams.gravity = GravityCompat.END;
        mainTooltip.setLayoutParams(layoutParams);

        animateTooltipIn();
    }

    // Handed over from getStartIntent to onCreate
    private static BaseStory pendingStory;
    private static Character2 pendingCharacter;

    /**
     * Stores both arguments statically and returns an Intent without extras. A second call before
     * onCreate runs replaces both values.
     */
    public static Intent getStartIntent(Context context, BaseStory story, Character2 character) {
        pendingStory = story;
        pendingCharacter = character;
        return new Intent(context, DescriptionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both slots are cleared at once, so a later launch without getStartIntent closes instead
        // of reusing them. Either value being null closes the screen.
        story = pendingStory;
        character = pendingCharacter;
        pendingStory = null;
        pendingCharacter = null;

        if (story == null || character == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_descriptions);
        ButterKnife.bind(this);
        toolbarAchievementsRoot.setVisibility(View.GONE);
        settingsBtn.setVisibility(View.GONE);
        energyBox.setVisibility(View.INVISIBLE);

        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        // This check runs only after the layout is bound and the totals are shown. A character
        // without descriptions closes the screen.
        if (character.getDescriptions() == null || character.getDescriptions().isEmpty()) {
            finish();
            return;
        }

        ArrayList<Slide> slides = story.buildSlideList();
        Set<String> finishedSlides = new HashSet<>();

        // Uses the same finished-slide test as CharactersActivity: the slide lists the character's
        // id, and DataManager reports its image finished.
        for (Slide slide : slides) {
            if (slide.getCharacterIds() != null && slide.getCharacterIds().contains(character.getId()) &&
                    DataManager.getInstance().isFinished(slide.getImageId())) {
                finishedSlides.add(slide.getId());
            }
        }

        // With no finished slide for this character there is nothing to show, so the screen
        // closes.
        if (finishedSlides.isEmpty()) {
            finish();
            return;
        }

        // Only descriptions that belong to at least one finished slide are shown
        List<Description> adapterList = new ArrayList<>();

        // getSlideIds is a string, so each finished id is tested with contains. For example,
        // slideIds "s1,s2" with s2 finished adds the description. The break adds a description
        // only once even when several slides match, and the descriptions keep their original
        // order.
        for (Description description : character.getDescriptions()) {
            if (TextUtils.isEmpty(description.getSlideIds())) {
                continue;
            }

            for (String id : finishedSlides) {
                if (description.getSlideIds().contains(id)) {
                    adapterList.add(description);
                    break;
                }
            }
        }

        // If descriptions exist but none of them matches a finished slide, the screen closes
        // rather than showing an empty list.
        if (adapterList.isEmpty()) {
            finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DescriptionAdapter adapter = new DescriptionAdapter(story.getId(), character.getName(), adapterList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel, so the end callback cannot start the delayed
        // fade-out after teardown.
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            tooltipAnimator = null;
        }
        super.onDestroy();
        story = null;
        character = null;
        pendingStory = null;
        pendingCharacter = null;
    }

    /**
     * The clicks for these handlers are wired by DescriptionsActivity_ViewBinding to backButton,
     * mainTooltip, coinsBox and keysBox.
     */
    @OnClick
    void onBackClick() {
        finish();
    }

    @OnClick
    void onTooltipClick() {
        hideTooltipImmediately();
    }

    @OnClick
    void onCoinsClick(View v) {
        mainTooltip.setText(R.string.coins_tooltip);
        // Sets the text, background and visibility, then posts the alignment so it runs in a later
        // UI-thread message, after the visibility change.
        mainTooltip.setBackgroundResource(2131231812);
        mainTooltip.setVisibility(View.VISIBLE);
        mainTooltip.post(() -> alignTooltipStart(v));
    }

    @OnClick
    void onKeysClick(View v) {
        // Works like onCoinsClick, but aligns from the anchor's right side.
        mainTooltip.setText(R.string.keys_tooltip);
        mainTooltip.setBackgroundResource(2131231811);
        mainTooltip.setVisibility(View.VISIBLE);
        mainTooltip.post(() -> alignTooltipEnd(v));
    }

    // Fades the tooltip in, then fades it out again after a delay
    private void animateTooltipIn() {
        // The fade-in starts only at alpha exactly 0, so repeat clicks don't restart it. It is a
        // 100 ms fade-in followed by a 500 ms fade-out after a 4000 ms delay, and the end of the
        // fade-out clears tooltipAnimator and leaves alpha at 0.
        if (mainTooltip != null && mainTooltip.getAlpha() == 0.0f) {
            tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1.0f);
            tooltipAnimator.setDuration(100);

            tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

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
     * Acts only while an animator is tracked. Listeners are removed before cancel so the fade-out
     * doesn't chain. Alpha is reset to 0 so the next click fades the tooltip in again.
     */
    private void hideTooltipImmediately() {
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            mainTooltip.setAlpha(0.0f);
            mainTooltip.setVisibility(View.GONE);
        }
    }
}
