/*
 * Opens the home activity on a fresh stage state, walks to the details of achievement 200 and
 * claims its first stage, checking that the reward lands in AppPreferences. Stage 201's progress
 * is written to AppPreferences before the activity is built, so the screens read it as complete.
 * Each UI step is followed by idle, because the main looper's clock only moves when the test moves
 * it. Gems are counted before and after, so only the difference is checked.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.support.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class FragmentAchievementDetailsTest {

    /**
     * Advances the paused main looper's clock and runs every task due by then, so delayed posts
     * and animations started by the last step get to finish.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void claimingACompletedStagePaysItsReward() {
        // Achievement 200's first stage (201) asks for 1 finished story and pays 10 gems.
        AppPreferences.setAchievementStageProgress(201, 1);
        // Taken before any screen opens, so the final check sees exactly this claim's 10 gems and
        // not a starting balance.
        int gemsBefore = AppPreferences.getDiamonds();
        App.enabled = true;
        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class).setup().get();
        idle(1000);

        // Profile tab -> achievements sub-tab -> the second achievement (id 200) of the grid.
        ((BottomNavigationView) home.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.tabProfile);
        idle(1000);
        home.findViewById(R.id.profileAchievementsBtn).performClick();
        idle(1000);
        RecyclerView grid = home.findViewById(R.id.achievementsRecyclerView);
        // The holder is null while position 1 is not bound, so the idle after the sub-tab click
        // must give the grid time to fill.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(shown instanceof FragmentAchievementDetails);

        View receive = shown.requireView().findViewById(R.id.currentAchievementStageStatus);
        // Checked before clicking, so a failure here means the stage was not claimable, not that
        // the payment went wrong.
        assertTrue(receive.isEnabled());
        receive.performClick();
        // the reward flies to the counters (1 s, the gems 250 ms later), then it is paid
        idle(3000);

        assertEquals(gemsBefore + 10, AppPreferences.getDiamonds());
        // Besides paying, the claim must leave stage 201 marked as shown in preferences.
        assertTrue(AppPreferences.isAchievementStageShown(201));
    }
}
