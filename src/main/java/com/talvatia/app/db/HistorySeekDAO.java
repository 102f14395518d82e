/*
 * Reads, adds and clears stored names in historytable of the database that HistorySeekDB opens.
 * Each method locks on the given Context, opens the database with a transaction already begun, and
 * ends that transaction and closes the database through closeDB in finally. A write persists only
 * if setTransactionSuccessful ran before closeDB; otherwise endTransaction rolls it back.
 * Exceptions thrown inside the try blocks are printed and swallowed, not passed to the caller.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public enum HistorySeekDAO {
    INSTANCE;

    // Ends the transaction begun in HistorySeekDB.openDB before closing
    private void closeDB(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (cursor != null)
            cursor.close();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }

    }

    public List<String> queryHistoryData(Context context) {
        // The lock is the Context object itself, so two calls exclude each other only when they
        // pass the same Context instance.
        synchronized (context) {
            List<String> mList = new ArrayList<String>();
            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistorySeekDB.openDB(context);
                // No selection and no ORDER BY, so the list holds every row in whatever order
                // SQLite returns them.
                cursor = sqLiteDatabase.query("historytable", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("h_name"));
                    mList.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, sqLiteDatabase);

            }
            // Empty when the table has no rows, and also when opening or querying threw.
            return mList;
        }
    }

    public void insertHistory(Context context, String name) {
        synchronized (context) {
            List<String> mList = new ArrayList<String>();
            SQLiteDatabase sqLiteDatabase = null;
            Cursor cursor = null;
            try {
                sqLiteDatabase = HistorySeekDB.openDB(context);
                cursor = sqLiteDatabase.query("historytable", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String storedName = cursor.getString(cursor.getColumnIndex("h_name"));
                    mList.add(storedName);
                }
                // Counts exact, case-sensitive matches against every stored name; e.g. stored [a,
                // b] and name "b" give equalNum 1, so nothing is inserted.
                int equalNum = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).equals(name)) {
                        equalNum++;
                    }
                }
                if (equalNum == 0) {
                    ContentValues values = new ContentValues();
                    values.put("h_name", name);
                    sqLiteDatabase.insert("historytable", null, values);
                    // Marked successful only when a row was inserted; for a name already stored,
                    // the transaction ends unmarked, with nothing to roll back.
                    sqLiteDatabase.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, sqLiteDatabase);
            }
        }
    }

    public void deleteHistory(Context context) {
        synchronized (context) {
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistorySeekDB.openDB(context);
                sqLiteDatabase.execSQL("DELETE  FROM historytable");
                // Without this the delete would be rolled back by endTransaction in closeDB.
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, sqLiteDatabase);
            }
        }
    }
}
