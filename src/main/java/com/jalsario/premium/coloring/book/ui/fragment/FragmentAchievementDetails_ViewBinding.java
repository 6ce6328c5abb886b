/*
 * Connects FragmentAchievementDetails to its inflated layout. The constructor finds each required
 * view by id and casts it to its field's type, then wires the close button to onCloseClick. unbind
 * reverses this exactly once: it clears every view field and the close listener, and it throws if
 * it is called again.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class FragmentAchievementDetails_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and set to null there to mark the bindings as cleared.
     */
    private FragmentAchievementDetails target;

    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View closeView;

    public FragmentAchievementDetails_ViewBinding(final FragmentAchievementDetails target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or has the wrong view type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stagesRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.currentStageImage = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageImage, "field 'currentStageImage'", ImageView.class);
        target.currentStageTask = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageTask, "field 'currentStageTask'", TextView.class);
        target.currentStageProgressBar = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageProgressBar, "field 'currentStageProgressBar'", ProgressBar.class);
        target.currentStageTextProgress = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageTextProgress, "field 'currentStageTextProgress'", TextView.class);
        target.currentStageStatus = Utils.findRequiredViewAsType(source, R.id.currentAchievementStageStatus, "field 'currentStageStatus'", StrokedTextView.class);
        target.achievementEnergyReward = Utils.findRequiredViewAsType(source, R.id.achievementEnergyReward, "field 'achievementEnergyReward'", TextView.class);
        target.achievementGemsReward = Utils.findRequiredViewAsType(source, R.id.achievementGemsReward, "field 'achievementGemsReward'", TextView.class);
        // The close button has no field; it is only looked up to attach the click handler.
        closeView = Utils.findRequiredView(source, R.id.achievementDetailsClose, "method 'onCloseClick'");
        // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap
        // pops the back stack only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentAchievementDetails target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views of a destroyed layout.
        target.recyclerView = null;
        target.currentStageImage = null;
        target.currentStageTask = null;
        target.currentStageProgressBar = null;
        target.currentStageTextProgress = null;
        target.currentStageStatus = null;
        target.achievementEnergyReward = null;
        target.achievementGemsReward = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
