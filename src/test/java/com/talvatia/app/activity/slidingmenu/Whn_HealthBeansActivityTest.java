/*
 * Starts at WalletActivity, whose 771010 reply has a zero total, clicks the health beans row and
 * builds Whn_HealthBeansActivity from the intent that click started. The 111117 reply has two
 * records. The count shown and stored is the userBeans value of the first record, 42. It is not
 * the sum of the two records, which would be 82.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homepage.WalletActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Health beans, opened from the wallet: the bean count and its records; the count is stored. */
@RunWith(RobolectricTestRunner.class)
public class Whn_HealthBeansActivityTest {

    @Test
    public void showsBeanCountAndRecords() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("771010", "{\"state\":\"suc\",\"totalMoney\":\"0\"}");
            backend.put("111117", "{\"rows\":[{\"userBeans\":42,\"creditParticipateValue\":2,\"dictName\":\"分享\",\"createTime\":\"2026-12-01 10:00:00\"},"
                    + "{\"userBeans\":40,\"creditParticipateValue\":5,\"dictName\":\"签到\",\"createTime\":\"2026-11-30 10:00:00\"}]}");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            wallet.findViewById(R.id.re_healthbeans).performClick();
            Whn_HealthBeansActivity a = Robolectric.buildActivity(Whn_HealthBeansActivity.class,
                    shadowOf(wallet).getNextStartedActivity()).setup().get();
            ListView list = a.findViewById(R.id.lv_healthDou);
            // The loop makes up to 200 passes of a 20 ms sleep, about four seconds in all, and
            // idles the main looper after each one so tasks posted to the main thread run. It
            // stops as soon as the adapter exists and holds two rows.
            for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("42", ((TextView) a.findViewById(R.id.txt_douNumber)).getText().toString());
            // With records present, the no-data layout must be gone.
            assertEquals(View.GONE, a.findViewById(R.id.rl_no_data).getVisibility());
            // The count is also kept in preferences.
            assertEquals(42, PrefUtilsData.getHealthBeans());
        } finally {
            backend.stop();
        }
    }
}
