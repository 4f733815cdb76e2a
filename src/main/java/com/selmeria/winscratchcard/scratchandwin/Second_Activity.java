/*
 * Home screen with two buttons: the scratch button starts scretch_activity and the bonus button
 * starts bonus_daily, each opening on top while this screen stays underneath.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home: leads to the scratch card and to the daily bonus.
 */
public class Second_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold views with the ids scratch and bonus, because findViewById returns
        // null for an absent id and setting a listener on it would throw.
        setContentView(R.layout.activity_second_);
        findViewById(R.id.scratch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Second_Activity.this, scretch_activity.class));
            }
        });
        findViewById(R.id.bonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Second_Activity.this, bonus_daily.class));
            }
        });
    }
}
