/*
 * Launches the OCR camera screen for an ID card; the result comes back through the activity's
 * onActivityResult under requestCode.
 */
package com.talvatia.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;

/** 打开身份证拍照页：照片存到 FileUtil.getSaveFile(contentType)，结果里带回 contentType */
public class OcrUtil {

    public void openUpdateIdCardActivity(Activity activity, String contentType, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // The application context is enough here, since only the files directory is needed.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(activity.getApplicationContext(), contentType).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType);
        activity.startActivityForResult(intent, requestCode);
    }
}
