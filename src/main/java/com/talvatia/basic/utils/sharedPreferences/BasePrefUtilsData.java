package com.talvatia.basic.utils.sharedPreferences;

/**
 * The user's data, in the file that PrefUtils (app.utils) reads, cleared at logout.
 */
public class BasePrefUtilsData {
    /**
     * Saved user data is found only under this exact file name.
     */
    protected static final PrefStore SP = new PrefStore("userInfo");
}
