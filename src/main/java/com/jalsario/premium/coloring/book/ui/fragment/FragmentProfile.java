/*
 * Hosts a profile screen with three tabs (profile, achievements, favorites) that swap a child
 * fragment in a shared container and shows a badge counting achievements that are ready to be
 * received. The starting tab comes from a boolean argument set by createInstance and read in
 * onCreate. After the view is bound, onViewCreated registers for event bus messages, refreshes the
 * badge and opens the starting tab through the same click handler a tap uses. Two achievement
 * events recount the badge, and the registration is dropped in onDetach.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import favorites.FragmentFavorites;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import app.support.AchievementManager;
import app.support.GameEventLogger;

import app.ui.events.AchievementsUpdatedEvent;
import app.ui.events.AchievementAvailableEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentProfile extends Fragment {

    /**
     * Argument key that carries the starting-tab flag from createInstance to onCreate.
     */
    private static final String IS_ACHIEVEMENTS_KEY = "is_achievements_key";

    @BindView(R.id.fragmentRoot)
    ViewGroup fragmentRoot;

    @BindView(R.id.profileBtn)
    StrokedTextView profileTab;

    @BindView(R.id.profileAchievementsBtn)
    StrokedTextView achievementsTab;

    @BindView(R.id.profileFavoritesBtn)
    StrokedTextView favoritesTab;

    @BindView(R.id.achievementsDot)
    TextView toolbarAchievementBadgeText;

    private final int grayColor = Color.parseColor("#6E6E71");
    private final int profileColor = Color.parseColor("#be0070");
    private final int achievementsColor = Color.parseColor("#771ec1");
    private final int favoritesColor = Color.parseColor("#2364e3");

    /**
     * Stays false when the fragment has no arguments, so the profile tab opens first by default.
     */
    private boolean showAchievementsFirst;

    /**
     * Puts the flag in the arguments bundle rather than a field, so it survives the fragment being
     * recreated by the framework.
     */
    public static Fragment createInstance(boolean isAchievements) {
        FragmentProfile fragmentAchievements = new FragmentProfile();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ACHIEVEMENTS_KEY, isAchievements);
        fragmentAchievements.setArguments(bundle);
        return fragmentAchievements;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fills the bound view fields; every click handler and updateAchievementBadge rely on
        // them, so they can only run after this call.
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showAchievementsFirst = bundle.getBoolean(IS_ACHIEVEMENTS_KEY, false);
        }
    }

    @Override
    public void onDetach() {
        // The guard covers a fragment that never reached onViewCreated and so never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated can run again for a new view while the fragment stays attached, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Registration happens before this call, so any event it posts can already reach this
        // fragment's subscribers; the badge is then also recounted directly.
        AchievementManager.postAchievementEvent();
        updateAchievementBadge();
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.ProfileOpened);

        // Going through the click handler sets selection, stroke colors and the child fragment in
        // one path instead of duplicating that logic.
        if (showAchievementsFirst) {
            onAchievementsClick();
        } else {
            onProfileClick();
        }
    }

    @OnClick(R.id.profileBtn)
    void onProfileClick() {
        // A tap on the tab already shown returns early, so the current child fragment is not
        // replaced with a fresh instance.
        if (profileTab.isSelected()) {
            return;
        }

        profileTab.setSelected(true);
        achievementsTab.setSelected(false);
        favoritesTab.setSelected(false);

        // Only the selected tab gets its own color; the other two are drawn gray.
        profileTab.setStrokeColor(profileColor);
        achievementsTab.setStrokeColor(grayColor);
        favoritesTab.setStrokeColor(grayColor);

        showProfile();
    }

    @OnClick(R.id.profileAchievementsBtn)
    public void onAchievementsClick() {
        if (achievementsTab.isSelected()) {
            return;
        }

        profileTab.setSelected(false);
        achievementsTab.setSelected(true);
        favoritesTab.setSelected(false);

        profileTab.setStrokeColor(grayColor);
        achievementsTab.setStrokeColor(achievementsColor);
        favoritesTab.setStrokeColor(grayColor);

        showAchievements();
    }

    @OnClick(R.id.profileFavoritesBtn)
    void onFavoritesClick() {
        if (favoritesTab.isSelected()) {
            return;
        }

        profileTab.setSelected(false);
        achievementsTab.setSelected(false);
        favoritesTab.setSelected(true);

        profileTab.setStrokeColor(grayColor);
        achievementsTab.setStrokeColor(grayColor);
        favoritesTab.setStrokeColor(favoritesColor);

        showFavorites();
    }

    private void showProfile() {
        showFragment(new FragmentUserProfile());
    }

    private void showAchievements() {
        showFragment(new FragmentUserAchievements());
    }

    private void showFavorites() {
        showFragment(new FragmentFavorites());
    }

    /**
     * Uses the child fragment manager so the tab content follows this fragment's lifecycle; each
     * call replaces whatever was in the container with a new instance, and the commit is applied
     * asynchronously.
     */
    private void showFragment(Fragment fragment) {
        getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.profileContainer, fragment)
            .commit();
    }

    /**
     * Runs on the main thread because the handler changes the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewAchievementEvent(AchievementAvailableEvent event) {
        updateAchievementBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewAchievementEvent(AchievementsUpdatedEvent event) {
        updateAchievementBadge();
    }

    /**
     * Counts achievements, not stages: an achievement counts once if any of its stages has reached
     * its goal and has not been received. For example, stages 10/10 received, 5/5 not received and
     * 3/20 give one for that achievement, because the break stops at the second stage. An
     * achievement whose stages are all received or short of their goal adds nothing.
     */
    private void updateAchievementBadge() {
        Iterable<Achievement> achievements = AchievementManager.buildAchievements();
        int achievementCount = 0;

        // Counts achievements having at least one stage reached but not yet received
        for (Achievement achievement : achievements) {
            for (AchievementStage achievementStage : achievement.getStages()) {
                if (achievementStage.getCurrentProgress() >= achievementStage.getGoalProgress() && !achievementStage.isReceived()) {
                    achievementCount++;
                    break;
                }
            }
        }

        // A count of zero hides the badge; the text is still set, so it is current if the badge is
        // shown again.
        toolbarAchievementBadgeText.setVisibility(achievementCount == 0 ? View.GONE : View.VISIBLE);
        toolbarAchievementBadgeText.setText(String.valueOf(achievementCount));
    }
}
