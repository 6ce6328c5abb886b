/*
 * Shows the exit dialog over a bare activity and checks that its yes button runs the given
 * callback and closes the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.miastories.R;

import butterknife.internal.ClickDebounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogExitTest {
    @Test
    public void yesRunsTheExitCallbackAndCloses() {
        ClickDebounce.rearm();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] exited = {false};
        DialogExit dialog = new DialogExit(activity, () -> exited[0] = true);
        dialog.show();

        // The assertions follow the click without idling, so the callback and the dismissal must
        // both happen within the click.
        dialog.findViewById(R.id.yesBtn).performClick();

        assertTrue(exited[0]);
        assertFalse(dialog.isShowing());
        // Idling after the assertions runs whatever the click posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
