package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsario.miastories.R;

import butterknife.internal.ClickDebounce;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AppPreferences;
import app.support.EnergyManager;
import shop.StoreActivity;
import shop.StoreActivityTest;

@RunWith(RobolectricTestRunner.class)
public class DialogStarterPackTest {
    private final StoreActivityTest.Recorder recorder = new StoreActivityTest.Recorder();
    private StoreActivity activity;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void buyPostsThePackRequestAndEndsUnpaid() {
        ClickDebounce.rearm();
        activity = Robolectric.buildActivity(StoreActivityTest.ShopScreen.class).setup().get();
        // the home screen registers the store for purchase requests
        EventBus.getDefault().register(activity);
        EventBus.getDefault().register(recorder);
        int gems = AppPreferences.getDiamonds();
        int energy = EnergyManager.getInstance().getEnergyCount();

        DialogStarterPack dialog = new DialogStarterPack(activity);
        dialog.show();
        dialog.findViewById(R.id.packBuyBtn).performClick();
        // the buy button pulses again from each pulse's end until the offer leaves the window; no
        // frame ran yet, so dismiss() alone would not reach onDetachedFromWindow here, and idle()
        // would follow the pulse for ever
        dialog.dismiss();
        dialog.onDetachedFromWindow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("inapp", recorder.request.getFirst());
        assertEquals("pack_starter", recorder.request.getSecond());
        // the billing stand-in refuses: an error comes back and nothing is granted
        assertNotNull(recorder.error);
        assertEquals(gems, AppPreferences.getDiamonds());
        assertEquals(energy, EnergyManager.getInstance().getEnergyCount());
    }
}
