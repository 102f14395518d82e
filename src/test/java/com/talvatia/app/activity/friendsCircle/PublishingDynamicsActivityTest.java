/*
 * Tests the post-publishing screen against the fake backend. A typed post is sent and closes the
 * screen. An empty post is refused before any request. A picture chosen in the multi-image
 * selector is shown, its size is appended to the post text, and it is uploaded as multipart once
 * the post reply returns the new feed id. Native graphics mode lets a real PNG be encoded and its
 * dimensions read, and each test opens the screen through its static jump helper.
 */
package com.talvatia.app.activity.friendsCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishingDynamicsActivityTest extends BackendTestBase {

    /** Opened as the mine screen's quick menu opens it ("发表动态"). */
    private PublishingDynamicsActivity open() {
        // jump needs an activity to start from. The shadow of this plain caller records the intent
        // that is then used to build the screen.
        Activity caller = Robolectric.setupActivity(Activity.class);
        PublishingDynamicsActivity.jump(caller, MineActivity.class, "", "", 2);
        return Robolectric.buildActivity(PublishingDynamicsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void publishesTheTypedPostAndCloses() throws Exception {
        backend.put("211294", "{\"state\":\"suc\",\"moduleType\":\"feed\",\"moduletypeId\":\"f9\"}");
        PublishingDynamicsActivity a = open();
        ((EditText) a.findViewById(R.id.order_remark_inputEdit)).setText("今天跑步5公里");
        a.findViewById(R.id.submitBtn).performClick();
        // The post request goes out off the main thread. The test polls up to about 3 s for it,
        // then sleeps and idles the looper so the reply's toast and finish can run.
        for (int i = 0; i < 100 && backend.requests("211294").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests("211294").get(0).body.contains("今天跑步5公里"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyPostIsRefused() {
        PublishingDynamicsActivity a = open();
        // The toast is checked straight after the click with no waiting, so the refusal must
        // happen inside the click itself.
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211294").isEmpty());
    }

    @Test
    public void aPictureChosenInTheSelectorIsShownAndUploadedAfterThePost() throws Exception {
        backend.put("211294", "{\"state\":\"suc\",\"moduleType\":\"feed\",\"moduletypeId\":\"f9\"}");
        // The upload reply is registered under a URL path, while the post reply uses a numeric
        // key.
        backend.put("/webapi/picAppUpload.action", "{\"picUploadState\":\"add_suc\"}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800x600 PNG in the cache dir. These dimensions come back in the post body as
            // "800,600".
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PublishingDynamicsActivity a = open();
        // Idling lets the picture row lay out before its first cell is clicked to open the
        // selector.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout pics = a.findViewById(R.id.ll_pic_layout);
        ((ViewGroup) pics.getChildAt(0)).getChildAt(0).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The selector is asked to allow at most nine pictures.
        assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        // Toggling the file and finishing produce the selector's real result. receiveResult then
        // hands it, with the original request intent, to the screen's onActivityResult.
        selector.toggle(photo.getAbsolutePath());
        selector.finishWithResult();
        ShadowActivity chosen = shadowOf(selector);
        shadowOf(a).receiveResult(pick.intent, chosen.getResultCode(), chosen.getResultIntent());
        // Once the chosen picture is added the row grows to two children, and the first of them
        // then holds a picImageView.
        Waits.waitFor(() -> ((ViewGroup) pics.getChildAt(0)).getChildCount() == 2);
        assertTrue(((ViewGroup) pics.getChildAt(0)).getChildAt(0).findViewById(R.id.picImageView) != null);

        ((EditText) a.findViewById(R.id.order_remark_inputEdit)).setText("晨跑");
        a.findViewById(R.id.submitBtn).performClick();
        Waits.waitForRequest(backend, "/webapi/picAppUpload.action");
        // The picture's width and height follow the typed text after a fixed marker, so the size
        // travels inside the post content.
        assertTrue(backend.requests("211294").get(0).body.contains("晨跑talvatiaPicSizeOnlyUse800,600"));
        String upload = backend.requests("/webapi/picAppUpload.action").get(0).body;
        // The multipart upload carries moduletypeId f9 from the post reply, which shows that the
        // upload waits for that reply. The success toast ends with "!", unlike the text-only case.
        assertTrue(upload.contains("name=\"moduletypeId\"\r\n\r\nf9") && upload.contains("name=\"picArrayFile\""));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
