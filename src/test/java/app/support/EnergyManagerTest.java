/*
 * Checks energy regeneration and slide costs of the energy manager singleton. Each case writes the
 * stored count and the time of the last change straight into the app's secure preferences, then
 * reads the count back. Regeneration is checked for whole intervals, for the cap and for premium.
 * Costs are checked across tiers and under an ads discount, followed by a spend.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.jalsario.premium.coloring.book.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnergyManagerTest {

    private static SharedPreferences prefs() {
        return App.getInstance().getSecurePreferences();
    }

    @Test
    public void energyComesBackOnePointPerIntervalUpToTheMax() {
        long now = System.currentTimeMillis();
        // Ten minutes are 600 s, which is three points with 60 s left over, so 50 + 3 = 53.
        prefs().edit().putInt("lastEnergyCount", 50).putLong("lastTimeEnergy", now - 10 * 60000L).commit();
        // 180 s per point: ten minutes give three whole points
        assertEquals(53, EnergyManager.getInstance().getEnergyCount());

        // An hour gives 3600 / 180 = 20 points, but from 99 the count stops at the max of 100.
        prefs().edit().putInt("lastEnergyCount", 99).putLong("lastTimeEnergy", now - 60 * 60000L).commit();
        assertEquals(100, EnergyManager.getInstance().getEnergyCount());

        // premium: twice the max, twice as fast
        AppPreferences.startPremium("premium_monthly");
        // At twice the speed, 90 s a point, ten minutes give 6 whole points, so 99 + 6 = 105,
        // which is still below the premium max of 200.
        prefs().edit().putInt("lastEnergyCount", 99).putLong("lastTimeEnergy", now - 10 * 60000L).commit();
        assertEquals(105, EnergyManager.getInstance().getEnergyCount());
        assertEquals(200, EnergyManager.getInstance().getMaxEnergy());
    }

    @Test
    public void slideCostGrowsInTiersAndIsFlatDuringADiscount() {
        // remote defaults: start price 10, no cost step, so the fixed tiers apply
        assertEquals(10, EnergyManager.getInstance().getEnergyCost(5));
        assertEquals(15, EnergyManager.getInstance().getEnergyCost(6));
        assertEquals(40, EnergyManager.getInstance().getEnergyCost(201));

        // A discount time of now makes the discount active, and the cost of slide 201 drops from
        // 40 to 15.
        prefs().edit().putLong("discountAdsTime", System.currentTimeMillis()).commit();
        assertEquals(15, EnergyManager.getInstance().getEnergyCost(201));

        // The expected 85 is 100 minus 15, so in this test the count starts at the max of 100
        // before the spend.
        EnergyManager.getInstance().spendEnergy(15);
        assertEquals(85, EnergyManager.getInstance().getEnergyCount());
    }
}
