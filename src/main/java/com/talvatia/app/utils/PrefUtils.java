/*
 * Persists booleans, ints, floats and strings in one private preferences file, named by
 * PREF_NAME_USER, through static put and get pairs. Every method opens that file lazily into the
 * shared static user_sp. Whichever method runs first fixes the handle with its Context, and later
 * calls reuse it whatever Context they pass. Puts commit synchronously, so a value written is
 * visible to the next get. Gets return the caller's default when the key is absent. The class is
 * marked deprecated.
 */
package com.talvatia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 儲存基本类型数据的Utils，不关联到任何其他类
 * 如果有关联到每个类里面实现
 */

@Deprecated
public class PrefUtils {


    /**
     * File name passed to getSharedPreferences; changing it points every method at a new, empty
     * file and leaves earlier values unread.
     */
    private static final String PREF_NAME_USER = "userInfo";
    //用户信息
    private static SharedPreferences user_sp;
    /**
     * 设置boolean的值
     * @param mContext
     * @param key
     * @param values
     */
    public static void putBoolean(Context mContext, String key,
                                  boolean values) {
        // Lazy open repeated in all eight methods; the null check is not synchronized, so two
        // threads may both open it, each asking for the same file and mode.
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        // commit() writes before returning, and its boolean result is dropped, so a failed write
        // is not reported to the caller.
        user_sp.edit().putBoolean(key, values).commit();
    }

    /**
     * 获取boolean
     * @param mContext
     * @param key
     * @param defValues
     * @return
     */
    public static boolean getBoolean(Context mContext, String key,
                                     boolean defValues) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        // A key stored under another type, for example put as an int and read here as a boolean,
        // makes SharedPreferences throw ClassCastException, so each key must keep one type across
        // put and get.
        return user_sp.getBoolean(key, defValues);
    }

    /**
     * 获取整数Int数据
     * @param mContext
     * @param key
     * @param defValues
     * @return
     */
    public static int getInt(Context mContext, String key, int defValues) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        // defValues comes back only when the key is missing, not when it holds 0.
        return user_sp.getInt(key, defValues);
    }

    /**
     * 设置int类型的数值
     * @param mContext
     * @param key
     * @param values
     */
    public static void putInt(Context mContext, String key, int values) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        // Same synchronous commit as putBoolean; on the main thread the caller waits for the disk
        // write.
        user_sp.edit().putInt(key, values).commit();
    }

    /**
     * 获取float数据
     * @param mContext
     * @param key
     * @param defValues
     * @return
     */
    public static float getFloat(Context mContext, String key, float defValues) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        return user_sp.getFloat(key, defValues);
    }

    /**
     * 设置float数据
     * @param mContext
     * @param key
     * @param values
     */
    public static void putFloat(Context mContext, String key, float values) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        user_sp.edit().putFloat(key, values).commit();
    }


    /**
     * 保存String类型的数据
     * @param mContext
     * @param key
     * @param values
     */
    public static void putString(Context mContext, String key, String values) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        user_sp.edit().putString(key, values).commit();
    }

    /**
     * 获取String类型的数据
     * @param mContext
     * @param key
     * @param defValues
     * @return
     */
    public static String getString(Context mContext, String key,
                                   String defValues) {
        if (user_sp == null)
            user_sp = mContext.getSharedPreferences(PREF_NAME_USER,
                    Context.MODE_PRIVATE);
        // Passing null as defValues makes an unset key return null, so callers must handle both
        // null and stored values.
        return user_sp.getString(key, defValues);
    }

}
