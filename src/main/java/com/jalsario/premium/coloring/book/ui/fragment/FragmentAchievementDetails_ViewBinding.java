package com.jalsario.premium.coloring.book.ui.fragment;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

/**
 * Fills the fragment's view fields from source by id and sends clicks on the close view to
 * onCloseClick. Each field named here must still exist on FragmentAchievementDetails with a
 * matching type.
 */
public class FragmentAchievementDetails_ViewBinding implements Unbinder {
    private FragmentAchievementDetails target;

    /**
     * Only the close view needs to be kept, because it is the only view given a click listener.
     */
    private View closeView;

    public FragmentAchievementDetails_ViewBinding(final FragmentAchievementDetails target, View source) {
        this.target = target;

        target.recyclerView = d_2.e(source, R.id.stagesRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.currentStageImage = d_2.e(source, R.id.currentAchievementStageImage, "field 'currentStageImage'", ImageView.class);
        target.currentStageTask = d_2.e(source, R.id.currentAchievementStageTask, "field 'currentStageTask'", TextView.class);
        target.currentStageProgressBar = d_2.e(source, R.id.currentAchievementStageProgressBar, "field 'currentStageProgressBar'", ProgressBar.class);
        target.currentStageTextProgress = d_2.e(source, R.id.currentAchievementStageTextProgress, "field 'currentStageTextProgress'", TextView.class);
        target.currentStageStatus = d_2.e(source, R.id.currentAchievementStageStatus, "field 'currentStageStatus'", StrokedTextView.class);
        target.achievementEnergyReward = d_2.e(source, R.id.achievementEnergyReward, "field 'achievementEnergyReward'", TextView.class);
        target.achievementGemsReward = d_2.e(source, R.id.achievementGemsReward, "field 'achievementGemsReward'", TextView.class);
        // The close view is not stored on the fragment; only its click is bound.
        closeView = d_2.d(source, R.id.achievementDetailsClose, "method 'onCloseClick'");
        closeView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onCloseClick();
            }
        });
    }
}
