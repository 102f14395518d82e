/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level, adds the prefix
 * "Sophix." to tags, and prints varargs as key/value pairs. Each level method checks enabled and
 * then isLoggable before it formats and forwards the text. When a message is filtered out, the
 * method returns 0 instead of Log's result. The state is static and volatile, so setter writes are
 * seen on any thread. Logging starts enabled at level W, so verbose, debug and info print nothing
 * until setLogLevel lowers the threshold.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogTool {
    private static volatile boolean enabled = true;
    private static volatile LogLevel level;

    public static void setEnableLog(boolean value) {
        enabled = value;
        if (enabled) {
            // This confirmation goes through info, so at the default W threshold it is filtered
            // out and never appears.
            info("LogTool", "setEnableLog", "valule", enabled);
        }

    }

    public static void setLogLevel(LogLevel newLevel) {
        // A null level is ignored, so the threshold can never become null.
        if (newLevel != null) {
            level = newLevel;
            if (enabled) {
                info("LogTool", "setLogLevel", "valule", newLevel);
            }

        }
    }

    public static boolean isLoggable(LogLevel level) {
        return level != null && (level.ordinal() >= LogTool.level.ordinal());
    }

    public static int verbose(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogTool.LogLevel.V) ? Log.v(tag(tag), formatMessage(msg, args)) : 0;
    }

    public static int debug(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogTool.LogLevel.D) ? Log.d(tag(tag), formatMessage(msg, args)) : 0;
    }

    public static int info(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogTool.LogLevel.I) ? Log.i(tag(tag), formatMessage(msg, args)) : 0;
    }

    public static int warn(String tag, String msg, Object... args) {
        return warn(tag, msg, (Throwable) null, args);
    }

    public static int warn(String tag, String msg, Throwable t, Object... args) {
        return enabled && isLoggable(LogTool.LogLevel.W) ? Log.w(tag(tag), formatMessage(msg, args), t) : 0;
    }

    public static int error(String tag, String msg, Object... args) {
        return error(tag, msg, (Throwable) null, args);
    }

    public static int error(String tag, String msg, Throwable t, Object... args) {
        return enabled && isLoggable(LogTool.LogLevel.E) ? Log.e(tag(tag), formatMessage(msg, args), t) : 0;
    }

    private static String tag(String tag) {
        // A null or empty tag is passed through with no prefix.
        return !TextUtils.isEmpty(tag) ? "Sophix." + tag : tag;
    }

    // args are printed as "key: value" pairs; an odd trailing arg is printed alone
    private static String formatMessage(String msg, Object... args) {
        if (msg == null && args == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (msg != null) {
                sb.append(" ").append(msg);
            }

            if (args != null) {
                int i;
                // Arguments are read in pairs. For example, msg "x" with args ("a", 1, "b") builds
                // " x a: 1 b", keeping the leading space.
                for (i = 0; i + 1 < args.length; i += 2) {
                    sb.append(" ").append(formatPair(args[i], args[i + 1]));
                }

                // After the loop, i equals either the array length or length-1; only the second
                // case leaves one unpaired argument to print.
                if (i == args.length - 1) {
                    sb.append(" ").append(args[i]);
                }
            }

            return sb.toString();
        }
    }

    private static String formatPair(Object k, Object v) {
        // A null key or value is printed as empty text, not as "null".
        return (k != null ? k : "") + ": " + (v != null ? v : "");
    }

    static {
        level = LogTool.LogLevel.W;
    }

    public static enum LogLevel {
        V("V"),
        D("D"),
        I("I"),
        W("W"),
        E("E");

        private String value;

        private LogLevel(String value) {
            this.value = value;
        }
    }
}
