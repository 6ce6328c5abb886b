/*
 * Shows an achievement's stages in a horizontal list beside a detail panel for one selected stage,
 * from which the player claims that stage's reward. The constructor inflates and binds the layout,
 * builds the list in setupStages, then queues animateIn so the panel scales in and shows the
 * current stage once the dialog is on screen. Tapping a stage in the list and claiming a reward
 * both go through showStage, which rewrites the panel and rebinds the claim button to the stage
 * being shown. Claiming grants gems and energy, marks the stage received, advances the
 * achievement's current stage and refreshes the list.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.EnergyManager;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.AchievementStageAdapter;

public class DialogFinishedAchievement extends AppCompatDialog {

    @BindView(R.id.achievementGemsReward)
    TextView achievementGemsReward;
    @BindView(R.id.achievementEnergyReward)
    TextView achievementEnergyReward;
    @BindView(R.id.stagesRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.currentAchievementStageImage)
    ImageView currentStageImage;
    @BindView(R.id.currentAchievementStageTask)
    TextView currentStageTask;
    @BindView(R.id.currentAchievementStageProgressBar)
    ProgressBar currentStageProgressBar;
    @BindView(R.id.currentAchievementStageTextProgress)
    TextView currentStageTextProgress;
    @BindView(R.id.currentAchievementStageStatus)
    StrokedTextView currentStageStatus;
    @BindView(R.id.endStoryRoot)
    ViewGroup contentRoot;

    private Achievement achievement;

    public DialogFinishedAchievement(Context context, Achievement achievement) {
        super(context, R.style.FadeOutDownDialog);

        setContentView(R.layout.dialog_finished_achievement);
        ButterKnife.bind(this);
        this.achievement = achievement;

        // Dims the activity behind the dialog to 80% and clears the window background so only the
        // layout's own shapes are drawn.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setupStages(achievement);
        // Queued until the list is attached to a window, so the entry animation and the first
        // panel render start once the dialog is showing.
        recyclerView.post(() -> animateIn(achievement));
    }

    private void setupStages(Achievement achievement) {
        // Copied into a new list so the null slots inserted below never touch the achievement's
        // own stage list.
        List<AchievementStage> stages = new ArrayList<>(achievement.getStages());

        // Interleave empty slots between the stages
        for (int i = 0; i < stages.size(); i++) {
            // Inserting at each odd index shifts the rest right, so the result alternates stage
            // and null: [A,B,C] becomes [A,null,B,null,C]. n stages give 2n-1 items, with stage k
            // at index 2k. Empty and single-stage lists are left unchanged.
            if (i % 2 != 0) {
                stages.add(i, null);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new AchievementStageAdapter(achievement, stages, this::showStage));

        // The position in the interleaved list, so the third stage is at 4. The first stage gives
        // 0 and a missing stage gives -1, and neither scrolls.
        int currentStageIndex = stages.indexOf(achievement.getCurrentStage());
        if (currentStageIndex > 0) {
            // Posted so the scroll runs after the adapter has been set and the list can lay out
            // its items.
            recyclerView.post(() -> scrollToStage(currentStageIndex));
        }
    }

    private void scrollToStage(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    private void animateIn(Achievement achievement) {
        // Grows the root from whatever scale the layout gives it up to full size over 500 ms,
        // overshooting past 1 before it settles.
        ObjectAnimator xAnimObj = ObjectAnimator.ofFloat(contentRoot, "scaleX", contentRoot.getScaleX(), 1);
        ObjectAnimator yAnimObj = ObjectAnimator.ofFloat(contentRoot, "scaleY", contentRoot.getScaleY(), 1);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(xAnimObj, yAnimObj);
        set.start();

        // The panel is filled in while the scale animation plays.
        showStage(achievement, achievement.getCurrentStage());
    }

    /**
     * Grants the stage's rewards, then refreshes the panel and the list. It can only be triggered
     * while the claim button is enabled, and showStage enables it only for unreceived stages whose
     * progress has reached the goal.
     */
    private void onStageReceived(AchievementStage stage, Achievement achievement, View stageStatusButton) {
        // Zero rewards are skipped, so a stage can grant gems only, energy only, or both.
        if (stage.getGemReward() > 0) {
            AppPreferences.addDiamonds(stage.getGemReward(), false);
        }
        if (stage.getEnergyReward() > 0) {
            EnergyManager.getInstance().addEnergy(stage.getEnergyReward());
        }
        stage.setReceived(true);

        AchievementManager.completeStage(stage);
        // The stage is marked received and completed first, so that when the achievement
        // recomputes its current stage it can move past this one.
        achievement.updateCurrentStage();
        showStage(achievement, achievement.getCurrentStage());
        // The refresh and scroll run only while the list still holds the stage adapter. After
        // onDetachedFromWindow clears the adapter, they are skipped.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof AchievementStageAdapter) {
            ((AchievementStageAdapter) adapter).refreshStage(stage);
            // Finds the new current stage in the adapter's interleaved list and scrolls to it.
            if (((AchievementStageAdapter) adapter).getStages().indexOf(achievement.getCurrentStage()) < adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(((AchievementStageAdapter) adapter).getStages().indexOf(achievement.getCurrentStage()));
            }
        }
    }

    /**
     * Called for the current stage at start-up, after each claim, and from the adapter when a
     * stage is tapped.
     */
    private void showStage(Achievement achievement, AchievementStage achievementStage) {
        // Cancels any pending icon load into the image, so an earlier stage's slower load cannot
        // land on top of this stage's icon.
        Picasso.get().cancelRequest(currentStageImage);

        RequestCreator request;
        // Received stages load the icon unchanged. Other stages are resized to the achievement
        // dimensions and cropped to a circle.
        if (achievementStage.isReceived()) {
            request = Picasso.get().load(achievementStage.getIconResId());
        } else {
            request = Picasso.get()
                    .load(achievementStage.getIconResId())
                    .resizeDimen(R.dimen.achievement_width, R.dimen.achievement_height)
                    .transform(new CropCircleTransformation());
        }
        request.into(currentStageImage);

        int current = achievementStage.getCurrentProgress();
        int total = achievementStage.getGoalProgress();
        // For ids 102 to 199, both values are shown divided by 60 using integer division, so
        // 150/600 becomes 2/10 and 59/120 becomes 0/2. The status checks below compare the raw
        // values, so this rounding never changes whether claiming is allowed.
        if (achievementStage.getId() > 101 && achievementStage.getId() < 200) {
            current /= 60;
            total /= 60;
        }

        currentStageTask.setText(achievementStage.getTaskText());
        currentStageProgressBar.setMax(total);
        currentStageProgressBar.setProgress(current);
        currentStageTextProgress.setText(String.format(Locale.getDefault(), "%d/%d", current, total));
        achievementGemsReward.setText(String.valueOf(achievementStage.getGemReward()));
        achievementEnergyReward.setText(String.valueOf(achievementStage.getEnergyReward()));

        // Replaces the previous listener, so a claim always applies to the stage currently on
        // screen.
        currentStageStatus.setOnClickListener((view) -> onStageReceived(achievementStage, achievement, view));

        // There are three states. A received stage shows grey, disabled "received". A stage still
        // in progress shows grey, disabled "receive". A stage whose goal is reached shows colored,
        // enabled "receive".
        if (achievementStage.isReceived()) {
            currentStageStatus.setBackgroundResource(R.drawable.story_ripple_disabled);
            currentStageStatus.setStrokeColor(Color.GRAY);
            currentStageStatus.setEnabled(false);
            currentStageStatus.setText(R.string.received);
        } else if (achievementStage.getCurrentProgress() < achievementStage.getGoalProgress()) {
            currentStageStatus.setBackgroundResource(R.drawable.story_ripple_disabled);
            currentStageStatus.setStrokeColor(Color.GRAY);
            currentStageStatus.setEnabled(false);
            currentStageStatus.setText(R.string.receive);
        } else {
            currentStageStatus.setBackgroundResource(R.drawable.story_ripple_continue_story);
            currentStageStatus.setStrokeColor(Color.parseColor("#be0070"));
            currentStageStatus.setEnabled(true);
            currentStageStatus.setText(R.string.receive);
        }
    }

    /**
     * Wired to the close button by the generated binding class.
     */
    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the adapter releases its callback into this dialog's showStage when the window
        // goes away. The null check covers bindings that were already cleared.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDetachedFromWindow();
    }
}
