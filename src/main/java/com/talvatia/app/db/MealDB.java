/*
 * Opens meal.db in the app's files directory as a readable database and begins a transaction
 * before handing it out. Because onCreate and onUpgrade are empty, the helper creates no tables,
 * so the file must already hold the schema and rows.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MealDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "meal.db";
    private static final int DB_VSERSION = 1;

    public MealDB(Context context, String name,
                  SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Each call builds a new helper, and the caller must end the begun transaction and close the
     * database.
     */
    public static SQLiteDatabase openDB(Context context) {
        SQLiteDatabase db = null;
        db = new MealDB(context,
                context.getFilesDir() + "/" + DB_NAME, null, DB_VSERSION).getReadableDatabase();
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
