/*
 * Keeps the host, screen width, screen height and extranet IP as strings through SP, inherited
 * from BasePrefUtilsNoData, each under a key from PrefNoConstants. Every getter except getHost
 * falls back to "", while getHost takes its fallback from the caller.
 */
package com.talvatia.app.utils;

import com.talvatia.basic.utils.sharedPreferences.BasePrefUtilsNoData;

/**
 * 儲存单纯String类型的Utils，不关联到任何其他类
 * 如果有关联到每个类里面实现
 */
public class PrefUtilsNoData extends BasePrefUtilsNoData {


    public static void putHost(String value) {
        SP.putString(PrefNoConstants.HOST, value);
    }

    /**
     * The caller chooses the default, so what comes back before any putHost depends on each call
     * site.
     */
    public static String getHost(String defaultValues) {
        return SP.getString(PrefNoConstants.HOST, defaultValues);
    }

    /**
     * Width and height are stored as strings; callers convert them to numbers themselves, and ""
     * means not yet saved.
     */
    public static void setPhoneWidth(String value) {
        SP.putString(PrefNoConstants.PHONEWIDTH, value);
    }

    public static String getPhoneWidth() {
        return SP.getString(PrefNoConstants.PHONEWIDTH, "");
    }

    public static void setPhoneHeight(String value) {
        SP.putString(PrefNoConstants.PHONEHEIGHT, value);
    }

    public static String getPhoneHeight() {
        return SP.getString(PrefNoConstants.PHONEHEIGHT, "");
    }

    public static void setExtranetiIp(String value) {
        SP.putString(PrefNoConstants.EXTRANETIP, value);
    }

    public static String getExtranetiIp() {
        return SP.getString(PrefNoConstants.EXTRANETIP, "");
    }


    /**
     * Stored key names; renaming one orphans values already saved under it.
     */
    public interface PrefNoConstants {
        String HOST = "host";

        String PHONEWIDTH = "phone_width";
        String PHONEHEIGHT = "phone_height";
        String EXTRANETIP = "extranet_ip";

    }


}
