/*
 * Builds DialogRateUsV2 with a listener that records onRate, and shows it. Checks that the bound
 * closeBtn field is the very view in the layout, and that the rate button calls the listener and
 * closes the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.miastories.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ButterKnife.bind(dialog) finds DialogRateUsV2_ViewBinding, which fills the field and wires the clicks. */
@RunWith(RobolectricTestRunner.class)
public class DialogRateUsV2BindingTest {
    @Test
    public void bindFillsTheCloseButtonAndWiresTheRateClick() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] rated = {false};
        DialogRateUsV2 dialog = new DialogRateUsV2(activity, new DialogRateUsV2.RateUsListener() {
            // onClose does nothing; the test watches only onRate.
            @Override
            public void onClose() {
            }

            @Override
            public void onRate() {
                rated[0] = true;
            }
        });
        dialog.show();

        // assertSame compares identity, so a field holding another view with the same id would
        // fail.
        assertSame(dialog.findViewById(R.id.closeBtn), dialog.closeBtn);
        dialog.findViewById(R.id.rateBtn).performClick();

        assertTrue(rated[0]);
        // Checked without idling, so the dialog must close during the click itself.
        assertFalse(dialog.isShowing());
    }
}
