package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppPreferences;

/** Map tab: a house page that comes back from ViewPager2's cache without a new bind. */
@RunWith(RobolectricTestRunner.class)
public class HousePageSwipeTest {

    @Test
    public void collectingAfterSwipingAwayAndBackCreditsOnlyWhatBuiltUp() {
        int coins = AppPreferences.getCoins();
        int gems = AppPreferences.getDiamonds();
        ViewPager2 pager = HouseViewHolderTest.openTheMapTwoHoursAfterTheFirstHousesCollect();
        pager.setCurrentItem(1);
        HouseViewHolderTest.idle();
        pager.setCurrentItem(0);
        HouseViewHolderTest.idle();

        HouseViewHolderTest.collectTheFirstHouse(pager);

        // two hours at level 1: four coins, no gems yet (one each three hours)
        assertEquals(coins + 4, AppPreferences.getCoins());
        assertEquals(gems, AppPreferences.getDiamonds());
    }
}
