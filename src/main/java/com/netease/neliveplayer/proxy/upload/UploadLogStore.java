/*
 * Keeps upload log records in a private SQLite database with a single upload_log table. open must
 * succeed first, because the other methods use the database handle it sets and return -1 or null
 * while that handle is null. queryLogs maps each row into an UploadLogRecord by column position,
 * newest id first.
 */
package com.netease.neliveplayer.proxy.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class UploadLogStore {

    public SQLiteDatabase database;
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS upload_log" +
            "(id INTEGER PRIMARY KEY autoincrement," +
            "sdkInfo TEXT," +
            "sdkLog VARCHAR," +
            "status INTEGER DEFAULT 0," +
            "createTime TEXT)";

    /**
     * Returns true only if the database opened and the table statement ran. If execSQL throws
     * after the open worked, the handle stays set even though false is returned.
     */
    public final boolean open(Context context) {
        boolean opened = false;
        try {
            database = context.openOrCreateDatabase("live_player_sdk.db", Context.MODE_PRIVATE, null);
            database.execSQL(createTableSql);
            opened = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果db为null,打开失败
        return database != null && opened;
    }

    /**
     * last_insert_rowid reports the row id of the most recent insert on this connection. It
     * returns -1 if the database is not open or the query fails.
     */
    public final int getLastInsertId() {
        if (database == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT last_insert_rowid()", null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns null when not open or when rawQuery itself throws. If a row read fails partway, the
     * rows read so far are returned.
     */
    public final List<UploadLogRecord> queryLogs() {
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        List<UploadLogRecord> logList = null;

        try {
            cursor = database.rawQuery("SELECT * FROM upload_log ORDER BY id DESC", null);
            logList = new ArrayList<>();
            while (cursor.moveToNext()) {
                UploadLogRecord logRecord = new UploadLogRecord();
                // Column indexes follow the CREATE TABLE order that SELECT * returns: id, sdkInfo,
                // sdkLog, status, createTime.
                logRecord.id = cursor.getInt(0);
                logRecord.sdkInfo = cursor.getString(1);
                logRecord.sdkLog = cursor.getString(2);
                logRecord.status = cursor.getInt(3);
                logRecord.createTime = cursor.getString(4);
                logList.add(logRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }
}
