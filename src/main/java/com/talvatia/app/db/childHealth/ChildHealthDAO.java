/*
 * Reads a bundled growth-standard table, WT_DICT_HW_STANDARD, keyed by GENDER and MONTH, to build
 * chart series and month labels and to rate a measured height or weight. Each public method opens
 * the database through ChildHealthDB.openDB, which copies the file from the app assets into the
 * cache directory on first use, and closes the cursor and the database through closeDB before
 * returning. Chart and label results are 217-slot lists indexed by MONTH, so a month without a row
 * keeps its empty default. The methods are static synchronized, so only one of them runs at a
 * time, and two of them never open or copy the file at once.
 */
package com.talvatia.app.db.childHealth;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvatia.app.chartview.bean.MultiLineChartDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

// 儿童体检
public class ChildHealthDAO {

    /**
     * Source-only marker with no members, so the compiler checks nothing: callers must pass BOY or
     * GIRL by convention, and the value is matched against the GENDER column.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }
    public static final String BOY = "1"; // 男
    public static final String GIRL = "2"; // 女

    @Retention(RetentionPolicy.SOURCE)
    public @interface Parameter {
    }
    /**
     * Each value is used as a column name: getData splices it into its SELECT, while getEvaluate
     * accepts only HEIGHT or WEIGHT and reads the matching _M and SD columns itself.
     */
    public static final String HEIGHT = "HEIGHT";
    public static final String WEIGHT = "WEIGHT";
    public static final String HEIGHT_H_1SD = "HEIGHT_H_1SD";
    public static final String HEIGHT_H_2SD = "HEIGHT_H_2SD";
    public static final String HEIGHT_H_3SD = "HEIGHT_H_3SD";
    public static final String HEIGHT_L_1SD = "HEIGHT_L_1SD";
    public static final String HEIGHT_L_2SD = "HEIGHT_L_2SD";
    public static final String HEIGHT_L_3SD = "HEIGHT_L_3SD";
    public static final String HEIGHT_M = "HEIGHT_M";
    public static final String WEIGHT_H_1SD = "WEIGHT_H_1SD";
    public static final String WEIGHT_H_2SD = "WEIGHT_H_2SD";
    public static final String WEIGHT_H_3SD = "WEIGHT_H_3SD";
    public static final String WEIGHT_L_1SD = "WEIGHT_L_1SD";
    public static final String WEIGHT_L_2SD = "WEIGHT_L_2SD";
    public static final String WEIGHT_L_3SD = "WEIGHT_L_3SD";
    public static final String WEIGHT_M = "WEIGHT_M";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Condition {
    }

