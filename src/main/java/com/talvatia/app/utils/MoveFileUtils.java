/*
 * Writes a block of track text to an internal file named after infoId and reports the outcome
 * through an optional callback. initData runs on the caller's thread and replaces any earlier file
 * with the same id.
 */
package com.talvatia.app.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 运动轨迹点写入本地文件（应用私有目录 move/infoId.txt），写完回调 success(infoId)，失败回调 error()。
 */
public class MoveFileUtils {

    public interface FileCallBack {
        void success(String infoId);

        void error();
    }

    private final Activity mActivity;
    private FileCallBack mCallBack;
    private String mFilePath;

    public MoveFileUtils(Activity activity) {
        mActivity = activity;
    }

    public void setCallBack(FileCallBack callBack) {
        mCallBack = callBack;
    }

    /** 最近一次 initData 写入的文件路径 */
    public String getFilePath() {
        return mFilePath;
    }

    public void initData(String data, String infoId) {
        File dir = new File(mActivity.getFilesDir(), "move");
        File file = new File(dir, infoId + ".txt");
        // The path is recorded before writing, so getFilePath returns it even when the write
        // fails.
        mFilePath = file.getAbsolutePath();
        // The directory is created on first use and reused later.
        boolean ok = dir.isDirectory() || dir.mkdirs();
        if (ok) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data.getBytes("UTF-8"));
            } catch (IOException e) {
                ok = false;
            }
        }
        // Without a callback the file is still written, but the outcome is not reported.
        if (mCallBack == null) return;
        if (ok) mCallBack.success(infoId);
        else mCallBack.error();
    }
}
