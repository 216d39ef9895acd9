/*
 * Covers the lock in front of MainActivity. With no stored pass, launch goes to ActivitySetPass,
 * which takes four digits and then the same four again. With a pass stored, launch goes to
 * ActivityCal, a working calculator that lets main stay open only when the stored digits are
 * keyed. The pass can later be changed from main's fab menu.
 */
package com.zensaza.gallerylock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zensaza.gallerylock.free.until.ShareUntil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PassAndCalculatorTest extends AppTest {

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartSetsThePass() {
        MainActivity main = launch();
        ActivitySetPass set = next(main, ActivitySetPass.class);
        tap(set, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
        assertEquals("Please confirm your password", text(set, R.id.tv_confirm));
        // A different confirmation is rejected and the entered digits are cleared.
        tap(set, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_5);
        assertEquals("password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("_", text(set, R.id.tv_pass_1));
        assertFalse(set.isFinishing());

        // Reset drops the pending 9 and the first entry, so 5678 typed twice then stores 5678.
        tap(set, R.id.tv_9, R.id.tv_reset);
        assertEquals("Please enter your password", text(set, R.id.tv_confirm));
        tap(set, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("5678", new ShareUntil(context).getPass());
        back(main, set);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void storedPassUnlocksThroughTheCalculator() throws Exception {
        // A stray file in the folder VaultTest fills with albums is not counted: main stays empty.
        write("Android/data/system/notes.txt", 1000);
        MainActivity main = unlocked();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());

        MainActivity again = launch();
        ActivityCal cal = next(again, ActivityCal.class);
        // A wrong pass is plain calculator input and does not finish it; back does, and main then
        // finishes too.
        tap(cal, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
        assertFalse(cal.isFinishing());
        cal.onBackPressed();
        back(again, cal);
        assertTrue(again.isFinishing());
    }

    @Test
    public void calculatorKeys() {
        new ShareUntil(context).putPass("9999");
        ActivityCal cal = next(launch(), ActivityCal.class);
        tap(cal, R.id.tv_1, R.id.tv_2, R.id.tv_plus, R.id.tv_3, R.id.tv_b);
        assertEquals("15", text(cal, R.id.tv_kq));
        // A digit after a result starts a new number in tv_pt_1 and clears tv_kq; 5 tv_x 4 then
        // gives 20.
        tap(cal, R.id.tv_5);
        assertEquals("5", text(cal, R.id.tv_pt_1));
        assertEquals("", text(cal, R.id.tv_kq));
        tap(cal, R.id.tv_x, R.id.tv_4, R.id.tv_b);
        assertEquals("20", text(cal, R.id.tv_kq));

        // tv_pt turns 10 into 20.0, ten percent of 200, and tv_kq shows 200 + 20 = 220.
        tap(cal, R.id.tv_ac, R.id.tv_2, R.id.tv_0, R.id.tv_0, R.id.tv_plus, R.id.tv_1, R.id.tv_0, R.id.tv_pt);
        assertEquals("20.0", text(cal, R.id.tv_pt_2));
        assertEquals("220", text(cal, R.id.tv_kq));

        // tv_ad right after a number shows its negative in tv_pt_1: 7 becomes -7.
        tap(cal, R.id.tv_ac, R.id.tv_7, R.id.tv_ad);
        assertEquals("-7", text(cal, R.id.tv_pt_1));
        tap(cal, R.id.tv_c, R.id.tv_2, R.id.tv_ad, R.id.tv_b);
        assertEquals("3.5", text(cal, R.id.tv_kq));

        // tv_ch then 5 enters 0.5; tv_backspace empties tv_pt_2 of its 8, so tv_b leaves 0.5
        // unchanged.
        tap(cal, R.id.tv_ac, R.id.tv_ch, R.id.tv_5, R.id.tv_sub, R.id.tv_8, R.id.tv_backspace);
        assertEquals("0.5", text(cal, R.id.tv_pt_1));
        assertEquals("", text(cal, R.id.tv_pt_2));
        tap(cal, R.id.tv_b);
        assertEquals("0.5", text(cal, R.id.tv_kq));
        tap(cal, R.id.tv_backspace, R.id.tv_ac);
        assertEquals("0", text(cal, R.id.tv_pt_1));

        // tv_backspace after tv_ad resets tv_pt_1 to 0 rather than removing one character.
        tap(cal, R.id.tv_7, R.id.tv_ad, R.id.tv_backspace);
        assertEquals("0", text(cal, R.id.tv_pt_1));
        tap(cal, R.id.tv_ch, R.id.tv_ch, R.id.tv_5, R.id.tv_plus, R.id.tv_7, R.id.tv_ad, R.id.tv_backspace, R.id.tv_b);
        assertEquals("0.5", text(cal, R.id.tv_kq));
        // None of these keys match the stored 9999, so the calculator stays open.
        assertFalse(cal.isFinishing());
    }

    @Test
    public void fabMenuChangesThePass() {
        MainActivity main = unlocked();
        main.findViewById(R.id.fab_pass).performClick();
        ActivitySetPass set = next(main, ActivitySetPass.class);
        tap(set, R.id.tv_1, R.id.tv_3, R.id.tv_5, R.id.tv_7, R.id.tv_1, R.id.tv_3, R.id.tv_5, R.id.tv_7);
        assertTrue(set.isFinishing());

        MainActivity again = launch();
        ActivityCal cal = next(again, ActivityCal.class);
        // The old pass no longer unlocks; after tv_ac the new 1357 does.
        tap(cal, R.id.tv_2, R.id.tv_4, R.id.tv_6, R.id.tv_8);
        assertFalse(cal.isFinishing());
        tap(cal, R.id.tv_ac, R.id.tv_1, R.id.tv_3, R.id.tv_5, R.id.tv_7);
        back(again, cal);
        assertFalse(again.isFinishing());
    }
}
