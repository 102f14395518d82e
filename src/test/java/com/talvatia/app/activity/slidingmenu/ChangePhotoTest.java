/*
 * Robolectric test of changing the profile photo from the personal data page. It runs against its
 * own FakeBackend, stopped in finally even when an assertion fails. The flow is: click the avatar,
 * which starts the photo activity for a result, then the picker, then the crop intent. The cropped
 * bitmap is uploaded under 111121, and the photo activity sets result code 101. Feeding 101 back
 * to the personal data page makes it send another 600039 request.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Photo edit from the personal data page: pick, crop, upload, and the page refreshes the user. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhotoTest {

    @Test
    public void pickedPhotoIsCroppedUploadedAndTheCallerRefreshes() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The 111140 answer serves the personal data page's initial load. The "suc_photo"
            // answer for the upload leads to the success toast.
            backend.put("111140", "{\"returnMap\":{\"state\":\"suc\",\"isAuth\":\"0\"}}");
            backend.put("111121", "{\"state\":\"suc_photo\"}");
            Ly_BasicDataActivity basic = Robolectric.buildActivity(Ly_BasicDataActivity.class).setup().get();
            basic.findViewById(R.id.image_user_head).performClick();
            ShadowActivity.IntentForResult open = shadowOf(basic).getNextStartedActivityForResult();
            Jf_ChangePhotoActivity a = Robolectric.buildActivity(Jf_ChangePhotoActivity.class, open.intent).setup().get();

            a.findViewById(R.id.tv_select_photo).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            // The picker is asked for a single image only.
            assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));
            // One picked path comes back in select_result, and the photo activity then starts the
            // system crop action for a result.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList("/sdcard/a.png"))));
            ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // A 4×4 bitmap returned in the "data" extra stands for the cropped image that gets
            // uploaded.
            shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            // Result code 101 is set only after the upload answer has been handled.
            Waits.waitFor(() -> shadowOf(a).getResultCode() == 101);

            assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("111121").get(0).body.contains("userPhoto"));
            // The page may already have called 600039 while opening, so the count is taken first.
            // Forwarding 101 must add exactly one request.
            int before = backend.requests("600039").size();
            shadowOf(basic).receiveResult(open.intent, 101, null);
            Waits.waitFor(() -> backend.requests("600039").size() > before);
            assertEquals(before + 1, backend.requests("600039").size());
        } finally {
            backend.stop();
        }
    }
}
