/*
 * Opens the address history SQLite file in the app's files directory, which holds a single
 * addresshistory table. openDB returns a writable database with a transaction already begun, which
 * the caller must end and close.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryExperDB extends SQLiteOpenHelper {
    //数据库的建表管理的实体类

    // 历史地址搜索库版本号
    private static final int DB_VERSION = 2;
    // 历史地址名称
    private static final String DB_NAME = "historyaddress.db";


    public HistoryExperDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 功能描述:第1次建表运行的方法，next运行的是onupgrade方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // h_name is unique, so inserting a name that is already stored fails instead of adding a
        // second row.
        String SQL_Pro = "create table if not exists addresshistory(h_name varchar unique ,h_code varchar,h_address varchar,h_lat varchar,h_lon varchar,h_leve varchar,h_id int primary key)";
        db.execSQL(SQL_Pro);
    }

    /**
     * With the version at 2 and this method empty, a file created at version 1 just has its
     * version number raised and its table is left as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * 功能描述:打开数据
     */
    public static SQLiteDatabase openDB(Context context) {
        HistoryExperDB helper = new HistoryExperDB(context, context.getFilesDir() + "/" + DB_NAME, null, DB_VERSION);
        SQLiteDatabase mSQLiteDatabase = helper.getWritableDatabase();
        mSQLiteDatabase.beginTransaction();
        return mSQLiteDatabase;
    }
}
