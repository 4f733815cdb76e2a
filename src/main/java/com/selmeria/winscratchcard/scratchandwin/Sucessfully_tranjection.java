/*
 * Confirmation screen built in code: one centered TextView holding a fixed message is the whole
 * content view, with no layout resource and no buttons.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown after a transfer has been recorded.
 */
public class Sucessfully_tranjection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("Your transfer request has been recorded successfully.");
        setContentView(message);
    }
}
