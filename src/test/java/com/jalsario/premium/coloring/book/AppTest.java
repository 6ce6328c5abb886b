package com.jalsario.premium.coloring.book;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void tokenIsKeptInTheSecurePreferences() {
        App.getInstance().saveToken("abc");
        assertEquals("abc", App.getInstance().getSecurePreferences().getString("token", null));
        App.getInstance().clearToken();
        assertEquals(null, App.getInstance().getSecurePreferences().getString("token", null));
    }
}
