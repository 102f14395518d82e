/*
 * Sets the user's name, code and id, opens the my-QR-code screen, then checks the ID line and that
 * the shown code image reads back as an add-friend link.
 */
package com.talvatia.app.activity.healthsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.zxing.Ly_CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the bitmap real pixels for the decode below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Zjm_MyQrCodeActivityTest {
    @Test
    public void myCodeShowsMyIdAndAScannableAddFriendLink() throws Exception {
        PrefUtilsData.setUserName("小王");
        PrefUtilsData.setUserCode("100200");
        PrefUtilsData.setUserId("u42");
        Zjm_MyQrCodeActivity a = Robolectric.buildActivity(Zjm_MyQrCodeActivity.class).setup().get();
        assertEquals("ID: 100200", ((TextView) a.findViewById(R.id.tv_nickName)).getText().toString());
        ImageView code = a.findViewById(R.id.img_show);
        // The image may be set after setup returns, so up to 200 rounds of 30 ms, each idling the
        // main looper, give it time to arrive.
        for (int i = 0; i < 200 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The decoded text is also the assertion message, so a failure shows what the code held.
        String text = Ly_CaptureActivity.decode(bitmap);
        assertTrue(text, text.contains("website/index.html#/activities/main?ukey="));
    }
}
