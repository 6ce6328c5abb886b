/*
 * Shows the descriptions of one proof that belong to story slides the player has already finished,
 * inside a store screen with coin, key and diamond counters. createIntent parks the story and
 * proof in static fields; onCreate moves them into instance fields, clears the statics, filters
 * the proof's descriptions and hands the survivors to a list adapter, or closes the screen when
 * anything is missing or nothing matches. Tapping the coin or key box shows one shared tooltip
 * next to that box, and it fades in, holds, then fades out.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.model.Proof2;
import com.jalsario.premium.coloring.book.model.Slide;

import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shop.StoreActivity;

import adapter.DescriptionProofAdapter;

public class DescriptionsProofActivity extends StoreActivity {
    // Handed over from createIntent and taken in onCreate
    private static Proof2 pendingProof;
    private static BaseStory pendingStory;
    @BindView(R.id.backButton)
    View backBtn;
    @BindView(R.id.energyBox)
    ViewGroup energyBox;
    @BindView(R.id.mainTooltip)
    TextView mainTooltip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.settings)
    View settingsBtn;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    private BaseStory story;
    private Proof2 proof;
    /**
     * Holds the animator for the tooltip's current phase: first the fade-in, then the delayed
     * fade-out that replaces it from the fade-in's end callback. It is set to null when the
     * fade-out completes.
     */
    private ObjectAnimator tooltipAnimator;

    /**
     * Anchors the tooltip to the end edge. Example: a view whose right edge is 600 px from the
     * window's right edge and 90 px wide, with a 200 px tooltip, gives an end margin of
     * 600 - 100 + 30 = 530.
     */
    private void positionTooltipEnd(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
        lp.setMarginStart(0);
        int fromRight = getWindow().getDecorView().getWidth() - loc[0] - view.getWidth();
        lp.setMarginEnd((int) (fromRight - mainTooltip.getWidth() / 2f + view.getWidth() / 3f));
        lp.gravity = Gravity.END;
        mainTooltip.setLayoutParams(lp);
        showTooltip();
    }

    /**
     * Only the latest call's pair is kept until an onCreate takes it, and the pair lives only as
     * long as the process does.
     */
    public static Intent createIntent(Context context, BaseStory story, Proof2 proof) {
        DescriptionsProofActivity.pendingStory = story;
        DescriptionsProofActivity.pendingProof = proof;
        return new Intent(context, DescriptionsProofActivity.class);
    }

    /**
     * Starts only when alpha is exactly 0, so a tooltip that is still visible or fading keeps its
     * running animation and only gets the caller's new text and position. The fade-in takes 100
     * ms, and its end callback chains a 500 ms fade-out after a 4000 ms hold, after which the view
     * is set GONE.
     */
    private void showTooltip() {
        if (mainTooltip == null || mainTooltip.getAlpha() != 0) return;
        tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1f);
        tooltipAnimator.setDuration(100);
        tooltipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (mainTooltip == null) return;

                tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 0f);
                tooltipAnimator.setStartDelay(4000);
                tooltipAnimator.setDuration(500);
                tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // A null field means no tooltip animation is running, so hideTooltip does
                        // nothing until the next show.
                        tooltipAnimator = null;
                        mainTooltip.setVisibility(View.GONE);
                    }
                });
                tooltipAnimator.start();
            }
        });
        tooltipAnimator.start();
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise chain the fade-out. Resetting alpha to 0 lets the next showTooltip pass its alpha
     * check.
     */
    private void hideTooltip() {
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            mainTooltip.setAlpha(0);
            mainTooltip.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a coin box at x = 48 in the window gives a start margin of 48. The end margin is
     * cleared so that a value left by a keys tap does not carry over.
     */
    private void positionTooltipStart(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
        lp.setMarginStart(loc[0]);
        lp.setMarginEnd(0);
        lp.gravity = Gravity.START;
        mainTooltip.setLayoutParams(lp);
        showTooltip();
    }

    @OnClick
    void onBackClick() {
        finish();
    }

    @OnClick
    void onCoinsClick(View view) {
        mainTooltip.setText(R.string.coins_tooltip);
        mainTooltip.setBackgroundResource(2131231812);
        mainTooltip.setVisibility(View.VISIBLE);
        // The view is made visible first and positioned in a posted task after this click returns,
        // so its layout has been updated when the tapped view's window location is read.
        mainTooltip.post(() -> positionTooltipStart(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The statics are cleared right away, so a later start without a fresh createIntent call
        // finds null and closes. This includes a restart in a new process.
        story = pendingStory;
        proof = pendingProof;

        pendingStory = null;
        pendingProof = null;

        if (story == null || proof == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_descriptions_proof);
        ButterKnife.bind(this);

        toolbarAchievementsRoot.setVisibility(View.GONE);
        settingsBtn.setVisibility(View.GONE);
        energyBox.setVisibility(View.INVISIBLE);

        totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        if (proof.getDescriptions() != null && !proof.getDescriptions().isEmpty()) {
            // Keeps the ids of slides that list this proof and whose image DataManager reports
            // finished. Example: for proof p1, slides A (p1, finished), B (p1, unfinished) and C
            // (p2, finished) leave only A.
            List<Slide> slides = story.buildSlideList();
            Set<String> appropriateSlideIds = new HashSet<>();
            for (Slide slide : slides) {
                if (slide.getProofIds() != null && slide.getProofIds().contains(proof.getId())
                        && DataManager.getInstance().isFinished(slide.getImageId())) {
                    appropriateSlideIds.add(slide.getId());
                }
            }

            if (appropriateSlideIds.isEmpty()) {
                finish();
                return;
            }

            // Keeps a description when its slide-id text contains any collected id, and drops any
            // description whose slide ids are empty. Example: with {"a"} collected, slide ids
            // "a,b" stay and "c" goes. The result keeps the proof's order.
            List<Description> descriptions = new ArrayList<>();
            for (Description description : proof.getDescriptions()) {
                if (!TextUtils.isEmpty(description.getSlideIds())) {
                    boolean appropriate = false;
                    for (String s : appropriateSlideIds) {
                        if (description.getSlideIds().contains(s)) {
                            appropriate = true;
                            break;
                        }
                    }
                    if (appropriate) {
                        descriptions.add(description);
                    }
                }
            }

            if (descriptions.isEmpty()) {
                finish();
                return;
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new DescriptionProofAdapter(story.getId(), proof.getName(), descriptions));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing listeners before cancel stops the end callback from starting a fade-out during
        // destruction.
        if (tooltipAnimator != null) {
            tooltipAnimator.removeAllListeners();
            tooltipAnimator.cancel();
            tooltipAnimator = null;
        }
        super.onDestroy();

        story = null;
        proof = null;
        pendingStory = null;
        pendingProof = null;
    }

    @OnClick
    void onKeysClick(View view) {
        mainTooltip.setText(R.string.keys_tooltip);
        mainTooltip.setBackgroundResource(2131231811);
        mainTooltip.setVisibility(View.VISIBLE);
        mainTooltip.post(() -> positionTooltipEnd(view));
    }

    @OnClick
    void onTooltipClick() {
        hideTooltip();
    }
}
