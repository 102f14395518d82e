/*
 * The same name always maps to the same path, so both sides find the photo without passing the
 * path.
 */
package com.talvatia.app.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** 身份证拍照结果的保存文件：应用私有目录下的 name.jpg，拍照页与识别页用同一个名字 */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".jpg");
    }
}
