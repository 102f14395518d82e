/*
 * Static helpers for the patch manager: deciding whether the running process is the app's main
 * process, building a device description string, and reporting patch-load results to listeners.
 * isMainProcess finds the current process name by matching this pid against the ActivityManager's
 * running processes and compares it with the manifest process name; both names are kept in static
 * fields. Patch results go to the listener passed in and to the manager's registered status
 * listener, each tagged with the manager's current stage ordinal.
 */
package com.taobao.sophix.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.PatchLoadStatusListener;
import com.taobao.sophix.util.LogTool;

import java.util.List;

public class SophixUtils {
    private static String mainProcessName;
    private static String currentProcessName;

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        // Any failure in either lookup is swallowed, leaving the static names at whatever they
        // held before.
        try {
            currentProcessName = getCurrentProcessName(context);
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mainProcessName = info.applicationInfo.processName;
        } catch (Throwable th) {
        }
        LogTool.debug("ControlFlow", "check is main process or not. ", "curProcess", currentProcessName, "mainProcess", mainProcessName);
        // When the current name is null or empty, the process is treated as main, so the caller
        // still runs its main-process work.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName.equals(mainProcessName);
        }
        return true;
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        // Null when no ActivityManager is available or no running process has this pid, which
        // isMainProcess reads as the main process.
        return null;
    }

    /**
     * Builds comma-separated key=value pairs in a fixed order, the last always os=android.
     */
    public static String getOsInfo() {
        //osversion, manufacturer, brand, model, os
        StringBuilder sb = new StringBuilder(32);
        sb.append("osversion").append("=").append(Build.VERSION.RELEASE).append(",");
        sb.append("manufacturer").append("=").append(Build.MANUFACTURER).append(",");
        sb.append("brand").append("=").append(Build.BRAND).append(",");
        sb.append("model").append("=").append(Build.MODEL).append(",");
        sb.append("os").append("=").append("android");
        return sb.toString();
    }

    /**
     * 补丁结果 回调 + 监控
     *
     * @param appListener app前台注册的补丁加载结果监听
     * @param code        处理结果
     * @param msg         结果描述
     */
    public static void notifyPatchCallback(PatchLoadStatusListener appListener, int code, String msg) {
        // Uses 0 as handledCode.
        dispatchPatchCallback(appListener, code, msg, 0);
    }

    public static void dispatchPatchCallback(PatchLoadStatusListener appListener, int code, String msg, int handledCode) {
        if (appListener != null) {
            // The stage ordinal is read at the moment of dispatch, so listeners see the manager's
            // stage as it is when the result is reported.
            int stage = SophixManager.getInstance().internal().getStage().ordinal();
            try {
                appListener.onLoad(stage, code, msg, handledCode);
            } catch (Exception e) {
                // A failing app listener is logged and does not stop the registered listener below
                // from being called.
                LogTool.error("ControlFlow", "handlePatchCallback exception", e);
            }
        }

        // Skipped when the registered listener is the same object as appListener, so one listener
        // is not called twice for one result.
        if (SophixManager.getInstance().internal().statusListener != null && SophixManager.getInstance().internal().statusListener != appListener) {
            // Exceptions from the registered listener are dropped without logging.
            try {
                SophixManager.getInstance().internal().statusListener.onLoad(SophixManager.getInstance().internal().getStage().ordinal(), code, msg, handledCode);
            } catch (Exception e) {
            }
        }
    }
}
