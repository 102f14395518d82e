/*
 * Opens HealthNewTable.db from the files directory at schema version 2 and begins a transaction
 * before returning it. Both lifecycle callbacks are empty, so the file must already hold the
 * healthquestion and healthanswers tables. A file stored at a lower version is only stamped with
 * version 2, and its schema is not changed.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewHealthDB extends SQLiteOpenHelper {

    private static final String NEW_HQ_NAME = "HealthNewTable.db";
    private static final int HQ_VSERSION = 2;

    public NewHealthDB(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * The caller owns the returned database and must end the begun transaction and close it.
     */
    public static SQLiteDatabase openNewHealthDB(Context context) {
        SQLiteDatabase db = null;
        db = new NewHealthDB(context, context.getFilesDir()
                + "/" + NEW_HQ_NAME, null, HQ_VSERSION)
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
