/*
 * Stores names in historyteamsearch, each tagged with a key, and reads or clears them per key.
 * Each method locks on the given Context, opens the database through HistorySquareTeamSearchDB
 * with a transaction already begun, and ends it and closes the database in closeDB from finally.
 * Reading and deleting filter on the key column, while the duplicate check when inserting looks at
 * every row. Exceptions inside the try blocks are printed and swallowed.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public enum HistorySquareTeamSearchDAO {
    INSTANCE;

    // Ends the transaction begun in HistorySquareTeamSearchDB.openDB before closing
    private void closeDB(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (cursor != null)
            cursor.close();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }

    }

    public List<String> queryHistoryData(Context context, String key) {
        // The lock is the Context object itself, so calls exclude each other only when they share
        // that instance.
        synchronized (context) {
            List<String> mList = new ArrayList<String>();
            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistorySquareTeamSearchDB.openDB(context);
                // Returns only names stored under this exact key; e.g. rows (x, k1) and (y, k2)
                // with key k1 give [x].
                cursor = sqLiteDatabase.query("historyteamsearch", new String[]{"h_name"}, "key = ?", new String[]{key}, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("h_name"));
                    mList.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, sqLiteDatabase);

            }
            // Empty when no row has this key, and also when opening or querying threw.
            return mList;
        }
    }

    public void insertHistory(Context context, String name, String key) {
        synchronized (context) {
            List<String> mList = new ArrayList<String>();
            SQLiteDatabase sqLiteDatabase = null;
            Cursor cursor = null;
            try {
                sqLiteDatabase = HistorySquareTeamSearchDB.openDB(context);
                // This query has no key filter, so the check below compares name with names stored
                // under every key; e.g. with (x, k1) stored, inserting x with k2 finds a match and
                // adds no row.
                cursor = sqLiteDatabase.query("historyteamsearch", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String storedName = cursor.getString(cursor.getColumnIndex("h_name"));
                    mList.add(storedName);
                }
                int equalNum = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).equals(name)) {
                        equalNum++;
                    }
                }
                // Matches the primary key on h_name, which allows a name only once across all
                // keys.
                if (equalNum == 0) {
                    ContentValues values = new ContentValues();
                    values.put("h_name", name);
                    values.put("key",key);
                    sqLiteDatabase.insert("historyteamsearch", null, values);
                    // Marked successful only when a row was inserted; otherwise endTransaction
                    // ends it with nothing to keep.
                    sqLiteDatabase.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, sqLiteDatabase);
            }
        }
    }

    public void deleteHistory(Context context,String key) {
        synchronized (context) {
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistorySquareTeamSearchDB.openDB(context);
                // Removes only rows whose key equals the argument, bound as a parameter; rows
                // under other keys stay.
                sqLiteDatabase.execSQL("DELETE  FROM historyteamsearch WHERE key = ?", new String[]{key});
                // Without this, endTransaction in closeDB would roll the delete back.
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, sqLiteDatabase);
            }
        }
    }
}
