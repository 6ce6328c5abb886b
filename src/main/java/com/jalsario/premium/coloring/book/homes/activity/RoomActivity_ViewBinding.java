/*
 * Binds the room screen's views and click handlers onto a RoomActivity and later releases them.
 * The constructor looks up each view by id inside the given root and stores it in the activity's
 * fields. It wires the upgrade confirm, upgrade cancel and back buttons to the activity's handler
 * methods. It keeps its own references to those three clickable views so that unbind can detach
 * their listeners, then clears every field it set; unbind may run only once.
 */
package com.jalsario.premium.coloring.book.homes.activity;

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

public class RoomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it as the marker that the bindings are still live.
     */
    private RoomActivity activity;
    private View upgradeOkView;
    private View upgradeCancelView;
    private View backButtonView;

    /**
     * Each required lookup throws if the id is absent from the layout or the view has the wrong
     * type, and the quoted text names the field or method in that error.
     */
    public RoomActivity_ViewBinding(RoomActivity activity, View view) {
        this.activity = activity;
        activity.root = Utils.findRequiredViewAsType(view, R.id.roomRoot, "field 'root'", ViewGroup.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.roomRecyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.upgradesRoot = Utils.findRequiredViewAsType(view, R.id.upgradesRoot, "field 'upgradesRoot'", ViewGroup.class);
        activity.upgradesRecyclerView = Utils.findRequiredViewAsType(view, R.id.upgradesRecyclerView, "field 'upgradesRecyclerView'", RecyclerView.class);
        activity.previewImage = Utils.findRequiredViewAsType(view, R.id.previewImage, "field 'previewImage'", ImageView.class);
        activity.totalCoins = Utils.findRequiredViewAsType(view, R.id.totalCoins, "field 'totalCoins'", TextView.class);
        activity.tutorialContainer = Utils.findRequiredViewAsType(view, R.id.mainTutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
        activity.tutorialHand = Utils.findRequiredViewAsType(view, R.id.mainTutorialHand, "field 'tutorialHand'", ImageView.class);
        // The confirm button is both a field and a click target, so it is found once as a plain
        // View, cast for the field and kept for unbind.
        View view2 = Utils.findRequiredView(view, R.id.upgradeOkBtn, "field 'upgradeOkBtn' and method 'onApplyUpgradeClick'");
        activity.upgradeOkBtn = Utils.castView(view2, R.id.upgradeOkBtn, "field 'upgradeOkBtn'", ImageView.class);
        this.upgradeOkView = view2;
        // The debouncing listener drops a tap that arrives before the previous tap's handling has
        // finished, so one press cannot apply the upgrade twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onApplyUpgradeClick();
            }
        });
        activity.houseLevelText = Utils.findRequiredViewAsType(view, R.id.houseLevelText, "field 'houseLevelText'", TextView.class);
        activity.houseLevelProgress = Utils.findRequiredViewAsType(view, R.id.houseLevelProgress, "field 'houseLevelProgress'", ProgressBar.class);
        // Only the click handler is bound here; the cancel button has no field on the activity.
        this.upgradeCancelView = Utils.findRequiredView(view, R.id.upgradeCancelBtn, "method 'onCancelUpgradeClick'");
        this.upgradeCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onCancelUpgradeClick();
            }
        });
        this.backButtonView = Utils.findRequiredView(view, R.id.backButton, "method 'onBackClick'");
        this.backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling the activity first makes a second call fail with the exception
        // instead of touching cleared fields.
        RoomActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.root = null;
        target.recyclerView = null;
        target.upgradesRoot = null;
        target.upgradesRecyclerView = null;
        target.previewImage = null;
        target.totalCoins = null;
        target.tutorialContainer = null;
        target.tutorialHand = null;
        target.upgradeOkBtn = null;
        target.houseLevelText = null;
        target.houseLevelProgress = null;

        // Detaching the listeners drops their references to the activity, so the activity is not
        // held after unbind.
        upgradeOkView.setOnClickListener(null);
        upgradeOkView = null;
        upgradeCancelView.setOnClickListener(null);
        upgradeCancelView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
