/*
 * Binds the achievements fragment's single RecyclerView field to the layout and clears it on
 * unbind.
 */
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

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.achievementsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        FragmentUserAchievements target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
