package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.support.EnergyManager;

/** Energy for a video: the no-energy dialog's watch button, the (stand-in) rewarded ad, the reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoEnergyTest {

    @Test
    public void watchedVideoPaysEnergy() {
        App.enabled = true;
        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int energy = EnergyManager.getInstance().getEnergyCount();

        home.showEnergyDialog(null, 1, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.watchAdBtn).performClick();
        // the ad loads, shows, rewards and closes, each step posted to the main thread
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(energy + 20, EnergyManager.getInstance().getEnergyCount());
    }
}
