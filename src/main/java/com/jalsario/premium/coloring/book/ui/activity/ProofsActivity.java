/*
 * Shows the proofs of one story, passed in through createIntent, in a two-column grid, with the
 * user's diamond, key and coin totals in a toolbar. createIntent parks the story in a static field
 * that onCreate takes and clears, so it has to be called right before the activity starts.
 * onCreate builds two proof lists for ProofAdapter and registers for EventBus events; a
 * ProofHolder event opens DescriptionsProofActivity for that proof. Taps on the coin and key boxes
 * show a tooltip that fades in, stays four seconds and fades out, driven by a chain of
 * ObjectAnimators held in tooltipAnimator.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppPreferences;
import app.ui.events.ProofHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Proof2;
import com.jalsario.premium.coloring.book.model.Slide;

import adapter.ProofAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shop.StoreActivity;

public class ProofsActivity extends StoreActivity {

  /**
   * Story handed from createIntent to the next onCreate. It is static because it is not put in the
   * Intent, and it is cleared when taken and in onDestroy.
   */
  private static BaseStory pendingStory;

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
   * Animator of the tooltip's current phase, either the fade-in or the delayed fade-out; null
   * before the first show and after a fade-out ends.
   */
  private ObjectAnimator tooltipAnimator;

  private BaseStory story;

  /**
   * Cancelled and dropped by hideTutorial and onDestroy.
   */
  private ViewAnimator tutorialHandAnimation;

  /**
   * Puts the tooltip's start edge at the anchor's x in window coordinates, then fades it in; the
   * layout-params cast requires a FrameLayout parent.
   */
  private void positionTooltipAtStart(View anchorView) {
    int[] anchorLoc = new int[2];
    anchorView.getLocationInWindow(anchorLoc);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
    lp.setMarginStart(anchorLoc[0]);
    lp.setMarginEnd(0);
    lp.gravity = Gravity.START;
    mainTooltip.setLayoutParams(lp);
    showTooltip();
  }

  private void positionTooltipAtEnd(View anchorView) {
    int[] anchorLoc = new int[2];
    anchorView.getLocationInWindow(anchorLoc);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainTooltip.getLayoutParams();
    lp.setMarginStart(0);
    // Example: an anchor at x=600 that is 90 wide, in a parent 1080 wide, with a tooltip 400 wide,
    // gives an end margin of 1080 - 690 - 200 + 30 = 220. The cast requires the tooltip's parent
    // to be a FrameLayout.
    int parentWidth = ((View) mainTooltip.getParent()).getWidth();
    // Gap from the anchor's right edge to the parent's right edge, before the centring shift
    // below.
    float endGap = parentWidth - anchorLoc[0] - anchorView.getWidth();
    lp.setMarginEnd((int) (endGap - mainTooltip.getWidth() / 2f + anchorView.getWidth() / 3f));
    lp.gravity = Gravity.END;
    mainTooltip.setLayoutParams(lp);
    showTooltip();
  }

  /**
   * Stores story for the activity's onCreate and returns a plain Intent; a second call before that
   * start replaces the first story.
   */
  public static Intent createIntent(Context context, BaseStory story) {
    ProofsActivity.pendingStory = story;
    return new Intent(context, ProofsActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Takes the parked story and clears the static at once, so a later start without createIntent
    // finds null and finishes instead of showing an old story.
    story = pendingStory;
    pendingStory = null;
    if (story == null) {
      finish();
      return;
    }
    setContentView(R.layout.activity_proofs);
    ButterKnife.bind(this);
    // This screen hides the achievements, settings and energy parts of the shared toolbar and
    // shows only the three currency totals.
    toolbarAchievementsRoot.setVisibility(View.GONE);
    settingsBtn.setVisibility(View.GONE);
    energyBox.setVisibility(View.INVISIBLE);
    totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
    totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
    totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    // A null or empty proof map also closes the screen, before any adapter or EventBus
    // registration is set up.
    if (story.getProofs() == null || story.getProofs().isEmpty()) {
      finish();
      return;
    }
    List<Proof2> foundProofs = new ArrayList<>();
    List<Proof2> readyProofs = new ArrayList<>();
    List<Slide> slideList = story.buildSlideList();
    // Proofs without descriptions are left out of both lists. For the rest, storyIds collects the
    // image ids of finished slides that list this proof; a proof with none goes into readyProofs
    // as well as foundProofs, so readyProofs is a subset. Example: proof P listed by finished
    // slide A and unfinished slide B gives storyIds {A}, so P is only in foundProofs, while proof
    // Q listed only by B lands in both.
    for (Proof2 proof : story.getProofs().values()) {
      if (proof.getDescriptions() == null || proof.getDescriptions().isEmpty()) {
        continue;
      } else {
        Set<String> storyIds = new HashSet<>();
        for (Slide pic : slideList) {
          // A slide without a proof id list is skipped rather than treated as matching.
          if (pic.getProofIds() == null) {
            continue;
          }
          if (pic.getProofIds().contains(proof.getId())) {
            if (DataManager.getInstance().isFinished(pic.getImageId())) {
              storyIds.add(pic.getImageId());
            }
          }
        }
        if (storyIds.isEmpty()) {
          readyProofs.add(proof);
        }
        foundProofs.add(proof);
      }
    }
    recyclerView.setAdapter(new ProofAdapter(story.getId(), foundProofs, readyProofs));
    // Guarded because EventBus throws on registering the same subscriber twice; onDestroy
    // unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onDestroy() {
    // Listeners are removed before cancel because cancelling ends the animator. The fade-in's end
    // listener would otherwise start the fade-out chain on a destroyed activity.
    if (tooltipAnimator != null) {
      tooltipAnimator.removeAllListeners();
      tooltipAnimator.cancel();
      tooltipAnimator = null;
    }
    story = null;
    pendingStory = null;
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (tutorialHandAnimation != null) {
      tutorialHandAnimation.cancel();
      tutorialHandAnimation = null;
    }
    super.onDestroy();
  }

  @Subscribe
  public void onEvent(ProofHolder event) {
    // Events for proofs without descriptions are ignored. Other events open
    // DescriptionsProofActivity for this screen's story and that proof, and dismiss the tutorial
    // overlay if it is showing.
    if (event.getProof().getDescriptions() == null || event.getProof().getDescriptions().isEmpty()) {
      return;
    }
    startActivity(DescriptionsProofActivity.createIntent(this, story, event.getProof()));

    if (tutorialContainer.getVisibility() == View.VISIBLE) {
      hideTutorial();
    }
  }

  private void hideTooltip() {
    // Acts only while an animator is held. Removing the listeners first stops a cancelled fade-in
    // from scheduling the fade-out, and resetting alpha to 0 lets the next showTooltip pass its
    // alpha check.
    if (tooltipAnimator != null) {
      tooltipAnimator.removeAllListeners();
      tooltipAnimator.cancel();
      mainTooltip.setAlpha(0f);
      mainTooltip.setVisibility(View.GONE);
    }
  }

  private void showTooltip() {
    // Starts only from alpha exactly 0, so a tap while the tooltip is fading or shown does not
    // restart it. Timeline: a 100 ms fade-in, then after a 4000 ms delay a 500 ms fade-out, then
    // GONE with the field back to null.
    if (mainTooltip != null && mainTooltip.getAlpha() == 0f) {
      tooltipAnimator = ObjectAnimator.ofFloat(mainTooltip, "alpha", mainTooltip.getAlpha(), 1);
      tooltipAnimator.setDuration(100);
      tooltipAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (mainTooltip != null) {
            tooltipAnimator = ObjectAnimator.ofFloat(
                mainTooltip, "alpha", mainTooltip.getAlpha(), 0);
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

  private void hideTutorial() {
    // The hand animation is stopped even when the container is already invisible; only after that
    // does the early return skip clearing the background and touch listener.
    if (tutorialHandAnimation != null) {
      tutorialHandAnimation.cancel();
      tutorialHandAnimation = null;
    }
    if (tutorialContainer.getVisibility() == View.INVISIBLE) {
      return;
    }
    tutorialContainer.setBackground(null);
    tutorialContainer.setVisibility(View.INVISIBLE);
    tutorialContainer.setOnTouchListener(null);
  }

  @OnClick
  void onKeysClick(View view) {
    mainTooltip.setText(R.string.keys_tooltip);
    // tooltip background drawable
    mainTooltip.setBackgroundResource(2131231811);
    mainTooltip.setVisibility(View.VISIBLE);
    // Positioning is posted so it runs after the next layout pass. By then the tooltip has been
    // measured with the new text, so the width the end-margin formula reads is current.
    mainTooltip.post(() -> positionTooltipAtEnd(view));
  }

  @OnClick
  void onCoinsClick(View view) {
    mainTooltip.setText(R.string.coins_tooltip);
    // tooltip background drawable
    mainTooltip.setBackgroundResource(2131231812);
    mainTooltip.setVisibility(View.VISIBLE);
    // Coins align to the start side, which reads only the anchor's x, but still waits for layout
    // through post.
    mainTooltip.post(() -> positionTooltipAtStart(view));
  }

  @OnClick
  void onTooltipClick() {
    hideTooltip();
  }

  @OnClick
  void onBackClick() {
    finish();
  }
}
