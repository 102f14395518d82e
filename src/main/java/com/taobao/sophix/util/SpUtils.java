/*
 * Thin wrappers over one private SharedPreferences file, "sp_sophix", for reading and writing int,
 * boolean and string values and for removing one key or all keys. A null context makes every
 * getter return its default and every writer do nothing. Writers use commit, which writes
 * synchronously and reports a result. A failed commit is only logged, never thrown, so callers
 * cannot tell whether the value was stored.
 */
package com.taobao.sophix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpUtils {
    public SpUtils() {
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        } else {
            // Returns defValue when the key is absent; if the key holds a value of another type,
            // SharedPreferences throws ClassCastException.
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            return sp.getInt(key, defValue);
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putInt(key, value);
            // commit blocks until the write finishes, unlike apply; false means the change was not
            // saved.
            if (!editor.commit()) {
                LogTool.warn("sp_sophix", "fail to commit " + key);
            }

        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        } else {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            return sp.getBoolean(key, defValue);
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(key, value);
            if (!editor.commit()) {
                LogTool.warn("sp_sophix", "fail to commit " + key);
            }

        }
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        } else {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            return sp.getString(key, defValue);
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(key, value);
            if (!editor.commit()) {
                LogTool.warn("sp_sophix", "fail to commit " + key);
            }

        }
    }

    public static void remove(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.remove(key);
            if (!editor.commit()) {
                LogTool.warn("sp_sophix", "fail to commit " + key);
            }

        }
    }

    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_sophix", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            // Removes every key in sp_sophix, including keys written outside these helpers.
            editor.clear();
            if (!editor.commit()) {
                LogTool.warn("sp_sophix", "fail to clear");
            }

        }
    }
}
