/*
 * SQLiteOpenHelper for a database with the single table historyteamsearch, pairing each name with
 * a key; h_name is the primary key, so a name can appear once in the table no matter which key it
 * carries.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistorySquareTeamSearchDB extends SQLiteOpenHelper{

    private static final String DB_NAME = "historysquareteamsearch.db";
    private static final int DB_VERSION = 1;

    public HistorySquareTeamSearchDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists historyteamsearch(h_name varchar primary key,key varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Returns the database with a transaction already begun; the caller must end it
    public static SQLiteDatabase openDB(Context context){
        // An absolute path under getFilesDir() places the file in the app's files directory rather
        // than the default databases directory; a new helper is built on every call.
        HistorySquareTeamSearchDB helper = new HistorySquareTeamSearchDB(context,
                context.getFilesDir() + "/" + DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        return db;
    }
}
