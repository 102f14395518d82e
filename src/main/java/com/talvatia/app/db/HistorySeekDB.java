/*
 * SQLiteOpenHelper for a database holding the single table historytable, whose only column h_name
 * is the primary key, so each name is stored at most once.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistorySeekDB extends SQLiteOpenHelper{

    private static final String DB_NAME = "foodhistoryseek.db";
    private static final int DB_VERSION = 1;

    public HistorySeekDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists historytable(h_name varchar primary key)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Returns the database with a transaction already begun; the caller must end it
    public static SQLiteDatabase openDB(Context context){
        // An absolute path under getFilesDir() places the file in the app's files directory rather
        // than the default databases directory; a new helper is built on every call.
        HistorySeekDB helper = new HistorySeekDB(context,
                context.getFilesDir() + "/" + DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        return db;
    }
}
