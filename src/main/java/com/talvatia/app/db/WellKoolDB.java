/*
 * Opens WellKool.db in the files directory as a readable database at version 1 and begins a
 * transaction before returning it. With empty onCreate and onUpgrade the helper defines no tables,
 * so any data read comes from the file as it already exists.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WellKoolDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "WellKool.db";
    private static final int DB_VSERSION = 1;

    public WellKoolDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Each call makes a new helper, and the caller must end the begun transaction and close the
     * returned database.
     */
    public static SQLiteDatabase openDB(Context context) {
        SQLiteDatabase db = null;
        db = new WellKoolDB(context, context.getFilesDir()
                + "/" + DB_NAME, null, DB_VSERSION)
                .getReadableDatabase();
        db.beginTransaction();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
