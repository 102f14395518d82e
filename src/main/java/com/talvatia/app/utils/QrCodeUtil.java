/*
 * Encodes a string into a black-and-white QR bitmap with ZXing, optionally overlays a logo in its
 * centre, and writes the result as a JPEG file. createQRImage builds the module matrix and copies
 * it pixel by pixel into an ARGB_8888 bitmap. It calls addLogo only when a logo bitmap is given,
 * then compresses to filePath. It returns true only when compression reports success.
 */
package com.talvatia.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建二维码图片工具类
 */
public class QrCodeUtil {


    public static boolean createQRImage(String url, int width, int height,
                                        Bitmap bitmap, String filePath) {
        try {
            // Null or empty text returns false before any encoding or file access.
            if (url == null || "".equals(url)) {
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error correction, restoring about 30% of damaged modules,
            // which leaves room for a centred logo covering part of the code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: with width 200, the cell at x=5, y=2 goes to index 2*200+5 = 405;
            // set cells become opaque black, others opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap2 = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmap != null) {
                // addLogo can return null on failure, which the return statement below turns into
                // false.
                bitmap2 = addLogo(bitmap2, bitmap);
            }
            // JPEG at quality 100; compress returns false when the write fails, and that result is
            // passed back.
            return bitmap2 != null && bitmap2.compress(Bitmap.CompressFormat.JPEG, 100,
                    new FileOutputStream(filePath));
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized QR bitmap yields null, while a zero-sized logo leaves the code unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        // Scale that makes the logo one fifth of the QR width: a 500 px code and a 200 px logo
        // give 500/5/200 = 0.5, so the logo is drawn 100 px wide.
        float scaleFactor = srcWidth * 1.0f / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling pivots on the centre, so the logo drawn at centred coordinates stays centred
            // after scaling; the offsets use integer division, so 501/2 gives 250.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure returns null, which createQRImage reports as false.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

}
