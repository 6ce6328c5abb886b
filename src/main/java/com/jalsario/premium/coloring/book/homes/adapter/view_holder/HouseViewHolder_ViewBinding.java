/*
 * Binds a house page's views and click handlers onto a HouseViewHolder and releases them. Views
 * that every layout has are looked up as required and throw if missing. The room frames and room
 * rows are looked up optionally and may be left null, which is why the holder checks them. The
 * resource box and the fourth room frame are also click targets; references to them are kept so
 * unbind can detach the listeners, and unbind clears every field and may run only once.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.view.HouseBackgroundView;

public class HouseViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, marking the bindings as cleared.
     */
    private HouseViewHolder target;
    private View resourceBoxView;
    private View room4FrameView;

    public HouseViewHolder_ViewBinding(HouseViewHolder target, View view) {
        this.target = target;
        target.houseLevelText = Utils.findRequiredViewAsType(view, R.id.houseLevelText, "field 'houseLevelText'", TextView.class);
        target.houseLevelProgress = Utils.findRequiredViewAsType(view, R.id.houseLevelProgress, "field 'houseLevelProgress'", ProgressBar.class);
        target.coinsGeneratedText = Utils.findRequiredViewAsType(view, R.id.coinsGeneratedText, "field 'coinsGeneratedText'", TextView.class);
        target.gemsGeneratedText = Utils.findRequiredViewAsType(view, R.id.gemsGeneratedText, "field 'gemsGeneratedText'", TextView.class);
        target.energyGeneratedText = Utils.findRequiredViewAsType(view, R.id.energyGeneratedText, "field 'energyGeneratedText'", TextView.class);

        // Found once as a View, cast for the field and kept for unbind, since it is both a field
        // and the target of onResourcesClick.
        View view2 = Utils.findRequiredView(view, R.id.resourceBox, "field 'resourceBox' and method 'onResourcesClick'");
        target.resourceBox = Utils.castView(view2, R.id.resourceBox, "field 'resourceBox'", ViewGroup.class);
        this.resourceBoxView = view2;
        // The debouncing listener drops a second tap that lands before the first has been handled,
        // so one press does not queue two collections.
        this.resourceBoxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResourcesClick();
            }
        });
        // No cast is needed, because the field is a plain View.
        target.underBox = Utils.findRequiredView(view, R.id.underBox, "field 'underBox'");
        target.backgroundView = Utils.findRequiredViewAsType(view, R.id.background, "field 'backgroundView'", HouseBackgroundView.class);
        target.tooltip = Utils.findRequiredViewAsType(view, R.id.tooltip, "field 'tooltip'", TextView.class);
        // Plain findViewById returns null without error when the layout lacks the frame.
        target.room1Frame = view.findViewById(R.id.roomFrame1);
        // An optional lookup returns null for a missing id but still checks the type when the view
        // exists.
        target.room1 = Utils.findOptionalViewAsType(view, R.id.room1, "field 'room1'", LinearLayout.class);
        target.houseImage = Utils.findRequiredViewAsType(view, R.id.houseImage, "field 'houseImage'", ImageView.class);
        target.room2Frame = view.findViewById(R.id.roomFrame2);
        target.room2 = Utils.findOptionalViewAsType(view, R.id.room2, "field 'room2'", LinearLayout.class);
        target.room3Frame = view.findViewById(R.id.roomFrame3);
        target.room3 = Utils.findOptionalViewAsType(view, R.id.room3, "field 'room3'", LinearLayout.class);
        View view3 = view.findViewById(R.id.roomFrame4);
        target.room4Frame = view3;
        // The click handler is attached only when the frame exists, matching @Optional on
        // onRoom4Click.
        if (view3 != null) {
            this.room4FrameView = view3;
            this.room4FrameView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRoom4Click();
                }
            });
        }

        target.room4 = Utils.findOptionalViewAsType(view, R.id.room4, "field 'room4'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HouseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
        this.target = null;

        target.houseLevelText = null;
        target.houseLevelProgress = null;
        target.coinsGeneratedText = null;
        target.gemsGeneratedText = null;
        target.energyGeneratedText = null;
        target.resourceBox = null;
        target.underBox = null;
        target.backgroundView = null;
        target.tooltip = null;
        target.room1Frame = null;
        target.room1 = null;
        target.houseImage = null;
        target.room2Frame = null;
        target.room2 = null;
        target.room3Frame = null;
        target.room3 = null;
        target.room4Frame = null;
        target.room4 = null;

        // The constructor always sets resourceBoxView, so it needs no null check.
        resourceBoxView.setOnClickListener(null);
        resourceBoxView = null;
        // The room 4 frame is optional, so its view may never have been set.
        if (room4FrameView != null) {
            room4FrameView.setOnClickListener(null);
            room4FrameView = null;
        }
    }
}
