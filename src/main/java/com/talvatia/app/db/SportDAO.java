/*
 * Persists and reads pedometer data in SQLite through a single enum instance: a per-date summary
 * row with steps, distance, calories, sCount and target, per-hour and per-position step buckets,
 * and a per-date health score. saveSportStepInfo takes a running day total and writes all three
 * step tables on one connection. The hourly and 72-slot tables store only the part of that total
 * not already assigned to earlier slots. Readers turn those rows back into fixed-size string
 * arrays or maps. Each public method opens its own connection through SportDB.openDB and hands it
 * to closeDB, and most public methods hold the instance lock while doing so.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public enum  SportDAO {

    /**
     * The only instance; its monitor is the lock that the synchronized blocks below share, so
     * those reads and writes never overlap.
     */
    INSTANCE;

    /**
     * 保存当前时间的步数信息
     *
     * @param context
     * @param steps
     */
    public void saveSportStepInfo(Context context, int steps, float distance, float calories, float sCount, String time, int currentHour, int current72Hour, String targetSport) {
        // The three writes share one database handle, and the success mark is set only after all
        // of them finish. If any of them throws, the catch skips setTransactionSuccessful and
        // closeDB still ends and closes the connection.
        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                //保存当前时间分段计步记录
                saveSportEachTimeStepRecord(database, steps, time, currentHour);
                //保存当前时间72分段计步记录
                saveSportEachTime72StepRecord(database, steps, time, current72Hour);
                //保存当日计步汇总
                saveSportEachDateStepRecord(database, steps, distance, calories, sCount, time, targetSport);

                database.setTransactionSuccessful();

            } catch (Exception e) {
               e.printStackTrace();
            } finally {
                // No cursor is passed because each private save helper closes its own cursors
                // before returning.
                closeDB(null, database);
            }
        }
    }

    /**
     * 保存计步 日期信息
     *
     * @param database
     * @param step
     * @param time
     */
    private void saveSportEachDateStepRecord(SQLiteDatabase database, int step, float distance, float calories, float sCount, String time, String targetSport) {
        int count = 0;
        // Only count(*) is read; the sCount and step columns are fetched but not used.
        Cursor cursor = database.rawQuery("select count(*),sCount,step from sportStepInfo where time = ? ", new String[]{time});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        ContentValues values = new ContentValues();
        values.put("step", step);
        values.put("calories", calories);
        values.put("distance", distance);
        values.put("sCount", sCount);
        values.put("targetSport", targetSport);

        // The row is updated only when exactly one row has this time; with zero matches, or with
        // more than one, a new row is inserted with the time key added.
        if (count == 1) {
            database.update("sportStepInfo", values, "time = ?", new String[]{time});
        } else {
            // time goes into the values only for the insert, because on update it already appears
            // in the where clause.
            values.put("time", time);
            database.insert("sportStepInfo", null, values);
        }

        closeDB(cursor, null);
    }

    /**
     * 保存当前时间段的步数信息
     *
     * @param database
     * @param steps
     * @param time
     * @param currentHour
     */
    private void saveSportEachTimeStepRecord(SQLiteDatabase database, int steps, String time, int currentHour) {
        int count = 0;
        //计算分段单位时间步数是否存在
        Cursor cursor = database.rawQuery("select count(*) from sportEachTimeStep where time = ? and hour = ?", new String[]{time, String.valueOf(currentHour)});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        //根据时段计算步数
        int hourStep = 0;
        // Sums the buckets of earlier hours on the same date. With no earlier rows, sum() yields
        // null, which getInt reads as 0, so the first hour receives the whole total.
        Cursor cursorH = database.rawQuery("select sum(step) from sportEachTimeStep where time = ? and hour < ?", new String[]{time, String.valueOf(currentHour)});
        if (cursorH.moveToFirst()) {
            hourStep = cursorH.getInt(0);
        }

        ContentValues values = new ContentValues();
        // The stored value is the running day total minus what earlier hours already hold. For
        // example, if hours 0 to 8 sum to 3000 and steps is 3500 during hour 9, hour 9 stores 500.
        // A later call in hour 9 with 3800 updates it to 800. If steps is below the earlier sum,
        // the result is negative, and the readers clamp it to 0.
        values.put("step", steps - hourStep);
        if (count == 1) {
            database.update("sportEachTimeStep", values, "time = ? and hour = ?", new String[]{time, String.valueOf(currentHour)});
        } else {
            values.put("time", time);
            values.put("hour", currentHour);
            database.insert("sportEachTimeStep", null, values);
        }

        closeDB(cursor, null);
        closeDB(cursorH, null);
    }

    /**
     * 保存当前时间段的步数信息
     *
     * @param database  当前数据库
     * @param steps     当前步数
     * @param time      时间
     */
    private void saveSportEachTime72StepRecord(SQLiteDatabase database, int steps, String time, int currentHour) {
        int count = 0;
        //计算分段单位时间步数是否存在
        Cursor cursor = database.rawQuery("select count(*) from sportEachTime72Step where time = ? and position = ?", new String[]{time, String.valueOf(currentHour)});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        //根据时段计算步数
        int hourStep = 0;
        Cursor cursorH = database.rawQuery("select sum(step) from sportEachTime72Step where time = ? and position < ?", new String[]{time, String.valueOf(currentHour)});
        if (cursorH.moveToFirst()) {
            hourStep = cursorH.getInt(0);
        }

        ContentValues values = new ContentValues();
        // Same subtraction as the hourly table: the slot keeps steps minus the sum of lower
        // positions for this date.
        values.put("step", steps - hourStep);
        if (count == 1) {
            database.update("sportEachTime72Step", values, "time = ? and position = ?", new String[]{time, String.valueOf(currentHour)});
        } else {
            values.put("time", time);
            values.put("position", currentHour);
            database.insert("sportEachTime72Step", null, values);
        }

        closeDB(cursor, null);
        closeDB(cursorH, null);
    }

    /**
     * 查询当前天的实时步数信息
     *
     * @param context
     * @return
     */
    public int getCurrentDateStep(Context context) {
        synchronized (this) {
            int steps = 0;
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                cursor = database.rawQuery("select step from sportStepInfo where time = ? ", new String[]{TimeUtils.formatDateYYYYMMDD(Calendar.getInstance())});
                // If several rows share today's key, the loop leaves the value from the last row
                // returned.
                while (cursor.moveToNext()) {
                    steps = cursor.getInt(0);
                }
                database.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, database);
            }
            return steps;
        }
    }

    /**
     * 获取所有有步数数据的日期
     *
     * @param context
     * @return
     */
    public Map<String, String> getAllStepDate(Context context) {
        synchronized (this) {
            Map<String, String> dateList = new HashMap<String, String>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                // Only dates with a positive step total are returned; the map is keyed by the time
                // string, so duplicate dates collapse into one entry.
                cursor = database.rawQuery("select time,targetSport,step from sportStepInfo where step > 0 ", null);
                while (cursor.moveToNext()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        // An empty target falls back to 10000. For example, a row with no target
                        // and 5234 steps maps to "10000#5234", while a target of 8000 gives
                        // "8000#5234".
                        dateList.put(cursor.getString(0), "10000" + "#" + cursor.getString(2));
                    } else {
                        dateList.put(cursor.getString(0), cursor.getString(1) + "#" + cursor.getString(2));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, database);
            }
            return dateList;
        }
    }

    /**
     * 获取指定日期的分段计步记录
     *
     * @param context
     * @param time
     * @return
     */
    public String[] getEachTimeStepRecord(Context context, String time) {
        synchronized (this) {
            // Slots with no stored row stay null, so callers must handle null entries as well as
            // numeric strings.
            String[] eachTimeStep = new String[24];
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                cursor = database.rawQuery("select step,hour from sportEachTimeStep where time = ? order by hour asc", new String[]{time});
                while (cursor.moveToNext()) {
                    int n = cursor.getInt(1);
                    int sCount = 0;
                    // Rows whose hour is 24 or above are skipped rather than written past the
                    // 24-slot array.
                    if (n < 24) {
                        sCount = cursor.getInt(0);

                        // Negative buckets, produced when the running total drops below the
                        // earlier-hours sum, are shown as 0.
                        if (sCount < 0) {
                            sCount = 0;
                        }
                        eachTimeStep[n] = String.valueOf(sCount);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, database);
            }
            return eachTimeStep;
        }
    }

    /**
     * 获取指定日期的72分段计步记录
     *
     * @param context
     * @param time
     * @return
     */
    public String[] getEachTime72StepRecord(Context context, String time) {
        synchronized (this) {
            // Same layout as the 24-hour reader, with 72 slots indexed by position; positions 72
            // and above are ignored and negatives are clamped to 0.
            String[] eachTimeStep = new String[72];
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                cursor = database.rawQuery("select step,position from sportEachTime72Step where time = ? order by position asc", new String[]{time});
                while (cursor.moveToNext()) {
                    int n = cursor.getInt(1);
                    int sCount = 0;
                    if (n < 72) {
                        sCount = cursor.getInt(0);

                        if (sCount < 0) {
                            sCount = 0;
                        }
                        eachTimeStep[n] = String.valueOf(sCount);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, database);
            }
            return eachTimeStep;
        }
    }

    /**
     * 获取最近7天的分段计步信息
     *
     * @param context
     * @return
     */
    public Map<String, String[]> getEachTimeStepRecord(Context context) {
        synchronized (this) {
            Map<String, String[]> dateEachTimeStepMap = new HashMap<String, String[]>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            Cursor iCursor = null;
            try {
                database = SportDB.openDB(context);
                // Picks the seven greatest distinct time strings, so the result covers the newest
                // dates only as far as that text ordering matches calendar order.
                cursor = database.rawQuery("select DISTINCT time from sportEachTimeStep  order by time desc LIMIT 7", null);

                String[] eachTimeStep;
                String time;
                while (cursor.moveToNext()) {
                    eachTimeStep = new String[24];
                    time = cursor.getString(0);

                    // Runs a second query per date on the same connection; each resulting array is
                    // built exactly as in the single-date reader.
                    iCursor = database.rawQuery("select step,hour from sportEachTimeStep where time = ? order by hour asc", new String[]{time});
                    while (iCursor.moveToNext()) {
                        int n = iCursor.getInt(1);
                        int sCount = 0;
                        if (n < 24) {
                            sCount = iCursor.getInt(0);

                            if (sCount < 0) {
                                sCount = 0;
                            }
                            eachTimeStep[n] = String.valueOf(sCount);
                        }
                    }
                    // The result is a HashMap, so callers get no date order from iteration and
                    // must sort the keys themselves.
                    dateEachTimeStepMap.put(time, eachTimeStep);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, null);
                closeDB(iCursor, database);
            }
            return dateEachTimeStepMap;
        }
    }

    /**
     * 获取最近一天的分段计步信息
     *
     * @param context
     * @return
     */
    public Map<String, String[]> getEachTimeStepRecordOne(Context context) {
        synchronized (this) {
            Map<String, String[]> dateEachTimeStepMap = new HashMap<String, String[]>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            Cursor iCursor = null;
            try {
                database = SportDB.openDB(context);
                // Identical to the seven-day reader except that LIMIT 1 keeps only the greatest
                // time string, so the map has at most one entry.
                cursor = database.rawQuery("select DISTINCT time from sportEachTimeStep  order by time desc LIMIT 1", null);

                String[] eachTimeStep;
                String time;
                while (cursor.moveToNext()) {
                    eachTimeStep = new String[24];
                    time = cursor.getString(0);

                    iCursor = database.rawQuery("select step,hour from sportEachTimeStep where time = ? order by hour asc", new String[]{time});
                    while (iCursor.moveToNext()) {
                        int n = iCursor.getInt(1);
                        int sCount = 0;
                        if (n < 24) {
                            sCount = iCursor.getInt(0);

                            if (sCount < 0) {
                                sCount = 0;
                            }
                            eachTimeStep[n] = String.valueOf(sCount);
                        }
                    }
                    dateEachTimeStepMap.put(time, eachTimeStep);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, null);
                closeDB(iCursor, database);
            }
            return dateEachTimeStepMap;
        }
    }

    /**
     * 保存运动目标
     *
     * @param context
     * @param targetSport
     */
    public void saveSportTarget(Context context, int targetSport) {
        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                ContentValues values = new ContentValues();
                values.put("targetSport", targetSport);
                // Only an existing summary row for today is changed; if no step record has been
                // saved today, the update matches nothing and no row is created.
                database.update("sportStepInfo", values, "time = ?", new String[]{TimeUtils.formatDateYYYYMMDD(Calendar.getInstance())});
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, database);
            }
        }
    }

    /**
     * 获取指定日期的计步数据
     *
     * @param context
     * @param time
     * @return
     */
    public Map<String, String> getEachDateStepRecord(Context context, String time) {
        synchronized (this) {
            // Stays null when no summary row exists for the date, so callers get null rather than
            // an empty map.
            Map<String, String> stepRecordMap = null;
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = SportDB.openDB(context);
                cursor = database.rawQuery("select step,distance,calories,targetSport,sCount from sportStepInfo where time = ?", new String[]{time});
                String step;
                if (cursor.moveToFirst()) {
                    stepRecordMap = new HashMap<String, String>();

                    // Formats with at least one integer digit and exactly two decimals; for
                    // example, 1.5 becomes "1.50" and 0.456 becomes "0.46".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    step = cursor.getString(0);
                    stepRecordMap.put("step", step);
                    stepRecordMap.put("distance", df.format(cursor.getFloat(1)));
                    stepRecordMap.put("calories", df.format(cursor.getFloat(2)));
                    // An empty target is reported as "10000", the same default that getAllStepDate
                    // uses.
                    stepRecordMap.put("targetSport", StringUtils.isEmpty(cursor.getString(3)) ? "10000" : cursor.getString(3));
                    int shifted_step = cursor.getInt(4);
                    // sportDate reports sCount when it is non-zero and falls back to the plain
                    // step string when sCount is 0. For example, step "4200" with sCount 0 gives
                    // "4200", while sCount 3900 gives "3900".
                    if (shifted_step == 0) {
                        stepRecordMap.put("sportDate", step);
                    } else {
                        stepRecordMap.put("sportDate", shifted_step + "");
                    }

                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(cursor, database);
            }
            return stepRecordMap;
        }
    }

    /**
     * 保存健康值
     *
     * @param context
     * @param time
     * @param score
     */
    public void saveHealthScore(Context context, String time, int score) {

        // Clamps the score into the range 0 to 750 before storing it; for example, -5 is stored as
        // 0 and 800 as 750.
        if (score < 0)
            score = 0;

        if (score > 750)
            score = 750;

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SportDB.openDB(context);
            //查询当天健康值记录是否存在
            cursor = database.rawQuery("select count(*),score from healthScore where time = ? ", new String[]{time});
            int counts = 0;
            if (cursor.moveToFirst()) {
                counts = cursor.getInt(0);
            }

            ContentValues values = new ContentValues();
            // The score is written as text, which matches getHealthScore reading it back with
            // getString.
            values.put("score", score + "");
            // As with the step tables, the row is updated only when exactly one row matches the
            // date; otherwise a new row is inserted.
            if (counts == 1) {
                database.update("healthScore", values, "time = ?", new String[]{time});
            } else {
                values.put("time", time);
                database.insert("healthScore", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor, database);
        }
    }

    /**
     * 获取指定日期的健康值
     *
     * @param time
     * @return
     */
    public String getHealthScore(Context context, String time) {
        // Defaults to "0" so a missing date or a failed query still yields a numeric string.
        String healthScore = "0";
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = SportDB.openDB(context);
            // count(*) makes this return exactly one row. With no matching rows the score column
            // is null, so the score is read only when the count is above 0.
            cursor = database.rawQuery("select count(*),score from healthScore where time = ? ", new String[]{time});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    healthScore = cursor.getString(1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor, database);
        }
        return healthScore;
    }

    /**
     * Shared cleanup for every public method. The cursor is closed first, then endTransaction runs
     * before close, because the connection must still be open to end the transaction. Passing null
     * for either argument skips that part, which lets the readers close several cursors while
     * ending the database only once.
     */
    private void closeDB(Cursor cursor, SQLiteDatabase database) {
        if (cursor != null) {
            cursor.close();
        }
        if (database != null) {
            database.endTransaction();
            database.close();
        }
    }
}
