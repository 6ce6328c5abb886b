package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

/**
 * Binds views from the inflated layout to FragmentProfile fields and sends the three tab clicks to
 * their handlers. The handlers must stay non-private and keep these names.
 */
public class FragmentProfile_ViewBinding implements Unbinder {
    private FragmentProfile target;

    private View profileTabView;
    private View achievementsTabView;
    private View favoritesTabView;

    public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
        this.target = target;

        target.fragmentRoot = Utils.e(source, R.id.fragmentRoot, "field 'fragmentRoot'", ViewGroup.class);
        View view = Utils.d(source, R.id.profileBtn, "field 'profileTab' and method 'onProfileClick'");
        target.profileTab = Utils.b(view, R.id.profileBtn, "field 'profileTab'", StrokedTextView.class);
        profileTabView = view;
        // A debouncing listener drops rapid repeat taps, so a double tap does not run the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
        view = Utils.d(source, R.id.profileAchievementsBtn, "field 'achievementsTab' and method 'onAchievementsClick'");
        target.achievementsTab = Utils.b(view, R.id.profileAchievementsBtn, "field 'achievementsTab'", StrokedTextView.class);
        achievementsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAchievementsClick();
            }
        });
        view = Utils.d(source, R.id.profileFavoritesBtn, "field 'favoritesTab' and method 'onFavoritesClick'");
        target.favoritesTab = Utils.b(view, R.id.profileFavoritesBtn, "field 'favoritesTab'", StrokedTextView.class);
        favoritesTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoritesClick();
            }
        });
        // The badge field is bound to R.id.achievementsDot, not to an id that matches its name.
        // Renaming that view in the layout means changing this id too.
        target.toolbarAchievementBadgeText = Utils.e(source, R.id.achievementsDot, "field 'toolbarAchievementBadgeText'", TextView.class);
    }
}
