package com.talvatia.basic.utils.sharedPreferences;

/**
 * Device settings that outlive a logout.
 */
public class BasePrefUtilsNoData {
    /**
     * Saved settings are found only under this exact file name.
     */
    protected static final PrefStore SP = new PrefStore("no_user_data");
}
