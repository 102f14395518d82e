/*
 * Keeps a list of past search terms in historytable, opened through HistoryExperSeekDB. Each
 * method locks on the passed Context, opens the file with a transaction begun, and finishes in
 * closeDB, which ends that transaction and closes the file. insertHistory first reads all stored
 * terms and adds the key only when none of them equals it. Failures are printed and swallowed.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public enum HistoryExpertSeekDAO {

    INSTANCE;

    /**
     * 功能描述:查询所有数据并返回一个list集合
     */
    public  List<String> queryHistoryData(Context context) {
        synchronized (context) {
            List<String> mListdata = new ArrayList<>();
            Cursor cursor = null;
            SQLiteDatabase mSQLiteDatabase = null;
            try {
                mSQLiteDatabase = HistoryExperSeekDB.openDB(context);
                // All terms are returned in table order, with no sorting.
                cursor = mSQLiteDatabase.query("historytable", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String h_name = cursor.getString(cursor.getColumnIndex("h_name"));
                    mListdata.add(h_name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, mSQLiteDatabase);
            }
            return mListdata;
        }
    }

    /**
     * 功能描述:插入搜索的记录，已存在时不插入
     *
     * @param key     插入的数据
     */
    public  void insertHistory(Context context, String key) {
        synchronized (context) {
            List<String> list = new ArrayList<>();
            Cursor cursor = null;
            SQLiteDatabase mSQLiteDatabase = null;
            try {
                mSQLiteDatabase = HistoryExperSeekDB.openDB(context);
                cursor = mSQLiteDatabase.query("historytable", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String h_name = cursor.getString(cursor.getColumnIndex("h_name"));
                    list.add(h_name);
                }
                // Counts exact, case-sensitive matches: with heart and Heart stored, the key heart
                // gives count 1 and nothing is inserted.
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(key)) {
                        count = count + 1;
                    }
                }
                if (count == 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("h_name", key);
                    mSQLiteDatabase.insert("historytable", null, cv);
                    // Success is marked only when a row was added; when the key already exists the
                    // transaction ends uncommitted, which changes nothing because only reads ran.
                    mSQLiteDatabase.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, mSQLiteDatabase);
            }
        }
    }


    public  void deleteHistory(Context context) {
        synchronized (context) {
            SQLiteDatabase mSQLiteDatabase = null;
            try {
                mSQLiteDatabase = HistoryExperSeekDB.openDB(context);
                // Clears every stored term in one statement.
                mSQLiteDatabase.execSQL("DELETE  FROM historytable");
                mSQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, mSQLiteDatabase);
            }
        }
    }

    /**
     * 功能描述:数据库关闭的方法
     */
    private  void closeDB(Cursor cursor, SQLiteDatabase mSQLiteDatabase) {
        if (null != cursor) {
            cursor.close();
        }

        if (null != mSQLiteDatabase) {
            // Ends the transaction openDB began; it commits only if setTransactionSuccessful ran
            // first, as after a successful insert or delete.
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
    }
}
