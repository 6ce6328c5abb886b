package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class FragmentUserAchievements_ViewBinding implements Unbinder {

    private FragmentUserAchievements target;

    public FragmentUserAchievements_ViewBinding(FragmentUserAchievements target, View source) {
        this.target = target;

        // The layout id achievementsRecyclerView differs from the field name recyclerView, so a
        // layout rename has to be mirrored here.
        target.recyclerView = Utils.e(source, R.id.achievementsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

}
