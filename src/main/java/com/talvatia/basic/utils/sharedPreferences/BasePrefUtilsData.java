package com.talvatia.basic.utils.sharedPreferences;

/**
 * The user's data, cleared at logout.
 */
public class BasePrefUtilsData {
    protected static final PrefStore SP = new PrefStore("user_data");
}
