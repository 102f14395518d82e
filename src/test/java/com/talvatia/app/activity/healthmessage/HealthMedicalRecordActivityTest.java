/*
 * Runs HealthMedicalRecordActivity for user u5 against a one-record reply to info type 530000. It
 * checks how the row shows the record, then follows two taps through the intents they start: the
 * row's browse button, and the screen's add button.
 */
package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.Ly_MedicalRecordUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthMedicalRecordActivityTest extends BackendTestBase {
    @Test
    public void listsTheRecordsAndOpensOneForBrowsingAndTheEditorForAdding() throws Exception {
        backend.put("530000", "{\"listInfo\":[{\"caseManageId\":\"c1\",\"caseName\":\"感冒\",\"hasPower\":\"1\",\"referralTime\":\"2019-06-02T08:30:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthMedicalRecordActivity.class).putExtra("userId", "u5");
        HealthMedicalRecordActivity a = Robolectric.buildActivity(HealthMedicalRecordActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.health_message_listview);
        // Header rows come before the data, so both the counts and the first record's position
        // (index headers) are offset by them.
        int headers = list.getHeaderViewsCount();
        // Checks every 30 ms, idling the main looper each round, until a data row appears or 100
        // rounds pass.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 1; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        View row = list.getAdapter().getView(headers, null, list);
        assertEquals("感冒", ((TextView) row.findViewById(R.id.item_health_message_title)).getText().toString());
        // Only the time of day from referralTime is shown: 2019-06-02T08:30:00 becomes "08:30"
        // after the prefix.
        assertEquals("就诊时间: 08:30", ((TextView) row.findViewById(R.id.item_health_message_time)).getText().toString());
        assertTrue(backend.requests("530000").get(0).body.contains("u5"));

        // Browsing passes the user id and the record's hasPower value, "1" here, to the record
        // screen.
        row.findViewById(R.id.item_health_message_browse).performClick();
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(Ly_MedicalRecordUpdateActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("u5", browse.getStringExtra("userId"));
        assertEquals("1", browse.getStringExtra("hasPower"));

        // getNextStartedActivity hands back started intents one by one, so this reads the start
        // caused by the add button, not the browse start above.
        a.findViewById(R.id.health_message_btn).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateMedicalRecordActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("u5", add.getStringExtra("userId"));
    }
}
