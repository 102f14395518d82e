/*
 * Lets the user pick an image from the album, decodes a QR code from it and acts on its text.
 * onActivityResult reads the picked image twice: first only for its size, then downsampled so its
 * longer side is at most the screen's longer side. It passes the bitmap to decode and hands any
 * text to handleResult. handleResult opens web addresses as a page, passes any other text as the
 * "key" extra to the confirm screen, and closes this one. If no code is found, the scanner stays
 * open with the hint changed.
 */
package com.talvatia.app.view.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan screen. The camera preview is not part of this build: a picture of a code is taken from
 * the album and decoded with zxing. A web address opens in the browser (a friend's card is a page
 * with its ukey); anything else is a computer's sign-in key, confirmed on Ly_Confirm_LoginActivity.
 */
public class Ly_CaptureActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to know the result is the album pick.
     */
    private static final int PICK_IMAGE = 1;

    private TextView hint;

    @Override
    public int setLayoutResource() {
        return R.layout.ly_capture_activity;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("扫一扫");
        hint = bindView(R.id.capture_hint);
        bindView(R.id.capture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code returns without touching the hint.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // The size pass consumes its stream, so a second stream on the same Uri feeds the real
        // decode. The try block closes both.
        try (InputStream probe = getContentResolver().openInputStream(data.getData());
             InputStream in = getContentResolver().openInputStream(data.getData())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(probe, null, options);
            // The longer screen side, used as the limit for the longer image side.
            int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. A 4000x3000 image with max 2340
            // gives 4000/1 > 2340, then 4000/2 = 2000, so it is decoded at 2000x1500. If the size
            // pass fails, outWidth and outHeight are -1 and the size stays 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            hint.setText("未发现二维码");
        } else {
            handleResult(text);
        }
    }

    /** The text of the QR code in bitmap, or null when none is found. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds every pixel as one int, width times height of them, so the downsampling above also
        // bounds this array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Hints: QR codes only, text read as UTF-8, and the slower, more thorough search.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Opens what the scanned text stands for and closes the scanner. */
    public void handleResult(String text) {
        Intent intent;
        // Only lower-case http and https prefixes count as web addresses. Any other text,
        // including an empty one, goes to the confirm screen.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        } else {
            // by name: the confirm screen comes into the build with the user commands (net layer)
            intent = new Intent().setClassName(this, "com.talvatia.app.view.zxing.Ly_Confirm_LoginActivity");
            // The scanned text is passed whole, with no trimming or checks.
            intent.putExtra("key", text);
        }
        startActivity(intent);
        // Finishing here means Back from the opened screen skips the scanner.
        finish();
    }
}
