/*
 * Connects a DialogFinishedAchievement to its inflated layout. The constructor assigns each view
 * field by id and wires the close button, and unbind reverses both. ButterKnife.bind in the dialog
 * creates this class with the dialog's view hierarchy as the source. Each required lookup fails at
 * once if the id is absent or the view has another type, so a layout mismatch shows up when
 * binding rather than as a null field later.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class DialogFinishedAchievement_ViewBinding implements Unbinder {
    private DialogFinishedAchievement target;

    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View closeBtnView;

    public DialogFinishedAchievement_ViewBinding(DialogFinishedAchievement target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stagesRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.currentStageImage = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageImage, "field 'currentStageImage'", ImageView.class);
        target.currentStageTask = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageTask, "field 'currentStageTask'", TextView.class);
        target.currentStageProgressBar = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageProgressBar, "field 'currentStageProgressBar'", ProgressBar.class);
        target.currentStageTextProgress = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageTextProgress, "field 'currentStageTextProgress'", TextView.class);
        target.currentStageStatus = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageStatus, "field 'currentStageStatus'", StrokedTextView.class);
        target.achievementEnergyReward = Utils.findRequiredViewAsType(source, R.id.achievementEnergyReward, "field 'achievementEnergyReward'", TextView.class);
        target.achievementGemsReward = Utils.findRequiredViewAsType(source, R.id.achievementGemsReward, "field 'achievementGemsReward'", TextView.class);
        target.contentRoot = Utils.findRequiredViewAsType(source, R.id.endStoryRoot, "field 'contentRoot'", ViewGroup.class);
        // No field is bound for the close button; it only routes clicks to onCloseClick.
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
        closeBtnView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
        // calls onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and then nulling the field makes unbind single-use: a
        // second call finds null and throws.
        DialogFinishedAchievement target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and the listener leaves no path from the views back to the dialog
        // through this binding.
        target.recyclerView = null;
        target.currentStageImage = null;
        target.currentStageTask = null;
        target.currentStageProgressBar = null;
        target.currentStageTextProgress = null;
        target.currentStageStatus = null;
        target.achievementEnergyReward = null;
        target.achievementGemsReward = null;
        target.contentRoot = null;

        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
