/*
 * Reads, adds and clears saved address entries in the addresshistory table, opened through
 * HistoryExperDB. Its methods are synchronized on the enum constant, so they run one at a time
 * across the app, unlike HistoryExpertSeekDAO, which locks on the Context. Each method opens the
 * file with a transaction begun, marks it successful only for writes, and hands the cursor and
 * database to closeDB. Failures are printed and leave an empty or shorter list, or no change.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.talvatia.app.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

public enum HistoryExpertDAO {

    INSTANCE;

    /**
     * 功能描述:查询所有数据并返回一个list集合
     */
    public synchronized List<NodeBean> queryHistoryData(Context context) {
        List<NodeBean> mListdata = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase mSQLiteDatabase = null;
        try {
            mSQLiteDatabase = HistoryExperDB.openDB(context);
            // Reads every row in table order with no sort or limit; each value is fetched by
            // column name, so the column order in the schema does not matter.
            cursor = mSQLiteDatabase.query("addresshistory", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                NodeBean bean = new NodeBean() {
                    @Override
                    public int compareTo(@NonNull NodeBean o) {
                        return 1;
                    }
                };
                String h_name = cursor.getString(cursor.getColumnIndex("h_name"));
                String h_code = cursor.getString(cursor.getColumnIndex("h_code"));
                String h_address = cursor.getString(cursor.getColumnIndex("h_address"));
                String h_lat = cursor.getString(cursor.getColumnIndex("h_lat"));
                String h_lon = cursor.getString(cursor.getColumnIndex("h_lon"));
                String h_leve = cursor.getString(cursor.getColumnIndex("h_leve"));
                bean.setName(h_name);
                bean.setCode(h_code);
                bean.setAddress(h_address);
                bean.setLat(h_lat);
                bean.setLon(h_lon);
                bean.setLevel(h_leve);
                mListdata.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor, mSQLiteDatabase);
        }
        return mListdata;
    }

    /**
     * 功能描述:插入搜索的记录
     *
     * @param h_name    插入的数据
     */
    public synchronized void insertHistory(Context context, String h_name, String h_code, String h_address, String h_lat, String h_lon, String h_leve) {
        SQLiteDatabase mSQLiteDatabase = null;
        try {
            mSQLiteDatabase = HistoryExperDB.openDB(context);
            ContentValues cv = new ContentValues();
            cv.put("h_name", h_name);
            cv.put("h_code", h_code);
            cv.put("h_address", h_address);
            cv.put("h_lat", h_lat);
            cv.put("h_lon", h_lon);
            cv.put("h_leve", h_leve);
            // On a repeated h_name the unique constraint makes insert return -1 rather than throw,
            // so the transaction still commits with nothing added.
            mSQLiteDatabase.insert("addresshistory", null, cv);
            mSQLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(null, mSQLiteDatabase);
        }
    }


    public synchronized void deleteHistory(Context context) {
        SQLiteDatabase mSQLiteDatabase = null;
        try {
            mSQLiteDatabase = HistoryExperDB.openDB(context);
            // Removes every row; the transaction is committed only if this statement succeeds.
            mSQLiteDatabase.execSQL("DELETE  FROM addresshistory");
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(null, mSQLiteDatabase);
        }
    }

    /**
     * 功能描述:数据库关闭的方法
     */
    private void closeDB(Cursor cursor, SQLiteDatabase mSQLiteDatabase) {
        if (null != cursor) {
            cursor.close();
        }

        if (null != mSQLiteDatabase) {
            // Ends the transaction HistoryExperDB.openDB began, committing only where
            // setTransactionSuccessful ran, then closes the file.
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
    }
}
