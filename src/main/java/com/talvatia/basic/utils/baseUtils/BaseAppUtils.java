/*
 * Reports whether the running app is debuggable, using the ApplicationInfo of the BaseApplication
 * instance.
 */
package com.talvatia.basic.utils.baseUtils;

import android.content.pm.ApplicationInfo;

import com.talvatia.basic.application.BaseApplication;

/**
 * 判断某某用的
 */
public class BaseAppUtils {

    /**
     * 是否是测试版本
     */
    public static boolean isDebug() {
        // Masks FLAG_DEBUGGABLE out of the flag bits, so any other flags have no effect on the
        // result.
        return (BaseApplication.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
