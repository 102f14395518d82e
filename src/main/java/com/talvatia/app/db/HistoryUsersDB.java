/*
 * SQLiteOpenHelper for a database holding the single table usercache, whose only column name is
 * the primary key, so each name is stored at most once.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryUsersDB extends SQLiteOpenHelper{

    private static final String USER_NAME = "historyusers.db";
    private static final int USER_VSERSION = 1;

    public HistoryUsersDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists usercache(name varchar primary key)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Returns the database with a transaction already begun; the caller must end it
    public static SQLiteDatabase openHealthDB(Context context) {
        // An absolute path under getFilesDir() places the file in the app's files directory rather
        // than the default databases directory.
        HistoryUsersDB helper = new HistoryUsersDB(context, context.getFilesDir()
                + "/" + USER_NAME, null, USER_VSERSION);
        // getReadableDatabase normally returns the same writable database as getWritableDatabase,
        // which lets addUser insert through it.
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        return sqLiteDatabase;
    }
}
