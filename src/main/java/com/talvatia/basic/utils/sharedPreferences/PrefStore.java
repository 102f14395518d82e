/*
 * Wraps one named private SharedPreferences file with typed getters and setters. Each call looks
 * the file up again through BaseApplication.getApp, so a store can be built in a static field
 * before the application exists. Each write is a single-value edit finished with apply.
 */
package com.talvatia.basic.utils.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvatia.basic.application.BaseApplication;

/**
 * One named SharedPreferences file, opened on first use through the application context.
 */
public class PrefStore {

    private final String mName;

    /**
     * Package-private, so stores are created only in this package, as the user-data and
     * device-setting classes do.
     */
    PrefStore(String name) {
        mName = name;
    }

    private SharedPreferences sp() {
        return BaseApplication.getApp().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after this call sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /** Removes every value of this file (used at logout). */
    public void userClear() {
        // Only this store's file is emptied, and other named stores keep their values.
        sp().edit().clear().apply();
    }
}
