/*
 * Opens the wallet screen twice against two queued replies per endpoint. The first open gets a
 * balance and a bean count, the second a zero balance and an empty bean list. Each open checks how
 * the replies are shown.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static String text(WalletActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 100 times at 50 ms, idling the main looper each time so posted UI updates run,
     * until both requests are recorded and the bean text is filled. The final sleep and idle let
     * the other reply land too.
     */
    private static WalletActivity open(FakeBackend backend) throws InterruptedException {
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        for (int i = 0; i < 100 && (backend.requests().size() < 2 || text(a, R.id.text_health_wbeans).isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsTheUsersBalanceAndHealthBeans() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u1");
            // put queues replies in order: the first open gets 5.5, the second gets "0", which the
            // screen is expected to show as "0.00".
            backend.put("771010", "{\"state\":\"suc\",\"totalMoney\":\"5.5\"}", "{\"state\":\"suc\",\"totalMoney\":\"0\"}");
            // An empty rows list is expected to show as "0" beans.
            backend.put("111117", "{\"rows\":[{\"userBeans\":12}]}", "{\"rows\":[]}");
            WalletActivity a = open(backend);
            assertEquals("5.5", text(a, R.id.text_redbalance_yuan));
            assertEquals("12", text(a, R.id.text_health_wbeans));
            // The balance request carries only the user id set above.
            assertEquals("{\"userId\":\"u1\"}", backend.requests("771010").get(0).body);

            WalletActivity b = open(backend);
            assertEquals("0.00", text(b, R.id.text_redbalance_yuan));
            assertEquals("0", text(b, R.id.text_health_wbeans));
        } finally {
            backend.stop();
        }
    }
}
