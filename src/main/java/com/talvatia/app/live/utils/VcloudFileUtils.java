/*
 * A lazily created, process-wide singleton keeps the application context; its init creates the
 * snapshot, log and cache folders under one vcloud root.
 */
package com.talvatia.app.live.utils;

import android.content.Context;

import java.io.File;

/**
 * 点播/直播用到的本地目录（截图、日志、缓存）
 */
public class VcloudFileUtils {

    private static VcloudFileUtils sInstance;
    private final Context mContext;

    private VcloudFileUtils(Context context) {
        // Keeping the application context instead of the caller's lets the static instance outlive
        // any activity passed in.
        mContext = context.getApplicationContext();
    }

    public static synchronized VcloudFileUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VcloudFileUtils(context);
        }
        return sInstance;
    }

    /**
     * 建好播放器使用的目录
     */
    public void init() {
        File root = mContext.getExternalFilesDir("vcloud");
        // getExternalFilesDir returns null when shared storage is unavailable, so the folders fall
        // back to internal storage.
        if (root == null) {
            root = new File(mContext.getFilesDir(), "vcloud");
        }
        for (String dir : new String[]{"snapshot", "log", "cache"}) {
            new File(root, dir).mkdirs();
        }
    }
}
