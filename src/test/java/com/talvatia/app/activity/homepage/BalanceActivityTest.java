/*
 * Walks from the wallet to the balance screen twice against a local FakeBackend. Three replies for
 * request type 771010 give amounts to the wallet's own request, then to a low-balance screen and a
 * higher-balance screen. Each screen's transfer button is then checked for a toast or for the
 * transfer activity it starts.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Red packet balance, opened from the wallet: a balance under 10 cannot be transferred out; 10 or more opens the transfer with it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    /**
     * Builds a balance screen from the wallet's intent. It then polls up to 200 rounds of 20 ms,
     * idling the main looper, until n 771010 requests have reached the backend and the balance
     * text is filled. On timeout it returns anyway and the asserts fail.
     */
    private static BalanceActivity open(Intent intent, FakeBackend backend, int n) throws InterruptedException {
        BalanceActivity a = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (backend.requests("771010").size() < n
                || ((TextView) a.findViewById(R.id.text_blance)).getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void transferOutNeedsTenYuan() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The test relies on these replies going out in request order: 5 to the wallet, 5 to
            // the first balance screen, 25 to the second.
            backend.put("771010", "{\"state\":\"suc\",\"totalMoney\":\"5\"}", "{\"state\":\"suc\",\"totalMoney\":\"5\"}",
                    "{\"state\":\"suc\",\"totalMoney\":\"25\"}");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            wallet.findViewById(R.id.re_redbalance).performClick();
            Intent caller = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Waiting for the wallet's request first means the first balance screen gets the
            // second reply, not the first.
            for (int i = 0; i < 200 && backend.requests("771010").isEmpty(); i++) {
                Thread.sleep(20);
            }
            BalanceActivity low = open(caller, backend, 2);
            assertEquals("¥5", ((TextView) low.findViewById(R.id.text_blance)).getText().toString());
            low.findViewById(R.id.btn_Turnout).performClick();
            assertEquals("转出金额要大于10元", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(low).getNextStartedActivity());

            BalanceActivity rich = open(caller, backend, 3);
            assertEquals("¥25", ((TextView) rich.findViewById(R.id.text_blance)).getText().toString());
            rich.findViewById(R.id.btn_Turnout).performClick();
            Intent out = shadowOf(rich).getNextStartedActivity();
            assertEquals(TrunOutActivity.class.getName(), out.getComponent().getClassName());
            assertEquals("25", out.getStringExtra("money"));
        } finally {
            // Stopping in finally frees the backend even when an assertion fails.
            backend.stop();
        }
    }
}
