// Stand-in for the NetEase live player's ExternalStorage (not served): the folder the player's log
// files go to, under the app's external files folder when the app context is known.
package com.netease.neliveplayer.util.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class ExternalStorage {

    private static final ExternalStorage INSTANCE = new ExternalStorage();

    public Context context;
    public String rootPath = new File(Environment.getExternalStorageDirectory(), "nelp").getPath();
    public boolean permissionGranted;

    public static ExternalStorage getInstance() {
        return INSTANCE;
    }

    public static boolean requestPermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void prepare() {
        for (StorageType type : StorageType.values()) {
            new File(rootPath + type.getStoragePath()).mkdirs();
        }
    }
}
