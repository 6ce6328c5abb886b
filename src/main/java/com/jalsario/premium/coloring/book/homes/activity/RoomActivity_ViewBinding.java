package com.jalsario.premium.coloring.book.homes.activity;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the room screen's views and click handlers onto the given activity. The activity and the
 * three clickable views are kept as fields so they stay reachable after the constructor returns.
 */
public class RoomActivity_ViewBinding implements Unbinder {
    private RoomActivity activity;
    private View upgradeOkView;
    private View upgradeCancelView;
    private View backButtonView;

    public RoomActivity_ViewBinding(RoomActivity activity, View view) {
        this.activity = activity;
        activity.root = d_2.e(view, R.id.roomRoot, "field 'root'", ViewGroup.class);
        activity.recyclerView = d_2.e(view, R.id.roomRecyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.upgradesRoot = d_2.e(view, R.id.upgradesRoot, "field 'upgradesRoot'", ViewGroup.class);
        activity.upgradesRecyclerView = d_2.e(view, R.id.upgradesRecyclerView, "field 'upgradesRecyclerView'", RecyclerView.class);
        activity.previewImage = d_2.e(view, R.id.previewImage, "field 'previewImage'", ImageView.class);
        activity.totalCoins = d_2.e(view, R.id.totalCoins, "field 'totalCoins'", TextView.class);
        activity.tutorialContainer = d_2.e(view, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
        activity.tutorialHand = d_2.e(view, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
        // The OK button is both an activity field and a click target, so one lookup serves both,
        // and the same view is also kept as upgradeOkView.
        View view2 = d_2.d(view, R.id.upgradeOkBtn, "field 'upgradeOkBtn' and method 'onApplyUpgradeClick'");
        activity.upgradeOkBtn = d_2.b(view2, R.id.upgradeOkBtn, "field 'upgradeOkBtn'", ImageView.class);
        this.upgradeOkView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                activity.onApplyUpgradeClick();
            }
        });
        activity.houseLevelText = d_2.e(view, R.id.houseLevelText, "field 'houseLevelText'", TextView.class);
        activity.houseLevelProgress = d_2.e(view, R.id.houseLevelProgress, "field 'houseLevelProgress'", ProgressBar.class);
        // The cancel and back buttons are only wired to clicks; no activity field receives them.
        this.upgradeCancelView = d_2.d(view, R.id.upgradeCancelBtn, "method 'onCancelUpgradeClick'");
        this.upgradeCancelView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                activity.onCancelUpgradeClick();
            }
        });
        this.backButtonView = d_2.d(view, R.id.backButton, "method 'onBackClick'");
        this.backButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                activity.onBackClick();
            }
        });
    }
}
