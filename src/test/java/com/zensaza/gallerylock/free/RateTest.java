/*
 * Checks the rating prompt on leaving MainActivity. Back shows DialogRate instead of finishing.
 * "Later" closes main without starting anything and the prompt comes back next time. "Sure" closes
 * main and opens this package's store page, and from then on back simply finishes.
 */
package com.zensaza.gallerylock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zensaza.gallerylock.free.dialog.DialogRate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RateTest extends AppTest {

    /**
     * Main must still be open here, so only a button in the dialog can finish it.
     */
    private Dialog leave(MainActivity main) {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRate);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        return dialog;
    }

    @Test
    public void asksToRateOnLeavingUntilRated() {
        MainActivity main = unlocked();
        leave(main).findViewById(R.id.tv_later).performClick();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        MainActivity second = unlocked();
        leave(second).findViewById(R.id.tv_sure).performClick();
        assertTrue(second.isFinishing());
        Intent market = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zensaza.gallerylock.free", market.getDataString());

        MainActivity third = unlocked();
        // Comparing the shown-dialog count before and after proves this back press raised no
        // prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
