// Stand-in for the Baidu OCR UI library's ID-card camera screen (com.baidu.ocr.ui.camera.CameraActivity):
// takes a photo with the system camera, writes it to the output path, returns RESULT_OK with the content type.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    private static final int TAKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (take.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(take, TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without EXTRA_OUTPUT the system camera gives only a small thumbnail in "data", so a
        // low-resolution image is saved here where the Baidu screen saves its own camera capture.
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (resultCode == RESULT_OK && photo != null) {
            try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Intent result = new Intent();
                result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
                setResult(RESULT_OK, result);
            } catch (Exception ignored) {
            }
        }
        finish();
    }
}
