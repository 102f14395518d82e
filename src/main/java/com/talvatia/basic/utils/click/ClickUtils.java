/*
 * Throttles clicks: isClick returns true at most once per 500 ms, using one static timestamp
 * shared by every caller.
 */
package com.talvatia.basic.utils.click;

public class ClickUtils {

    private static final int CLICK_INTERVAL = 500;
    /**
     * Starting at -1 means the first call always passes.
     */
    private static long sLastClickTime = -1;

    public static boolean isClick() {
        if (System.currentTimeMillis() - sLastClickTime > CLICK_INTERVAL) {
            sLastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
