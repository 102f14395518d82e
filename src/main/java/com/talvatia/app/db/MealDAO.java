/*
 * Reads food categories and food entries from the meal database that MealDB.openDB opens, and each
 * call locks on the passed Context. Every method follows the same steps: open the database, which
 * already begins a transaction, run one query, copy the rows into plain Java values, mark the
 * transaction successful, and close cursor and database in finally through closeDB. Exceptions are
 * printed and swallowed, so callers get whatever was collected before the failure, or the
 * defaults.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvatia.app.bean.monitor.MonitorMealSortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum MealDAO {
    INSTANCE;

    /**
     * Returns a map with two parallel lists under the keys "id" and "value", where index i of "id"
     * is the category id for the name at index i of "value". Only categories with id up to 15 are
     * read. If the query throws before the puts, the map comes back empty, and get("id") then
     * yields null.
     */
    public HashMap<String, List<String>> getMealTypeList(Context context) {
        synchronized (context) {
            HashMap<String, List<String>> map = new HashMap<>();
            List<String> valueList = new ArrayList<String>();
            List<String> idList = new ArrayList<String>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = MealDB.openDB(context);
                String sql = "SELECT CF_NAME,F_CATEGORY_ID FROM WT_FOOD_CATEGORY WHERE F_CATEGORY_ID <= 15";
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    String cfName = cursor.getString(0);
                    valueList.add(cfName);
                    String fCategoryId = cursor.getString(1);
                    idList.add(fCategoryId);
                }
                map.put("id", idList);
                map.put("value", valueList);

                // Marks the transaction begun in openDB successful, so endTransaction in closeDB
                // commits instead of rolling back; nothing is written here.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }

            return map;
        }
    }

    /**
     * Lists the foods whose MASCTER_TYPE equals parentType and stamps each with that parentType.
     * The list is empty when nothing matches or the query fails.
     */
    public List<MonitorMealSortModel> getMealNameList(Context context, int parentType) {
        synchronized (context) {
            List<MonitorMealSortModel> result = new ArrayList<MonitorMealSortModel>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = MealDB.openDB(context);
                String sql = "SELECT FOOD_NAME,FOOD_CODE FROM WT_FOOD_ELEMENT WHERE MASCTER_TYPE = ?";
                cursor = db.rawQuery(sql, new String[] {String.valueOf(parentType) + ""});
                while (cursor.moveToNext()) {
                    MonitorMealSortModel model = new MonitorMealSortModel();
                    model.setFoodName(cursor.getString(0));
                    model.setFoodCode(cursor.getString(1));
                    model.setParentType(parentType);
                    result.add(model);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }

            return result;
        }
    }

    /**
     * Looks up the MASCTER_TYPE of the food with the given code. It falls back to 1 when no row
     * matches or the query throws; if several rows match, the loop keeps the last one's value.
     */
    public int getMealTypeIdByMealCode(Context context, String id) {
        synchronized (context) {
            int resultID = 1;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = MealDB.openDB(context);
                String sql = "SELECT MASCTER_TYPE from WT_FOOD_ELEMENT WHERE FOOD_CODE = ?";
                cursor = db.rawQuery(sql, new String[] {id});

                while (cursor.moveToNext()) {
                    resultID = cursor.getInt(0);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, db);
            }

            return resultID;
        }
    }

    /**
     * Closes the cursor first, then ends the transaction that openDB began and closes the
     * database. Either argument may be null, as when openDB threw.
     */
    private void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.endTransaction();
            db.close();
        }
    }
}
