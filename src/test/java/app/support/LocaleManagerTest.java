/*
 * Checks that switching the language to French saves it and starts the loading activity from the
 * host activity. The switch ends with a process exit, so a security manager that turns the exit
 * check into an exception lets the test go on to its asserts. The previous manager is put back in
 * a finally block.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    /** switchLanguage ends the process once the new language is saved; the test stops it there. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every other permission check passes, so installing this manager changes nothing but the
         * exit.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void switchingTheLanguageSavesItAndRestartsFromTheLoadingScreen() {
        Activity settingsHost = Robolectric.buildActivity(Activity.class).setup().get();
        // Saved so the finally block can put back whatever manager the runner had, which may be
        // null.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            LocaleManager.switchLanguage(settingsHost, "fr");
            // Runs anything the switch posted to the main looper; the exit may be thrown here or
            // from the call above, and SecurityException is a RuntimeException, so both land in
            // the catch.
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException processEnded) {
            // NoExit stopped Runtime.exit(0) after the restart was started
        } finally {
            System.setSecurityManager(previous);
        }

        // Checked after the catch, so the saved language and the started activity are confirmed
        // even though the switch never returned normally.
        assertEquals("fr", LocaleManager.getLocale());
        Intent restart = shadowOf(settingsHost).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
    }
}
