/*
 * Opens iosdb.db from the app's files directory through SQLiteOpenHelper and begins a transaction
 * that the caller must end before closing, as AddressDAO.closeDB does.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AddressDB extends SQLiteOpenHelper{
    private static final String DB_NAME = "iosdb.db";
    private static final int DB_VSERSION = 1;

    public AddressDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static SQLiteDatabase openDB(Context context) {
        String db_path = context.getFilesDir() + "/" + DB_NAME;
        SQLiteDatabase sqliteDatabase = new AddressDB(context, db_path, null, DB_VSERSION).getReadableDatabase();
        sqliteDatabase.beginTransaction();
        return sqliteDatabase;
    }

    /**
     * Both callbacks are empty, so the table must already exist in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
