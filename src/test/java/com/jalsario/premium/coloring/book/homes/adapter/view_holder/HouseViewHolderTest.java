/*
 * Collects a house's built-up resources through the home screen's map tab.
 * openTheMapTwoHoursAfterTheFirstHousesCollect moves the first house's last update two hours back
 * and opens the map. collectTheFirstHouse taps the first page's resource box, and idle advances
 * the main looper after each step. These helpers are package-level so HousePageSwipeTest can reuse
 * them in the same order.
 */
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

@RunWith(RobolectricTestRunner.class)
public class HouseViewHolderTest {

    /** The home screen's map tab, its first house last collected two hours ago. */
    static ViewPager2 openTheMapTwoHoursAfterTheFirstHousesCollect() {
        App.enabled = true;
        AppPreferences.setHouseIntroShown(true);
        House house = HouseFactory.createHouses().get(0);
        // Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000 before now.
        AppPreferences.setLastResourceUpdateMillis(house, System.currentTimeMillis() - 2 * 60 * 60 * 1000L);

        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.tabMap);
        idle();
        return home.findViewById(R.id.viewPager);
    }

    static void collectTheFirstHouse(ViewPager2 pager) {
        // ViewPager2's first child is its internal RecyclerView, which holds the page view
        // holders.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resourceBox).performClick();
        idle();
    }

    @Test
    public void collectingAHouseCreditsItsCoinsOnTheHomeScreen() {
        int coins = AppPreferences.getCoins();
        ViewPager2 pager = openTheMapTwoHoursAfterTheFirstHousesCollect();

        collectTheFirstHouse(pager);

        // two hours at level 1: one coin each half hour
        assertEquals(coins + 4, AppPreferences.getCoins());
    }

    static void idle() {
        // Each step gets two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
