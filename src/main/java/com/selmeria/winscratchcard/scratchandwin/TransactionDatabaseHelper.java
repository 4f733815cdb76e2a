package com.selmeria.winscratchcard.scratchandwin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The coins won and spent, one row a transaction: its type and its amount (negative for a
 * transfer).
 */
public class TransactionDatabaseHelper extends SQLiteOpenHelper {

    static final String TABLE = "transactions";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_AMOUNT = "amount";

    public TransactionDatabaseHelper(Context context) {
        super(context, "transactions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TYPE + " TEXT NOT NULL, " + COLUMN_AMOUNT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertTransaction(String type, int amount) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_AMOUNT, amount);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The balance: the sum of all amounts, as text ("0" with none).
     */
    public String getTotalAmount() {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COALESCE(SUM(" + COLUMN_AMOUNT + "), 0) FROM " + TABLE, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Every transaction, oldest first, with the _id that list adapters need.
     */
    public Cursor getAllTransactions() {
        return getReadableDatabase().query(TABLE, new String[]{"_id", COLUMN_TYPE, COLUMN_AMOUNT},
                null, null, null, null, "_id");
    }
}
