/*
 * Opens the expert search history SQLite file in the app's files directory, whose single table
 * holds search terms. openDB returns a writable database with a transaction already begun, for the
 * caller to end and close.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryExperSeekDB extends SQLiteOpenHelper {
    //数据库的建表管理的实体类

    // 搜索历史库版本号
    private static final int DB_VERSION = 1;
    // 搜索历史库名称
    private static final String DB_NAME = "experthistoryseek.db";

    public HistoryExperSeekDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making h_name the primary key keeps each term once in the schema itself, on top of the
        // check in HistoryExpertSeekDAO.insertHistory.
        String SQL_Pro = "create table if not exists historytable(h_name varchar primary key)";
        db.execSQL(SQL_Pro);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * 功能描述:打开数据
     */
    public static SQLiteDatabase openDB(Context context) {
        HistoryExperSeekDB helper = new HistoryExperSeekDB(context, context.getFilesDir() + "/" + DB_NAME, null, DB_VERSION);
        SQLiteDatabase mSQLiteDatabase = helper.getWritableDatabase();
        // Each call builds a new helper and opens its own connection, so nothing is shared between
        // calls.
        mSQLiteDatabase.beginTransaction();
        return mSQLiteDatabase;
    }
}
