/*
 * Checks the health score page opened with an intentTime extra, using its own FakeBackend that is
 * stopped in the finally block. Age 40 and user id me are stored in preferences before launch: the
 * age puts the page in its adult layout, and the user id is what rows pass on when opened. Replies
 * are stored for 771007 and 771001, while 300011 gets none, and the page then shows its
 * no-prescription text. Because replies arrive off the main thread, the test polls and idles the
 * main looper before reading any view.
 */
package com.talvatia.app.activity.healthriskfactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.fragment.friendchat.FamilyMemberScoreTest;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health score page as the "my" tab opens it (intentTime): the day's score from 771001, no prescriptions from 300011, rows from 771007. */
@RunWith(RobolectricTestRunner.class)
public class HealthScoreActivityTest {

    @Test
    public void showsTheScoreAndLeavesAndSaysThereIsNoPrescription() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Age 40 selects the adult row layout the sixteen-row count below relies on.
            PrefUtilsData.setAge("40");
            PrefUtilsData.setUserId("me");
            backend.put("771007", FamilyMemberScoreTest.LIFE_VALUES);
            // IWB 7.5 is displayed with two decimals as 7.50, and yellowLeaves 12 as 12.
            backend.put("771001", "{\"state\":\"suc\",\"IWB\":7.5,\"yellowLeaves\":12}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthScoreActivity.class)
                    .putExtra("intentTime", "2026-12-14");
            HealthScoreActivity a = Robolectric.buildActivity(HealthScoreActivity.class, intent).setup().get();
            // Polls up to 100 times, 50 ms apart, idling the main looper each round so posted
            // callbacks run, until a 300011 request is recorded.
            for (int i = 0; i < 100 && backend.requests("300011").isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An extra 300 ms sleep and idle give the 300011 outcome time to reach the views
            // before they are read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("7.50", ((TextView) a.findViewById(R.id.progress_radio)).getText().toString());
            assertEquals("12", ((TextView) a.findViewById(R.id.progress_num)).getText().toString());
            assertEquals("暂无健康处方", ((TextView) a.findViewById(R.id.tv_more_prescription)).getText().toString());

            // Adults: three assessments under header 1, then the health records under header 2.
            ViewGroup rows = a.findViewById(R.id.lin_health_score_data);
            // Rows are added asynchronously, so the count is waited on; the 16 children include
            // the header rows, which is why child 3 is numbered 2.
            Waits.waitFor(() -> rows.getChildCount() == 16);
            assertEquals(16, rows.getChildCount());
            assertEquals("压力评估", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_middle_health_name)).getText().toString());
            assertEquals("2", ((TextView) rows.getChildAt(3).findViewById(R.id.list_num)).getText().toString());
            assertEquals("运动", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_middle_health_name)).getText().toString());
            // The shared helper clicks each row and checks it opens its item for user me.
            FamilyMemberScoreTest.eachRowOpensItsItem(a, rows, R.id.tv_middle_health_name, "me");
        } finally {
            backend.stop();
        }
    }
}
