package com.jalsario.premium.coloring.book;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void theAppsSecurePreferencesHoldWhatAppPreferencesWrites() {
        AppPreferences.addCoins(15, false);
        assertEquals(15, App.getInstance().getSecurePreferences().getInt("coins", 0));
    }
}
