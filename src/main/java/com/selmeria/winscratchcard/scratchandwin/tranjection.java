/*
 * Screen whose whole content is a ListView bound to every transaction, oldest first, showing the
 * type in text1 and the amount in text2 of the platform's two-line row.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists every recorded transaction, its type above its amount.
 */
public class tranjection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        TransactionDatabaseHelper transactionDatabaseHelper = new TransactionDatabaseHelper(this);
        // Flags 0 registers no content observer, so rows added later appear only when the screen
        // is rebuilt.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                transactionDatabaseHelper.getAllTransactions(),
                new String[]{TransactionDatabaseHelper.COLUMN_TYPE, TransactionDatabaseHelper.COLUMN_AMOUNT},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
