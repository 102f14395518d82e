/*
 * Installs one process-wide uncaught-exception handler. On any crash other than OutOfMemoryError,
 * it marks the crash, writes the crash count to shared preferences, disables patching and removes
 * the patches. It then hands the exception to the handler that was installed before it. The single
 * instance is built when the class loads, which reads the stored count and captures the previous
 * default handler, so SophixManager's context must already be set by then. setEnabled switches the
 * process default between this handler and the captured one.
 */
package com.taobao.sophix.manager;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.util.LogTool;
import com.taobao.sophix.util.SpUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private volatile boolean enabled = false;
    private volatile boolean crashed = false;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private int crashCount;

    static void setEnabled(boolean enabled) {
        instance.enabled = enabled;
        if (enabled) {
            Thread.setDefaultUncaughtExceptionHandler(instance);
            LogTool.debug("CrashHandler", "crash handler is set..." + instance.crashCount);
        } else {
            Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
        }
    }

    static boolean isEnabled() {
        return instance.enabled;
    }

    static boolean hasCrashed() {
        return instance.crashed;
    }

    private CrashHandler() {
        crashCount = SpUtils.getInt(SophixManager.getInstance().internal().context, "happ_crash_num", 0);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // OutOfMemoryError skips the crash flag and patch cleanup but is still passed on below.
        if (!(e instanceof OutOfMemoryError)) {
            crashed = true;
            SpUtils.putInt(SophixManager.getInstance().internal().context, "happ_crash_num", crashCount);
            SophixManager.getInstance().internal().setPatchEnabled(false);
            SophixManager.getInstance().internal().cleanPatches();
            LogTool.warn("CrashHandler", "crash is found, just clean patch, " + crashCount);
        }
        // Puts the captured handler back as the process default before delegating to it, so later
        // crashes no longer reach this handler.
        setEnabled(false);
        defaultHandler.uncaughtException(t, e);
    }
}
