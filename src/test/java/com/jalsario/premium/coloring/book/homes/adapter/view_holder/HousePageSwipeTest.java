package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.support.AppPreferences;
import game.house.HouseFactory;
import model.House;

/** Map tab: a house page that comes back from ViewPager2's cache without a new bind. */
@RunWith(RobolectricTestRunner.class)
public class HousePageSwipeTest {

    @Test
    public void collectingAfterSwipingAwayAndBackCreditsOnlyWhatBuiltUp() {
        App.enabled = true;
        AppPreferences.setHouseIntroShown(true);
        House house = HouseFactory.createHouses().get(0);
        // two hours at level 1: four coins, no gems yet (one each three hours)
        AppPreferences.setLastResourceUpdateMillis(house, System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        int coins = AppPreferences.getCoins();
        int gems = AppPreferences.getDiamonds();

        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.tabMap);
        idle();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resourceBox).performClick();
        idle();

        assertEquals(coins + 4, AppPreferences.getCoins());
        assertEquals(gems, AppPreferences.getDiamonds());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
