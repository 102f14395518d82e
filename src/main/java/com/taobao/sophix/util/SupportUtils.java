/*
 * Decides whether the current device can use the library by checking the SDK level, a runtime
 * blacklist of model and SDK pairs, and a YunOS version system property. isSupported returns true
 * outright when forceSupported is set. Otherwise it defers to isInBlackList, which sees only the
 * entries added through addBlackListItem before the call.
 */
package com.taobao.sophix.util;

import android.os.Build;
import android.os.Build.VERSION;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SupportUtils {
    private static boolean forceSupported;
    /**
     * Shared by all callers for the life of the process; duplicates are kept, and no shown code
     * removes an entry.
     */
    private static List<SupportUtils.BlackListEntry> blackList = new ArrayList();

    public static boolean isSupported() {
        return forceSupported || !isInBlackList();
    }

    public static void addBlackListItem(String model, int sdkVersion) {
        SupportUtils.BlackListEntry entry = new SupportUtils.BlackListEntry(model, sdkVersion);
        blackList.add(entry);
    }

    // an entry with sdkVersion 0 matches every SDK level of its model
    private static boolean isInBlackList() {
        String model = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Any SDK level below 14 counts as blacklisted before the list is consulted.
        if (sdkVersion < 14) {
            LogTool.error("SupportUtils", "isInBlackList", "don't support sdk " + sdkVersion);
            return true;
        } else {
            Iterator it = blackList.iterator();

            SupportUtils.BlackListEntry entry;
            do {
                if (!it.hasNext()) {
                    try {
                        // android.os.SystemProperties is reached by reflection; if that fails, the
                        // error is logged and the device is treated as not blacklisted.
                        Class SystemProperties = Class.forName("android.os.SystemProperties");
                        Method method = SystemProperties.getDeclaredMethod("get", new Class[]{String.class});
                        String realVersion = (String) method.invoke(null, new Object[]{"ro.yunos.version"});
                        if (!TextUtils.isEmpty(realVersion)) {
                            LogTool.info("SupportUtils", "isInBlackList", "yunos version is " + realVersion);
                            if (VERSION.SDK_INT < 21) {
                                LogTool.error("SupportUtils", "isInBlackList", "don't support this yunos device");
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        LogTool.error("SupportUtils", "isInBlackList", e, new Object[0]);
                    }

                    return false;
                }

                // The loop stops at the first entry whose model equals Build.MODEL exactly and
                // whose sdkVersion equals SDK_INT or is 0; for example, entry ("X", 23) matches
                // only model "X" on SDK 23.
                entry = (SupportUtils.BlackListEntry) it.next();
            } while ((sdkVersion != entry.sdkVersion && entry.sdkVersion != 0) || !model.equals(entry.model));

            return true;
        }
    }

    private static class BlackListEntry {
        int sdkVersion;
        String model;

        BlackListEntry(String model, int sdkVersion) {
            this.model = model;
            this.sdkVersion = sdkVersion;
        }
    }
}
