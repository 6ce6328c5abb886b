/*
 * Saves a locale in the same preferences the settings use, starts the app through
 * MultiStoryStartActivityTest.startFromTheSplash, and checks that the stories tab on the home
 * screen is titled in that language.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.TestContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedLanguageStartTest {
    @Rule
    public final TestContentServer.Running server = new TestContentServer.Running();

    @Test
    public void theLanguageChosenInTheSettingsShowsOnTheHomeScreen() {
        // Ukrainian saved as the settings' language pager saves it (LocaleManager.switchLanguage)
        // before it restarts the app from the loading screen
        RuntimeEnvironment.getApplication().getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)
                .edit().putString("current_locale", "uk").commit();

        // commit() returns only after writing, so the locale is already stored when the splash
        // screen starts here.
        MultiStoryStartActivity home = MultiStoryStartActivityTest.startFromTheSplash();
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView nav = home.findViewById(R.id.navigationBar);
        // The expected text is the stories tab title in the saved locale; reading it from the
        // bottom bar's menu shows which resources the home screen loaded.
        assertEquals("Історії", nav.getMenu().findItem(R.id.tabStories).getTitle().toString());
    }
}
