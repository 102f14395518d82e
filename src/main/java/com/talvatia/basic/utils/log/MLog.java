/*
 * Forwards to android.util.Log at info, debug, warn or error level, but only while BaseAppUtils
 * reports a debug build, which is checked on every call.
 */
package com.talvatia.basic.utils.log;

import android.util.Log;

import com.talvatia.basic.utils.baseUtils.BaseAppUtils;

/**
 * Log that writes only in debuggable builds.
 */
public class MLog {

    private static boolean on() {
        return BaseAppUtils.isDebug();
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        if (on()) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (on()) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (on()) Log.e(tag, String.valueOf(msg));
    }
}
