/*
 * Shows one achievement's stages in a horizontal list, with the current stage's icon, task,
 * progress, rewards and a receive button. The achievement comes in through newInstance, which
 * stores it in a static field. onCreateView reads that field to prefetch the stage icons, and
 * onViewCreated reads it to build the list. If it is null, the screen closes itself. Tapping
 * receive on a finished stage asks the host activity, as AchievementRewardListener, to run its
 * reward animation. Gems and energy are added, and the next stage is shown, only when that
 * animation's callback runs.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.EnergyManager;

import adapter.AchievementStageAdapter;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.github.florent37.viewanimator.AnimationListener;

import java.util.Locale;

public class FragmentAchievementDetails extends Fragment {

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

    @BindView(R.id.achievementEnergyReward)
    TextView achievementEnergyReward;

    @BindView(R.id.achievementGemsReward)
    TextView achievementGemsReward;

    @BindView(R.id.stagesRecyclerView)
    androidx.recyclerview.widget.RecyclerView recyclerView; // horizontal list

    /**
     * Static, so every instance shares it and the last newInstance call wins; it must be set
     * before the view is created.
     */
    private static Achievement currentAchievement;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; reward requests are silently
     * skipped while it is null.
     */
    private AchievementRewardListener listener;

    /**
     * Builds the adapter's list from a copy, so the achievement's own stage list is never changed
     * by the inserted separators.
     */
    private void setupStages(Achievement achievement) {
        java.util.List<AchievementStage> originalStages = achievement.getStages();
        java.util.List<AchievementStage> stages = new java.util.ArrayList<>(originalStages);

        // insert null separators between stages
        for (int i = 0; i < stages.size(); i++) {
            // Inserting at each odd index while the list grows leaves stages and nulls
            // alternating: [A,B,C] becomes [A,null,B,C] at i=1, then [A,null,B,null,C] at i=3, so
            // stages land on even positions.
            if (i % 2 != 0) {
                stages.add(i, null);
            }
        }

        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new AchievementStageAdapter(achievement, stages,
                (a, st) -> bindStage(a, st)));

        // pos is the current stage's place in the separated list; 0 is already in view and -1
        // means not found, so neither scrolls, and the scroll is posted to run after the new
        // adapter is laid out.
        int pos = stages.indexOf(achievement.getCurrentStage());
        if (pos > 0) recyclerView.post(() -> scrollToStage(pos));
    }

    private void scrollToStage(int pos) {
        recyclerView.smoothScrollToPosition(pos);
    }

    private void refreshCurrentStage() {
        bindStage(currentAchievement, currentAchievement.getCurrentStage());
    }

    /**
     * Runs as the reward animation's stop callback: it credits gems and energy (zero rewards are
     * skipped), marks the stage received and completes it, then advances the achievement before
     * anything is redrawn.
     */
    private void onStageReceived(AchievementStage stage, Achievement a) {
        if (stage.getGemReward() > 0) AppPreferences.addDiamonds(stage.getGemReward(), false);
        if (stage.getEnergyReward() > 0) EnergyManager.getInstance().addEnergy(stage.getEnergyReward());
        stage.setReceived(true);
        AchievementManager.completeStage(stage);
        a.updateCurrentStage();
        // getCurrentStage is read after updateCurrentStage, so the details show whichever stage
        // the update selected rather than the one just received.
        bindStage(a, a.getCurrentStage());
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof AchievementStageAdapter) {
            ((AchievementStageAdapter) adapter).refreshStage(stage);
            if (((AchievementStageAdapter) adapter).getStages().indexOf(a.getCurrentStage()) <
                    adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(((AchievementStageAdapter) adapter).getStages().indexOf(a.getCurrentStage()));
            }
        }
    }

    /**
     * Disables the button before asking for the animation, so repeated taps can't request the same
     * reward twice; with no listener nothing happens and the button stays enabled.
     */
    private void onReceiveClick(AchievementStage stage, Achievement achievement, View v) {
        if (listener != null) {
            currentStageStatus.setEnabled(false);
            listener.onRewardRequested(achievementEnergyReward, achievementGemsReward,
                    () -> onStageReceived(stage, achievement));
        }
    }

    public interface AchievementRewardListener {
        void onRewardRequested(TextView energyView, TextView gemsView, AnimationListener.Stop callback);
    }

    /**
     * Does not use fragment arguments; the achievement lives only in the static field, so it is
     * lost if the process is recreated, and onViewCreated then closes the screen.
     */
    public static Fragment newInstance(Achievement achievement) {
        currentAchievement = achievement;

        return new FragmentAchievementDetails();
    }

    /**
     * Redraws the detail panel for one stage and points the receive button at that stage; it is
     * called on first show, by the adapter's row callback and after a reward.
     */
    private void bindStage(Achievement achievement, AchievementStage stage) {
        // Cancels any icon load still in flight, so a slower earlier request can't overwrite the
        // icon of the stage now being bound.
        Picasso.get().cancelRequest(currentStageImage);
        ((stage.isReceived()
                        ? Picasso.get().load(stage.getIconResId())
                        : Picasso.get().load(stage.getIconResId()).resizeDimen(R.dimen.achievement_width, R.dimen.achievement_height).transform(new CropCircleTransformation()))
        ).into(currentStageImage);

        // A received stage shows full progress, goal/goal, whatever its stored current progress
        // is.
        int progress = stage.isReceived() ? stage.getGoalProgress() : stage.getCurrentProgress();

        int totalProgress = stage.getGoalProgress();

        // For ids 102 to 199 both values are integer-divided by 60 before display, e.g. 150 of 600
        // shows as 2/10 and the bar gets max 10, progress 2.
        if (stage.getId() > 101 && stage.getId() < 200) {
            progress = progress / 60;
            totalProgress = totalProgress / 60;
        }

        currentStageTask.setText(stage.getTaskText());
        currentStageProgressBar.setMax(totalProgress);
        currentStageProgressBar.setProgress(progress);
        currentStageTextProgress.setText(String.format(Locale.getDefault(), "%d/%d", progress,
                totalProgress));

        achievementGemsReward.setText(String.valueOf(stage.getGemReward()));
        achievementEnergyReward.setText(String.valueOf(stage.getEnergyReward()));

        // The listener is replaced on every bind, so a tap always acts on the stage bound last.
        currentStageStatus.setOnClickListener(v -> onReceiveClick(stage, achievement, v));
        // Three states: received (grey, disabled, "received"), unfinished (grey, disabled,
        // "receive") and finished but not received (ripple background, pink stroke, enabled,
        // "receive").
        if (stage.isReceived()) {
            currentStageStatus.setBackgroundResource(2131230863);
            currentStageStatus.setStrokeColor(Color.GRAY);
            currentStageStatus.setEnabled(false);
            currentStageStatus.setText(R.string.received);
        } else {
            if (stage.getCurrentProgress() < stage.getGoalProgress()) {
                currentStageStatus.setBackgroundResource(2131230863);
                currentStageStatus.setStrokeColor(Color.GRAY);
                currentStageStatus.setEnabled(false);
            } else {
                currentStageStatus.setBackgroundResource(R.drawable.story_ripple_continue_story);
                currentStageStatus.setStrokeColor(Color.parseColor("#be0070"));
                currentStageStatus.setEnabled(true);
            }
            currentStageStatus.setText(R.string.receive);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an achievement there is nothing to show, so the screen pops itself off the back
        // stack.
        if (currentAchievement == null) {
            onCloseClick();
            return;
        }

        setupStages(currentAchievement);

        // Posted so the panel is bound after setupStages has installed the adapter and the view
        // has been laid out.
        recyclerView.post(this::refreshCurrentStage);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context doesn't implement
        // AchievementRewardListener.
        listener = (AchievementRewardListener) context;
    }

    @OnClick
    void onCloseClick() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievement_details, container, false);
        ButterKnife.bind(this, view);

        // preload the stage icons
        if (currentAchievement != null) {
            // fetch() only warms Picasso's cache, so that later loads in bindStage and the stage
            // rows can be served without a new decode.
            for (AchievementStage stage : currentAchievement.getStages()) {
                Picasso.get().load(stage.getIconResId()).fetch();
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        // Dropping the adapter and the listener releases this screen's references to stages and to
        // the host after detach.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        listener = null;
        super.onDetach();
    }
}
