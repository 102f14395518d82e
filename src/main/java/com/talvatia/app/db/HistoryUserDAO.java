/*
 * Lists and adds names in usercache of the database opened by HistoryUsersDB. Each method locks on
 * the given Context, opens the database with a transaction begun, and ends it and closes the
 * database through closeDB in finally. addUser first calls getUsers to skip names already stored.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public enum HistoryUserDAO {
    INSTANCE;

    // Ends the transaction begun in HistoryUsersDB.openHealthDB before closing
    private void closeDB(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (cursor != null)
            cursor.close();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    public ArrayList<String> getUsers(Context context) {

        synchronized (context) {
            // Stays null if opening or querying throws before the list is created, so null is
            // returned in that case rather than an empty list.
            ArrayList<String> users = null;
            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistoryUsersDB.openHealthDB(context);
                cursor = sqLiteDatabase.query("usercache", null, null, null, null, null, null);
                users = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    // Column 0 is name, the only column usercache has.
                    String name = cursor.getString(0);
                    users.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, sqLiteDatabase);
            }
            return users;
        }
    }

    public void addUser(Context context, String name) {
        synchronized (context) {
            // getUsers locks the same Context again, which Java allows for the thread already
            // holding it; it opens and closes its own database before this method opens another.
            ArrayList<String> users = getUsers(context);
            // An exact match returns early, before any database is opened.
            if (users.contains(name))
                return;
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = HistoryUsersDB.openHealthDB(context);
                ContentValues values = new ContentValues();
                values.put("name", name);
                sqLiteDatabase.insert("usercache", null, values);
                // Without this, endTransaction in closeDB would roll the insert back.
                sqLiteDatabase.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, sqLiteDatabase);
            }
        }
    }

}
