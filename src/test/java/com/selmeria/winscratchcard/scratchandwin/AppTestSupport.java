package com.selmeria.winscratchcard.scratchandwin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/**
 * What the tests share: the feed server of stubs/ on the port that url_ads names, waiting for the
 * main thread, and following the screens that the app starts.
 */
final class AppTestSupport {

    static final Path FEEDS = Paths.get("stubs/feedserver/feeds");
    private static FeedServer server;

    private AppTestSupport() {
    }

    static void startFeedServer() throws IOException {
        if (server == null) {
            server = new FeedServer(FeedServer.PORT, FEEDS).start();
        }
    }

    static void stopFeedServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static String feed() throws IOException {
        return new String(Files.readAllBytes(FEEDS.resolve(RuntimeEnvironment.getApplication().getPackageName() + ".json")),
                StandardCharsets.UTF_8);
    }

    /** Every recorded transaction, oldest first, as "type amount". */
    static List<String> transactions() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new TransactionDatabaseHelper(RuntimeEnvironment.getApplication()).getAllTransactions()) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(1) + " " + cursor.getInt(2));
            }
        }
        return rows;
    }

    /** Runs the main thread until the condition holds, as answers from other threads arrive. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    static Intent nextStarted() {
        Application application = RuntimeEnvironment.getApplication();
        return shadowOf(application).getNextStartedActivity();
    }

    /** Starts the launcher as the system does and follows it to the promo screen. */
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launcher);
        final Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = nextStarted()) != null);
        return follow(started[0]);
    }

    /** Starts the activity that the app asked for last, as the system would, and gives it. */
    static Activity follow(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Picks the item of the open popup menu that has this title, as a tap would. */
    static void clickMenuItem(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = find(windows.getRootView(name), ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                    list.performItemClick(null, i, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger pressed at (x0, y0), moved to (x1, y1) and lifted. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
