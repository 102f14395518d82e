/*
 * Opens the team management screen for relation "r1", with replies queued for the team, the area
 * list and the update. One test checks the loaded fields, that a rename is sent, and that the
 * screen then finishes. The other opens the device picker as a separate activity, checks that its
 * first box excludes the others, and hands its result back to the manage screen.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Cl_SquareDeviceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquareTeamManageActivityTest extends BackendTestBase {
    private SquareTeamManageActivity openTeam() throws Exception {
        // The team reply carries province, city and district codes, which the area reply below
        // maps to names.
        backend.put("211222", "{\"rowList\":[{\"relationId\":\"r1\",\"circleName\":\"晨跑团\",\"circleRemark\":\"每天晨跑\","
                + "\"createTime\":\"2018-05-01T08:00:00\",\"circleProvice\":\"11\",\"circleCity\":\"1101\",\"circleDistrict\":\"110101\","
                + "\"provice\":\"北京\",\"city\":\"北京市\",\"nodeSname\":\"东城区\",\"joinType\":\"2\",\"productId\":\"1\",\"accessRights\":\"1\"}]}");
        // One reply answers every area request and holds all three codes.
        backend.put("111114", "{\"dictAreaCacheList\":[{\"nodeName\":\"北京\",\"nodeCode\":11},{\"nodeName\":\"北京市\",\"nodeCode\":1101},"
                + "{\"nodeName\":\"东城区\",\"nodeCode\":110101}]}");
        backend.put("211221", "{\"state\":\"suc\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareTeamManageActivity.class)
                .putExtra("relationId", "r1").putExtra("type", 0);
        SquareTeamManageActivity a = Robolectric.buildActivity(SquareTeamManageActivity.class, intent).setup().get();
        // Returns once the team request is recorded; callers wait for anything else they need.
        waitForRequest(backend, "211222");
        return a;
    }

    @Test
    public void theServedTeamIsShownAndItsRenameIsSent() throws Exception {
        SquareTeamManageActivity a = openTeam();
        EditText name = a.findViewById(R.id.tv_groupName);
        assertEquals("晨跑团", name.getText().toString());
        assertEquals("每天晨跑", ((TextView) a.findViewById(R.id.inputEdit)).getText().toString());
        // Waits for three area requests before editing, so loading has settled by the time the
        // rename is typed.
        com.talvatia.app.Waits.waitFor(() -> backend.requests("111114").size() >= 3);

        name.setText("夜跑团");
        a.findViewById(R.id.submitBtn).performClick();
        waitForRequest(backend, "211221");
        String sent = backend.requests("211221").get(0).body;
        // The body is checked only for the new name and the relation id, and it is printed if the
        // check fails.
        assertTrue(sent, sent.contains("夜跑团") && sent.contains("r1"));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDevicePickerKeepsNoDeviceExclusiveAndHandsBackTheChoice() throws Exception {
        SquareTeamManageActivity a = openTeam();
        TextView equipment = a.findViewById(R.id.tv_equipment);
        // With no device set, the field shows the no-device text.
        assertEquals("无需设备", equipment.getText().toString());
        equipment.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is built as its own activity from the captured intent, because the shadow
        // only records the start.
        Cl_SquareDeviceDialog dialog = Robolectric.buildActivity(Cl_SquareDeviceDialog.class, pick.intent).setup().get();
        ViewGroup boxes = dialog.findViewById(R.id.ll_device);
        CheckBox none = (CheckBox) boxes.getChildAt(0);
        assertTrue(none.isChecked());
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        assertFalse(none.isChecked());
        dialog.findViewById(R.id.btn_ok).performClick();
        // The picker's result code and intent are fed back to the manage screen, which is expected
        // to show the chosen device name.
        shadowOf(a).receiveResult(pick.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("计步器", equipment.getText().toString());
    }
}
