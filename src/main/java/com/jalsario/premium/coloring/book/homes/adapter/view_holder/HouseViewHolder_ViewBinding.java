package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.view.HouseBackgroundView;

/**
 * Binds the house page's views and the two click handlers onto the holder.
 */
public class HouseViewHolder_ViewBinding implements Unbinder {
    private HouseViewHolder target;
    private View resourceBoxView;
    private View room4FrameView;

    public HouseViewHolder_ViewBinding(HouseViewHolder target, View view) {
        this.target = target;
        target.houseLevelText = d_2.e(view, R.id.houseLevelText, "field 'houseLevelText'", TextView.class);
        target.houseLevelProgress = d_2.e(view, R.id.houseLevelProgress, "field 'houseLevelProgress'", ProgressBar.class);
        target.coinsGeneratedText = d_2.e(view, R.id.coinsGeneratedText, "field 'coinsGeneratedText'", TextView.class);
        target.gemsGeneratedText = d_2.e(view, R.id.gemsGeneratedText, "field 'gemsGeneratedText'", TextView.class);
        target.energyGeneratedText = d_2.e(view, R.id.energyGeneratedText, "field 'energyGeneratedText'", TextView.class);

        // resourceBox is looked up once and used both as a field and as a click target; it is also
        // kept as resourceBoxView.
        View view2 = d_2.d(view, R.id.resourceBox, "field 'resourceBox' and method 'onResourcesClick'");
        target.resourceBox = d_2.b(view2, R.id.resourceBox, "field 'resourceBox'", ViewGroup.class);
        this.resourceBoxView = view2;
        this.resourceBoxView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onResourcesClick();
            }
        });
        target.underBox = d_2.d(view, R.id.underBox, "field 'underBox'");
        target.backgroundView = d_2.e(view, R.id.background, "field 'backgroundView'", HouseBackgroundView.class);
        target.tooltip = d_2.e(view, R.id.tooltip, "field 'tooltip'", TextView.class);
        // findViewById returns null when the layout has no view with that id, so the frame fields
        // may be null.
        target.room1Frame = view.findViewById(R.id.roomFrame1);
        target.room1 = d_2.c(view, R.id.room1, "field 'room1'", LinearLayout.class);
        target.houseImage = d_2.e(view, R.id.houseImage, "field 'houseImage'", ImageView.class);
        target.room2Frame = view.findViewById(R.id.roomFrame2);
        target.room2 = d_2.c(view, R.id.room2, "field 'room2'", LinearLayout.class);
        target.room3Frame = view.findViewById(R.id.roomFrame3);
        target.room3 = d_2.c(view, R.id.room3, "field 'room3'", LinearLayout.class);
        // The roomFrame4 click is wired only when the frame exists, which matches @Optional on
        // onRoom4Click. Otherwise room4FrameView stays null.
        View view3 = view.findViewById(R.id.roomFrame4);
        target.room4Frame = view3;
        if (view3 != null) {
            this.room4FrameView = view3;
            this.room4FrameView.setOnClickListener(new b_2() {
                @Override
                public void b(View v) {
                    target.onRoom4Click();
                }
            });
        }

        target.room4 = d_2.c(view, R.id.room4, "field 'room4'", LinearLayout.class);
    }
}