    /**
     * Either argument may be null; the cursor is closed before the database it reads from.
     */
    private static void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
    }

    /**
     * 使用方法：
     *
     * ArrayList<MultiLineChartDataBean> data = ChildHealthDAO.getData(context, ChildHealthDAO.BOY, ChildHealthDAO.WEIGHT_M);
     *
     */
    public synchronized static ArrayList<MultiLineChartDataBean> getData(Context context, @Gender String gender, @Parameter String parameter) {
        // Filling 217 default beans first lets result.get(month) work for any MONTH from 0 to 216;
        // a row with a MONTH outside that range throws IndexOutOfBoundsException.
        ArrayList<MultiLineChartDataBean> result = new ArrayList<>(217);
        for (int i = 0; i < 217; i++) {
            result.add(new MultiLineChartDataBean());
        }
        SQLiteDatabase db = ChildHealthDB.openDB(context);
        if (db != null) {
            // The parameter becomes the third selected column, so it must name a real column such
            // as WEIGHT_M; gender is bound as an argument instead.
            String sql = "SELECT MONTH,AGE_NAME," + parameter + " FROM WT_DICT_HW_STANDARD WHERE GENDER = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(gender)});
            while (cursor.moveToNext()) {
                int month = cursor.getInt(cursor.getColumnIndex("MONTH"));
                String name = cursor.getString(cursor.getColumnIndex("AGE_NAME"));
                float value = cursor.getFloat(cursor.getColumnIndex(parameter));
                result.get(month).setText(name);
                result.get(month).setValue(value);
            }
            closeDB(cursor, db);
        }
        return result;
    }



    public synchronized static List<String> getDate(Context context) {

        List<String> result = new ArrayList<>(217);
        for (int i = 0; i < 217; i++) {
            result.add("");
        }
        SQLiteDatabase db = ChildHealthDB.openDB(context);
        if (db != null) {
            // Labels always come from the rows with GENDER '1', the BOY value, whatever gender is
            // being charted.
            String sql = "SELECT MONTH,AGE_NAME FROM WT_DICT_HW_STANDARD WHERE GENDER = '1'";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int month = cursor.getInt(cursor.getColumnIndex("MONTH"));
                String name = cursor.getString(cursor.getColumnIndex("AGE_NAME"));
                result.set(month, name);
            }
            closeDB(cursor, db);
        }
        return result;
    }

    public synchronized static String getEvaluate(Context context, @Gender String gender, @Parameter String parameter, int age, float value) {
        String evaluate = "";
        SQLiteDatabase db = ChildHealthDB.openDB(context);
        if (db != null) {
            // Rows are ordered by MONTH; the first row with MONTH at or above age is taken, so a
            // missing exact month falls back to the next later one.
            String sql = "SELECT * FROM WT_DICT_HW_STANDARD WHERE GENDER = ? AND MONTH >= ? ORDER BY MONTH";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(gender), String.valueOf(age)});
            // Only the first row is used. With no row at or above age, or a parameter other than
            // HEIGHT or WEIGHT, the result stays the empty string.
            if (cursor.moveToNext()) {
                if (HEIGHT.equals(parameter)) {
                    float height_l_2sd = cursor.getFloat(cursor.getColumnIndex(HEIGHT_L_2SD));
                    float height_l_1sd = cursor.getFloat(cursor.getColumnIndex(HEIGHT_L_1SD));
                    float height_m = cursor.getFloat(cursor.getColumnIndex(HEIGHT_M));
                    float height_h_1sd = cursor.getFloat(cursor.getColumnIndex(HEIGHT_H_1SD));
                    float height_h_2sd = cursor.getFloat(cursor.getColumnIndex(HEIGHT_H_2SD));
                    // Below L_2SD gives 下, below L_1SD gives 中下, from L_1SD to H_1SD inclusive
                    // gives 中 (the split at M yields the same label on both sides), up to H_2SD
                    // inclusive gives 中上, and above that gives 上. For example, with L_2SD 70,
                    // L_1SD 73, M 76, H_1SD 79, H_2SD 82 and value 80, every test fails until 80
                    // <= 82, so the result is 中上.
                    evaluate = value < height_l_2sd ? "下" : (value < height_l_1sd ? "中下" : (value < height_m ? "中" : (value <= height_h_1sd ? "中" : value <= height_h_2sd ? "中上" : "上")));
                } else if (WEIGHT.equals(parameter)) {
                    float weight_l_2sd = cursor.getFloat(cursor.getColumnIndex(WEIGHT_L_2SD));
                    float weight_l_1sd = cursor.getFloat(cursor.getColumnIndex(WEIGHT_L_1SD));
                    float weight_m = cursor.getFloat(cursor.getColumnIndex(WEIGHT_M));
                    float weight_h_1sd = cursor.getFloat(cursor.getColumnIndex(WEIGHT_H_1SD));
                    float weight_h_2sd = cursor.getFloat(cursor.getColumnIndex(WEIGHT_H_2SD));
                    // Same banding as for height, applied to the WEIGHT_ columns.
                    evaluate = value < weight_l_2sd ? "下" : (value < weight_l_1sd ? "中下" : (value < weight_m ? "中" : (value <= weight_h_1sd ? "中" : (value <= weight_h_2sd ? "中上" : "上"))));
                }
            }
            closeDB(cursor, db);
        }
        return evaluate;
    }

}
