/*
 * Tests IssueActionActivity, the form that creates or edits an activity. It does not extend
 * BackendTestBase: the two tests that submit start their own FakeBackend with start(0) and stop it
 * in finally. The type extra picks the mode: createAction with a team, noGroupCreateAction without
 * one, or updateAction with an ActionDetailsBean to edit. Fields are filled through choose for
 * in-screen dialogs and answer for screens started for a result. Saving first shows a confirm
 * AlertDialog, then sends the form, and sends an upload when an icon was picked.
 */
package com.talvatia.app.activity.homesquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class IssueActionActivityTest {
    private IssueActionActivity open(Intent intent) {
        // setup() runs the lifecycle through resume, so views and extras are ready before the test
        // touches them.
        return Robolectric.buildActivity(IssueActionActivity.class, intent).setup().get();
    }

    @Test
    public void issuingFromATeamNamesTheTeamAndRefusesAnActivityWithoutIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                .putExtra("type", "createAction").putExtra("relationId", "r1").putExtra("circleName", "晨跑团");
        IssueActionActivity a = open(intent);
        assertEquals("所属：晨跑团", ((TextView) a.findViewById(R.id.tv_group_name)).getText().toString());
        // With no icon picked, save is refused with the icon message before any other field is
        // checked.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择活动图标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void issuingWithoutATeamAsksForOne() {
        IssueActionActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                .putExtra("type", "noGroupCreateAction"));
        // Without a team, the refusal asks for a team first.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所属团队", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a row and takes what its dialog offers: the first choice, or the typed text. */
    private static void choose(Activity a, int row, String typed) {
        // The latest dialog must be the one this click opened. Typed text, when given, goes into
        // its et_content before okBtn confirms.
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (typed != null) ((TextView) d.findViewById(R.id.et_content)).setText(typed);
        d.findViewById(R.id.okBtn).performClick();
    }

    private static void answer(ShadowActivity s, Activity a, int row, String value) {
        a.findViewById(row).performClick();
        // The row click must start a screen for a result. Its reply is delivered as RESULT_OK with
        // a value extra, as if that screen had returned the text.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("value", value));
    }

    @Test
    public void aCompetitionIsSentWithItsFormThenItsPickedIconUploaded() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("211214", "{\"state\":\"suc\",\"moduletypeId\":\"M1\",\"type\":\"1\"}");
            // Granted before the screen is built, so the screen does not need to ask for it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            IssueActionActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                    .putExtra("type", "createAction").putExtra("relationId", "r1").putExtra("circleName", "晨跑团"));
            ShadowActivity s = shadowOf(a);
            a.findViewById(R.id.riv_active_photo).performClick();
            // Tapping the icon must start MultiImageSelectorActivity for a result.
            ShadowActivity.IntentForResult picker = s.getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
            ArrayList<String> picked = new ArrayList<>();
            picked.add(a.getCacheDir() + "/icon.png");
            // One picked path is returned; the file need not exist. After this, the screen is
            // expected to start a crop step, which the next line reads.
            s.receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
            ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
            // The crop result is a 4×4 bitmap in the data extra. It becomes the icon that is
            // uploaded later.
            s.receiveResult(crop.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

            ((TextView) a.findViewById(R.id.et_actionTitle)).setText("环湖赛");
            // With only the first choices taken, the body is expected to carry actionType "1",
            // accessRights "2", rankMethod "1" and retType "3".
            choose(a, R.id.ll_select_action_type, null);
            choose(a, R.id.ll_caccess_rghts, null);
            choose(a, R.id.ll_ranking_mode, null);
            choose(a, R.id.ll_aaccess_rights, null);
            // Typed numbers go out as strings: actionLimit "50" and targetMileage "10".
            choose(a, R.id.ll_action_limit, "50");
            choose(a, R.id.ll_target_mileage, "10");
            answer(s, a, R.id.ll_actionPlace, "西湖");
            // Times are entered to the minute. The start time is expected to go out as actionTime
            // with ":00" seconds added.
            answer(s, a, R.id.ll_retLimit_time, "2030-05-01 08:00");
            answer(s, a, R.id.ll_action_start_time, "2030-05-02 08:00");
            answer(s, a, R.id.ll_action_end_time, "2030-05-02 12:00");
            ((TextView) a.findViewById(R.id.et_action_content)).setText("绕西湖跑一圈");
            // Ticking cb_03 is expected to send mobileNeed "2".
            a.findViewById(R.id.cb_03).performClick();
            a.findViewById(R.id.btn_save).performClick();
            // The confirm dialog's positive button is what actually sends the form.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The recorded requests are read only after the screen finishes.
            Waits.waitFor(a::isFinishing);

            JSONObject sent = new JSONObject(backend.requests("211214").get(0).body);
            assertEquals("环湖赛", sent.getString("actionTitle"));
            assertEquals("1", sent.getString("actionType"));
            assertEquals("2", sent.getString("accessRights"));
            assertEquals("1", sent.getString("rankMethod"));
            assertEquals("3", sent.getString("retType"));
            assertEquals("50", sent.getString("actionLimit"));
            assertEquals("10", sent.getString("targetMileage"));
            assertEquals("2030-05-02 08:00:00", sent.getString("actionTime"));
            assertEquals("2", sent.getString("mobileNeed"));
            assertEquals("r1", sent.getString("relationId"));
            // The upload is found by its path, not a code, and must contain M1, the moduletypeId
            // from the 211214 reply. So the upload can only go out after the form reply.
            assertTrue(backend.requests("/webapi/picAppUpload.action").get(0).body.contains("M1"));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRefusedEditWithoutANewIconIsNotReportedAsSaved() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The edit code answers with a refusal state instead of suc.
            backend.put("211215", "{\"state\":\"err_upAction_001\"}");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // The edit data is built with Gson from JSON. Here actionType, accessRights and
            // retType are numbers, and targetMileage is "-1.0".
            ActionDetailsBean details = new Gson().fromJson("{\"actionId\":\"A1\",\"actionTitle\":\"环湖赛\",\"actionType\":2,\"accessRights\":2,"
                    + "\"actionPlace\":\"西湖\",\"actionTime\":\"2030-05-02T08:00\",\"actionTimeEnd\":\"2030-05-02T12:00\",\"actionLimit\":50,"
                    + "\"retLimitTime\":\"2030-05-01T08:00\",\"retType\":3,\"targetMileage\":\"-1.0\",\"actionContent\":\"绕西湖跑一圈\"}", ActionDetailsBean.class);
            IssueActionActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IssueActionActivity.class)
                    .putExtra("type", "updateAction").putExtra("relationId", "r1").putExtra("circleName", "晨跑团")
                    .putExtra("actionDetailsBean", details));
            // No new icon is picked, so the save goes straight to the confirm dialog and sends the
            // edit without an upload.
            a.findViewById(R.id.btn_save).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Waits.waitForRequest(backend, "211215");
            // Waits for the failure toast. After it, the screen must stay open and not report the
            // edit as saved.
            Waits.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));

            assertEquals("A1", new JSONObject(backend.requests("211215").get(0).body).getString("actionId"));
            assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
