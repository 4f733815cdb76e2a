/*
 * Robolectric tests for the scratch-card screen (scretch_activity) and the home screen's way into
 * it. Seeded coins and stored scratch counts go in first, through the transaction database or the
 * "mypref2" preferences. The tests then drive the screen by clicks and drags and check its text
 * views, dialogs and the next started intent. They cover the daily allowance of 30 scratches, the
 * prize and balance after a full scratch, the reset on a new day and the limit dialog at zero.
 * They also check the links to withdrawal, transactions and home, and the offline dialog on
 * withdraw.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.await;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.drag;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.follow;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startFeedServer();
        // The reward sound plays as on a device; Robolectric's player needs to be told it is playable.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Package-visible and static so WithdrawTest can import it; it throws if the id is missing or
     * is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Activity scratchCard() {
        // visible() attaches the window so views are laid out with a real width and height, which
        // the drag loop relies on; with zero height it would drag nothing. Idling runs any
        // main-thread work posted during start before a test reads the screen.
        Activity card = Robolectric.buildActivity(scretch_activity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    /**
     * commit() writes synchronously, so the values are stored before the screen is built and reads
     * them.
     */
    static void saveScratchDay(String date, int left) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref2", Context.MODE_PRIVATE).edit()
                .putString("date", date).putInt("left", left).commit();
    }

    /**
     * Day-month-year with two-digit day and month, the form saveScratchDay stores as "date".
     */
    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    @Test
    public void homeLeadsToTheScratchCardAndTheDailyBonus() throws Exception {
        // No visible() here: clicks on the two buttons work without a laid-out window.
        Activity home = Robolectric.buildActivity(Second_Activity.class).setup().get();

        home.findViewById(R.id.scratch).performClick();
        assertEquals(scretch_activity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.bonus).performClick();
        assertEquals(bonus_daily.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scratchingTheCardClearRecordsItsPrizeAndTheBalanceShowsOnReopening() throws Exception {
        // Seeds a balance of 100 coins before the screen opens, so the coin view reads "100".
        new TransactionDatabaseHelper(RuntimeEnvironment.getApplication()).insertTransaction("daily bonus", 100);
        Activity card = scratchCard();
        assertEquals("30", text(card, R.id.left));
        assertEquals("100", text(card, R.id.coin));
        View scratch = card.findViewById(R.id.aa);
        // The prize is the scratch view's own text, read before scratching.
        String prize = text(card, R.id.aa);

        // Each drag clears a band at least 32 px wide under the stub scratch view (radius 16 times
        // density), so rows 20 px apart leave no gaps and the reveal share passes one half.
        for (int y = 0; y < scratch.getHeight(); y += 20) {
            drag(scratch, 0, y, scratch.getWidth(), y);
        }
        // One reveal uses up one scratch: 30 becomes 29.
        assertEquals("29", text(card, R.id.left));
        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        // There is no space between "won" and the prize, as the screen builds the message.
        assertEquals("You have won" + prize + " Coin", shadowOf(won).getMessage().toString());
        assertEquals(String.valueOf(100 + Integer.parseInt(prize)),
                new TransactionDatabaseHelper(card).getTotalAmount());

        // Confirming the prize dialog reopens the screen; idling lets its posted work run before
        // the started intent is read.
        won.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity reopened = follow(nextStarted());
        int coins = 100 + Integer.parseInt(prize);
        assertEquals("29", text(reopened, R.id.left));
        assertEquals(String.valueOf(coins), text(reopened, R.id.coin));
        // 500/20000 gives 0.025 rupees per coin: with a prize of 40, 140 × 500 = 70000, and 70000
        // / 20000.0 = 3.5, shown as "3.5".
        assertEquals(String.valueOf(coins * 500 / 20000.0), text(reopened, R.id.rupee));
        // Polled rather than read once, since the flag may be set only after the steps above.
        await(() -> card.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getInt("isadd_indownload", 0) == 1);
    }

    @Test
    public void theCountStartsAgainAt30OnANewDay() {
        // A stored date other than today makes the screen ignore the stored 4 and start again at
        // 30.
        saveScratchDay("01-01-2000", 4);

        assertEquals("30", text(scratchCard(), R.id.left));
    }

    @Test
    public void atNoScratchesLeftTheLimitOverDialogShows() {
        saveScratchDay(today(), 0);
        scratchCard();

        // Every dialog shown is searched, not only the latest, so the check holds whatever opens
        // after the limit dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && "LIMIT OVER".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))));
    }

    @Test
    public void withdrawNeedsTheNetworkAndTheCardsLeadOn() {
        Activity card = scratchCard();

        // Withdraw, transactions and back are clicked in turn, each started intent checked before
        // the next.
        card.findViewById(R.id.withdraw).performClick();
        assertEquals(reedam_money.class.getName(), nextStarted().getComponent().getClassName());
        card.findViewById(R.id.tra).performClick();
        assertEquals(tranjection.class.getName(), nextStarted().getComponent().getClassName());
        card.onBackPressed();
        assertEquals(Second_Activity.class.getName(), nextStarted().getComponent().getClassName());

        ConnectivityManager network = (ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so withdraw starts nothing and
        // shows the "NO INTERNET !" dialog instead.
        shadowOf(network).setActiveNetworkInfo(null);
        card.findViewById(R.id.withdraw).performClick();
        assertNull(nextStarted());
        assertEquals("NO INTERNET !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
