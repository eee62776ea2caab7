/*
 * Keeps pending sync data in the data_sync table, one row per key, each with a text value and an
 * op flag where 1 marks an increment. Writes replace a key's row by deleting it and inserting a
 * new one, so the row gets a fresh _id and moves to the end of the _id order used by readAll and
 * readFirst. uploadAll reads every row and deletes each by _id once the server has stored it.
 */
package com.peldavel.primes.simplesync.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldavel.primes.data.AttemptsDbHelper;

import java.util.ArrayList;

public class SyncDatabase {

    private AttemptsDbHelper database;
    private Context context;

    public SyncDatabase(Context context) {
        database = AttemptsDbHelper.getInstance(context);
        this.context = context;
    }

    private SyncEntry readEntry(Cursor cursor) {
        SyncEntry entry = new SyncEntry();
        entry.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        entry.setKey(cursor.getString(cursor.getColumnIndex("key")));
        // The name is filled from the same key column as the key.
        entry.setName(cursor.getString(cursor.getColumnIndex("key")));
        entry.setValue(cursor.getString(cursor.getColumnIndex("value")));
        // Only an op of 1, as written by addToValue, marks an increment.
        entry.setIncrement(cursor.getInt(cursor.getColumnIndex("op")) == 1);
        return entry;
    }

    private void insertRow(ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.insert("data_sync", null, values);
    }

    private int readValue(SyncItem item) {
        int val = 0;
        SQLiteDatabase db = database.getReadableDatabase();
        // Reads the first row for the key; with no row the value stays 0, so the first increment
        // starts from zero.
        Cursor cursor = db.query("data_sync", new String[]{"value"}, "key=?", new String[]{item.getKey()}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val = cursor.getInt(cursor.getColumnIndex("value"));
            }
            cursor.close();
        }
        return val;
    }

    private void deleteKey(SyncItem item) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.delete("data_sync", "key=?", new String[]{item.getKey()});
    }

    private ContentValues buildValues(SyncItem item) {
        ContentValues values = new ContentValues();
        values.put("key", item.getKey());
        return values;
    }

    public void clearAll() {
        SQLiteDatabase db = database.getWritableDatabase();
        db.delete("data_sync", null, null);
    }

    public void saveValue(SyncItem item) {
        // The old row goes first, so at most one row per key remains; the new row is written
        // without op.
        deleteKey(item);

        // insert new row
        ContentValues values = buildValues(item);
        values.put("value", String.valueOf(item.getValue(context)));
        insertRow(values);
    }

    public void addToValue(SyncItem item, int increment) {
        // Example: stored value 3 and increment 2 give a new row with value 5 and op 1; a key
        // stored by saveValue becomes an increment after this.
        int val = readValue(item);
        val += increment;

        deleteKey(item);

        // insert new row
        ContentValues values = buildValues(item);
        values.put("value", String.valueOf(val));
        values.put("op", 1);

        insertRow(values);
    }

    public void deleteEntry(SyncEntry item) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Deletes only the row with this _id; a row for the same key written since the read has a
        // new _id and stays.
        db.delete("data_sync", "_id=" + item.getId(), null);
    }

    public boolean hasData() {
        return readFirst() != null;
    }

    public ArrayList readAll() {
        SQLiteDatabase db = database.getReadableDatabase();
        // Specify which columns you want.
        String[] projection = {"_id", "key", "op", "value"};
        ArrayList result = new ArrayList();
        // Ordered by _id, that is by insertion, oldest first.
        Cursor cursor = db.query("data_sync", projection, null, null, null, null, "_id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(readEntry(cursor));
            }
            cursor.close();
        }
        return result;
    }

    public SyncEntry readFirst() {
        SyncEntry result = null;
        SQLiteDatabase db = database.getReadableDatabase();
        // Specify which columns you want.
        String projection[] = {"_id", "key", "op", "value"};
        Cursor cursor = db.query("data_sync", projection, null, null, null, null, "_id");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = readEntry(cursor);
            }
            cursor.close();
        }
        return result;
    }

}
