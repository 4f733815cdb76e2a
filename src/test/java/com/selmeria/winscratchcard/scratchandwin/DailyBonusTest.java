/*
 * Robolectric tests of the daily bonus screen, which records at most one bonus a day. bonus builds
 * and shows the screen and drains the main looper, so any dialog or transaction it produces is in
 * place before the asserts run. The second test writes an old value under date in the mypref22
 * preferences, so that the day looks new.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.nextStarted;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.transactions;
import static com.selmeria.winscratchcard.scratchandwin.ScratchCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    static Activity bonus() {
        Activity bonus = Robolectric.buildActivity(bonus_daily.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return bonus;
    }

    @Test
    public void theFirstVisitOfADayRecordsTheShownPrizeAndTheSecondOnlySaysItWasClaimed() {
        Activity first = bonus();
        // The prize is taken from the screen's own text by stripping the fixed prefix, so the
        // recorded row must read "daily bonus" followed by exactly that number.
        String prize = text(first, R.id.aaa).replace("you have won daily bonus  ", "");
        assertEquals(Collections.singletonList("daily bonus " + prize), transactions());
        first.findViewById(R.id.home).performClick();
        assertEquals(Second_Activity.class.getName(), nextStarted().getComponent().getClassName());

        Activity second = bonus();
        assertEquals(1, transactions().size());
        AlertDialog claimed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have already get today's bonus.", shadowOf(claimed).getMessage().toString());
        claimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Second_Activity.class.getName(), nextStarted().getComponent().getClassName());
        // The dialog's positive button both starts Second_Activity and finishes this screen.
        assertTrue(second.isFinishing());
    }

    @Test
    public void aNewDayGrantsAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref22", Context.MODE_PRIVATE).edit()
                .putString("date", "01-01-2000").commit();
        bonus();

        assertEquals(1, transactions().size());
        assertTrue(transactions().get(0).startsWith("daily bonus "));
    }
}
