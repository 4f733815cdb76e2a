/*
 * Robolectric tests for the withdrawal screen (reedam_money), run against a balance of 25000 coins
 * seeded before each test. enter() fills the coin amount and mobile number and presses withdraw.
 * The tests check the coin-to-rupee conversion, the recorded negative transfer, the success
 * screen, the reduced balance and the row in the transaction list. They also check the errors for
 * empty fields, amounts above the balance and amounts below the 20000 minimum, and that declining
 * the consent dialog goes home.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.follow;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.nextStarted;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.transactions;
import static com.selmeria.winscratchcard.scratchandwin.ScratchCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Rebuilt in setUp for each test, so no test sees another's entries or dialogs.
     */
    private Activity withdraw;

    @Before
    public void setUp() {
        // 25000 covers one transfer of the 20000 minimum but not a second, which the first test
        // relies on.
        new TransactionDatabaseHelper(RuntimeEnvironment.getApplication()).insertTransaction("scratch", 25000);
        // The consent dialog is open once setup and idling finish;
        // disagreeingWithTheConsentGoesHome clicks it straight away.
        withdraw = Robolectric.buildActivity(reedam_money.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText replaces whatever an earlier call left in each field.
     */
    private void enter(String coins, String number) {
        ((EditText) withdraw.findViewById(R.id.coin)).setText(coins);
        ((EditText) withdraw.findViewById(R.id.number)).setText(number);
        withdraw.findViewById(R.id.withdraw).performClick();
    }

    /**
     * Reads the message view of the latest dialog of any kind; it throws if that dialog has no
     * android.R.id.message view.
     */
    private static String lastMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void withdrawingRecordsTheTransferOpensTheSuccessScreenAndTheListShowsIt() throws Exception {
        assertEquals("25000", text(withdraw, R.id.coin1));
        // 25000 coins at 500/20000 rupees each: 25000 × 500 / 20000.0 = 625.0.
        assertEquals("625.0", text(withdraw, R.id.rupee1));

        enter("20000", "9876543210");
        // 20000 coins give 500.0 rupees, shown in green for an amount that can be sent.
        assertEquals("500.0", text(withdraw, R.id.rupee));
        assertEquals(Color.parseColor("#FF4CAF50"), ((TextView) withdraw.findViewById(R.id.rupee)).getCurrentTextColor());
        // The transfer is stored as a negative amount after the seeded row.
        assertEquals(Arrays.asList("scratch 25000", "Transfer Money -20000"), transactions());
        Activity success = follow(nextStarted());
        assertEquals(Sucessfully_tranjection.class, success.getClass());

        // Back on the same screen, the coins already transferred are no longer there to withdraw.
        assertEquals("5000", text(withdraw, R.id.coin1));
        // 25000 − 20000 leaves 5000 coins, and 5000 × 0.025 = 125.0 rupees.
        assertEquals("125.0", text(withdraw, R.id.rupee1));
        enter("20000", "9876543210");
        // 20000 is now above the 5000 left, so the balance message shows.
        assertEquals("Your balance is less than the value entered", lastMessage());

        // The transaction screen's ListView is the first child of its content view.
        ListView list = (ListView) ((android.view.ViewGroup) Robolectric.buildActivity(tranjection.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // The list creates row views only after layout; before it, getChildAt gives null.
        list.layout(0, 0, 480, 800);
        // Row 1 is the transfer, the rows following the order of the recorded transactions.
        TextView type = list.getChildAt(1).findViewById(android.R.id.text1);
        TextView amount = list.getChildAt(1).findViewById(android.R.id.text2);
        assertEquals("Transfer Money -20000", type.getText() + " " + amount.getText());
    }

    @Test
    public void emptyFieldsTooMuchOrTooLittleRecordNothing() {
        // With both fields empty, each field gets its own error.
        enter("", "");
        assertEquals("Please Enter Coin Amount", ((EditText) withdraw.findViewById(R.id.coin)).getError().toString());
        assertEquals("Please Enter Mobile Number", ((EditText) withdraw.findViewById(R.id.number)).getError().toString());

        // 30000 is more than the 25000 held.
        enter("30000", "9876543210");
        assertEquals("Your balance is less than the value entered", lastMessage());

        // 1000 is within the balance but under the 20000 minimum, and the rupee value turns red.
        enter("1000", "9876543210");
        assertEquals("Minimum Transfer Coin Limit Is 20000", lastMessage());
        assertEquals(Color.parseColor("#FF0000"), ((TextView) withdraw.findViewById(R.id.rupee)).getCurrentTextColor());

        // Only the seeded row remains: none of the refused entries was recorded.
        assertEquals(1, transactions().size());
        assertNull(nextStarted());
    }

    @Test
    public void disagreeingWithTheConsentGoesHome() {
        // Declining the consent dialog shown at start sends the user home; idling lets the posted
        // navigation run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Second_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
