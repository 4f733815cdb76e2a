package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.await;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (see README): launches it as the launcher does,
 * against the feed server that must be running, and prints the screen reached and the apps shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Activity screen = AppTestSupport.launch();
        await(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        if (screen.findViewById(R.id.wrong).getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) screen.findViewById(R.id.wrong)).getText());
        }
        int[][] cards = {{R.id.ad_1, R.id.app_name, R.id.app_desc}, {R.id.ad_2, R.id.app_name1, R.id.app_desc1},
                {R.id.ad_3, R.id.app_name2, R.id.app_desc2}, {R.id.ad_4, R.id.app_name3, R.id.app_desc3},
                {R.id.ad_5, R.id.app_name4, R.id.app_desc4}};
        for (int[] card : cards) {
            if (screen.findViewById(card[0]).getVisibility() == View.VISIBLE) {
                System.out.println("App: " + ((TextView) screen.findViewById(card[1])).getText()
                        + " - " + ((TextView) screen.findViewById(card[2])).getText());
            }
        }
    }
}
