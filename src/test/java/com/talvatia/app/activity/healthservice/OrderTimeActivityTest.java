/*
 * Opens the booking time screen with the extras the order form sends, lets its slot request reach
 * a fake backend, and checks both the slot grid and the result the screen hands back. The backend
 * is started in the test itself rather than inherited, so the finally block must stop it even when
 * an assertion fails.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The booking time screen, opened as the order form opens it, lists the free slots the server gives and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeActivityTest {

    @Test
    public void tappedFreeSlotIsReturnedToTheOrder() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // One day whose free times are "09:00,09:30"; the grid is expected to hold one cell
            // per comma-separated time, so two.
            backend.put("111188", "{\"rows\":[{\"dataDay\":\"2099-01-05\",\"reservationId\":\"r1\","
                    + "\"timeScopeCan\":{\"timeScopeOk\":\"09:00,09:30\"}}],\"total\":1}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderTimeActivity.class)
                    .putExtra("latitude", "30.1").putExtra("longitude", "120.2").putExtra("areaCode", "330100")
                    .putExtra("serviceId", "s1").putExtra("eaId", "").putExtra("serviceDicId", "s1")
                    .putExtra("exUserId", "").putExtra("type", 1).putExtra("serviceWay", "上门服务");
            OrderTimeActivity screen = Robolectric.buildActivity(OrderTimeActivity.class, open).setup().get();
            GridView grid = screen.findViewById(R.id.appointment_gridView);
            // The reply arrives off the main thread, so the loop sleeps and drains the main looper
            // until cells appear, giving up after 200 rounds of 20 ms, about four seconds.
            for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, grid.getAdapter().getCount());
            assertTrue(backend.requests("111188").get(0).body.contains("\"areaCode\":\"330100\""));

            // Position 1 is the second time, so the screen should finish with 09:30 and the day's
            // reservationId r1 under result code 10001.
            grid.performItemClick(null, 1, 1);
            ShadowActivity shadow = shadowOf(screen);
            assertTrue(screen.isFinishing());
            assertEquals(10001, shadow.getResultCode());
            assertEquals("09:30", shadow.getResultIntent().getStringExtra("time"));
            assertEquals("r1", shadow.getResultIntent().getStringExtra("reservationId"));
        } finally {
            backend.stop();
        }
    }
}
