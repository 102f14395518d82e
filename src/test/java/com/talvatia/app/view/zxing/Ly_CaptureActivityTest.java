/*
 * Robolectric tests that draw ZXing QR codes into bitmaps, decode them with
 * Ly_CaptureActivity.decode, pass the text to handleResult and check the started intent: a sign-in
 * key goes to the confirm screen, a web address goes to the browser, and a picture without a code
 * decodes to null.
 */
package com.talvatia.app.view.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode runs bitmaps on real Android graphics code instead of Robolectric's
 * simplified shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ly_CaptureActivityTest {

    private static Bitmap qr(String text) throws Exception {
        // Each true cell of the 300 by 300 matrix is a dark module, copied below as a black pixel,
        // and each false cell as a white one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void scannedSignInKeyGoesToTheConfirmScreen() throws Exception {
        Ly_CaptureActivity activity = Robolectric.setupActivity(Ly_CaptureActivity.class);
        String text = Ly_CaptureActivity.decode(qr("pc-login-5f2a91"));
        assertEquals("pc-login-5f2a91", text);

        activity.handleResult(text);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Ly_Confirm_LoginActivity_NAME, next.getComponent().getClassName());
        assertEquals("pc-login-5f2a91", next.getStringExtra("key"));
        // Handing the key on also closes the scanner.
        assertTrue(activity.isFinishing());
    }

    private static final String Ly_Confirm_LoginActivity_NAME = "com.talvatia.app.view.zxing.Ly_Confirm_LoginActivity";

    @Test
    public void webAddressOpensInTheBrowser() throws Exception {
        Ly_CaptureActivity activity = Robolectric.setupActivity(Ly_CaptureActivity.class);
        activity.handleResult(Ly_CaptureActivity.decode(qr("http://127.0.0.1/website/index.html#/activities/main?ukey=abc")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The query after the # fragment marker must still end the data the browser intent
        // carries.
        assertTrue(next.getDataString().endsWith("ukey=abc"));
    }

    @Test
    public void pictureWithoutCodeGivesNull() {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A plain white image has no code to find, and decode answers null rather than throwing.
        assertNull(Ly_CaptureActivity.decode(blank));
    }
}
