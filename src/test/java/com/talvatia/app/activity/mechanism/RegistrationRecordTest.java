/*
 * Loads the registration records screen from a stubbed list endpoint, cancels the one booking
 * through its confirmation dialog, and then opens its details. The row view built once is reused
 * for both the cancel button and the row click, so the same bound data drives both actions.
 */
package com.talvatia.app.activity.mechanism;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRecordTest extends BackendTestBase {

    @Test
    public void recordsShowABookingThatCanBeCancelledOrOpened() throws Exception {
        backend.put("660128", "{\"rows\":[{\"code\":\"R-1\",\"state\":1,\"name\":\"李四\",\"mobile\":\"13800000000\","
                + "\"hospitalName\":\"协和医院\",\"department\":\"内科\",\"docName\":\"张医生\",\"proTitle\":\"主任医师\","
                + "\"unitType\":1,\"registerDate\":\"2026年05月06日\",\"userAppointId\":\"a1\"}]}");
        backend.put("660127", "{\"state\":\"suc\"}");
        final RegistrationRecordActivity screen = Robolectric.buildActivity(RegistrationRecordActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.listView);
        // Subtracting footers leaves only booking rows, and the one record in the stub gives one
        // row.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("预约编号 R-1", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        // State 1 is rendered as 预约成功.
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.tvMakeState)).getText().toString());

        // Cancelling asks for confirmation first, so the positive button of the newest dialog must
        // be pressed before any request is sent.
        row.findViewById(R.id.btCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second list request shows the screen reloaded after the cancel, and the cancel body
        // must name the booking's userAppointId a1.
        waitFor(() -> backend.requests("660128").size() > 1);
        assertTrue(backend.requests("660127").get(0).body.contains("a1"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReservationInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The details screen is opened with typePage 2 and the booking's userAppointId, not the 1
        // used for a schedule in ReservationTest.
        assertEquals("2", detail.getStringExtra("typePage"));
        assertEquals("a1", detail.getStringExtra("userAppointId"));
    }
}
