package com.talvatia.app.util;

import android.os.Environment;

/**
 * 外部存储根目录
 */
public class StorageUtil {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/talvatia";
    }
}
