/*
 * Drives the medical record editor for user u5. It checks that saving with no record number stops
 * at a toast, and that a filled form posts its number, name, time and user under info type 530001.
 * The second test adds one picture to the clinical section through the picker's result, then
 * saves. It pins the whole chain of requests up to the point where the activity finishes: seven
 * rounds, each a 530001 request followed by a 530002 detail post, with the single picture upload
 * inside the second round.
 */
package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateMedicalRecordActivityTest extends BackendTestBase {
    @Test
    public void aNewRecordNeedsItsNumberAndThenSendsItsFields() throws Exception {
        backend.put("530001", "{\"state\":\"suc\",\"casePicType\":\"\",\"caseManageId\":\"c9\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMedicalRecordActivity.class).putExtra("userId", "u5");
        UpdateMedicalRecordActivity a = Robolectric.buildActivity(UpdateMedicalRecordActivity.class, intent).setup().get();
        // No 530001 request may be sent here: the first logged request must already carry MZ001,
        // which is typed in only after this click.
        a.findViewById(R.id.update_medical_okSelectBtn).performClick();
        assertEquals("请输入门诊/病历号！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.update_medical_number)).setText("MZ001");
        ((EditText) a.findViewById(R.id.update_medical_name)).setText("感冒");
        ((TextView) a.findViewById(R.id.update_medical_time)).setText("2019-06-02 08:30");
        a.findViewById(R.id.update_medical_okSelectBtn).performClick();
        // Checks every 30 ms, idling the main looper each round, for up to 100 rounds until the
        // save request is logged.
        for (int i = 0; i < 100 && backend.requests("530001").isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = backend.requests("530001").get(0).body;
        // Passing the body as the message prints what was actually sent when the check fails.
        assertTrue(sent, sent.contains("MZ001") && sent.contains("感冒") && sent.contains("u5") && sent.contains("2019-06-02 08:30"));
    }

    @Test
    public void afterTheSaveEachSectionsPicturesThenItsDetailAreSentInOrderAndTheScreenCloses() throws Exception {
        // The save reply returns record id c9, and the upload reply returns file id f1; both ids
        // must appear in later requests.
        backend.put("530001", "{\"state\":\"suc\",\"casePicType\":\"2\",\"caseManageId\":\"c9\"}");
        backend.put("/webapi/picAppUpload.action", "{\"fileIds\":\"f1\",\"picUploadState\":\"add_suc\"}");
        backend.put("530002", "{\"state\":\"suc\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMedicalRecordActivity.class).putExtra("userId", "u5");
        UpdateMedicalRecordActivity a = Robolectric.buildActivity(UpdateMedicalRecordActivity.class, intent).setup().get();
        // Idling first lets the section views finish building, so the clinical section has its
        // first child to tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) a.findViewById(R.id.update_medical_clinical_lin)).getChildAt(0).performClick();
        // Tapping the clinical section's first child starts the image picker for a result, which
        // is read back here.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File png = new File(a.getCacheDir(), "scan.png");
        // A real 8×8 PNG is written so the activity has an image file it can read.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(png.getAbsolutePath());
        // Hands back RESULT_OK with the chosen path under the selector's result key, the way the
        // picker itself would reply.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        // The added picture becomes a second child of the clinical section.
        Waits.waitFor(() -> ((LinearLayout) a.findViewById(R.id.update_medical_clinical_lin)).getChildCount() == 2);

        ((EditText) a.findViewById(R.id.update_medical_number)).setText("MZ001");
        ((EditText) a.findViewById(R.id.update_medical_name)).setText("感冒");
        ((TextView) a.findViewById(R.id.update_medical_time)).setText("2019-06-02 08:30");
        ((EditText) a.findViewById(R.id.update_medical_history_edit)).setText("无过敏史");
        a.findViewById(R.id.update_medical_okSelectBtn).performClick();
        // The screen finishing marks the end of the request chain, so the log is complete after
        // this wait.
        Waits.waitFor(a::isFinishing);

        List<String> order = new ArrayList<>();
        // Only the upload has no infoType, because it goes to its own path; it is labelled
        // "upload" here.
        for (FakeBackend.Request r : backend.requests()) order.add(r.infoType == null ? "upload" : r.infoType);
        assertEquals("[530001, 530002, 530001, upload, 530002, 530001, 530002, 530001, 530002, 530001, 530002, "
                + "530001, 530002, 530001, 530002]", order.toString());
        List<FakeBackend.Request> details = backend.requests("530002");
        // The first detail post carries the history text, flag "up" and the id c9 returned by the
        // save.
        assertTrue(details.get(0).body, details.get(0).body.contains("\"textArea\":\"无过敏史\"")
                && details.get(0).body.contains("\"flagInfo\":\"up\"") && details.get(0).body.contains("\"caseManageId\":\"c9\""));
        // The second detail post carries f1, the file id returned by the upload.
        assertTrue(details.get(1).body, details.get(1).body.contains("\"fileIds\":\"f1\"")
                && details.get(1).body.contains("1394481571072000100001"));
        String upload = backend.requests("/webapi/picAppUpload.action").get(0).body;
        assertTrue(upload.contains("picArrayFile") && upload.contains("c9") && upload.contains("u5"));
        // Later 530001 requests reuse the record id c9 from the first save's reply.
        assertTrue(backend.requests("530001").get(1).body.contains("\"caseManageId\":\"c9\""));
        assertEquals("添加病历成功！", ShadowToast.getTextOfLatestToast());
    }
}
