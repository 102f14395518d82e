/*
 * Starts the main activity against a FakeBackend whose 660303 reply holds a cash coupon and a
 * discount coupon. From everything the main activity starts, it picks out the coupon prompt's
 * intent and builds the prompt from it. It then checks both rows' texts and the activity a row
 * click opens.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.healthservice.AvailableSeverListActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon prompt the home page opens on first start with the server's coupons: rows of both kinds, a row opens its services. */
@RunWith(RobolectricTestRunner.class)
public class HomePageCouponActivityTest {

    @Test
    public void homePageShowsCouponsAndOpensServices() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660303", "{\"total\":2,\"rows\":["
                    + "{\"couponType\":\"2\",\"couponAmount\":20.0,\"fullCut\":\"100\",\"couponName\":\"体检券\",\"couponId\":\"c1\",\"serviceDictId\":\"0\","
                    + "\"dateValidityS\":\"2026-01-01 00:00:00\",\"dateValidityE\":\"2026-12-31 00:00:00\"},"
                    + "{\"couponType\":\"1\",\"couponDiscount\":8.5,\"couponName\":\"护理券\",\"couponId\":\"c2\",\"serviceDictId\":\"s9\","
                    + "\"dateValidityS\":\"2026-02-01 00:00:00\",\"dateValidityE\":\"2026-03-01 00:00:00\"}]}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent[] started = new Intent[1];
            // Drains every started intent on each check and keeps the coupon prompt's; the
            // one-slot array lets the lambda store it.
            Waits.waitFor(() -> {
                Intent i;
                while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                    if (HomePageCouponActivity.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
                }
                return started[0] != null;
            });
            HomePageCouponActivity a = Robolectric.buildActivity(HomePageCouponActivity.class, started[0]).setup().get();
            ListView list = a.findViewById(R.id.lv);
            assertEquals(2, list.getAdapter().getCount());
            View cash = list.getAdapter().getView(0, null, list);
            // couponType 2 is shown as 代金券: amount 20.0 appears without decimals, and fullCut 100
            // becomes the minimum-spend line.
            assertEquals("20", text(cash, R.id.tv_coupons));
            assertEquals("代金券", text(cash, R.id.amount_or_discount));
            assertEquals("满100元可用", text(cash, R.id.tv_reduction));
            // The time part of each validity bound is dropped, and the two days are joined with 至.
            assertEquals("2026-01-01至2026-12-31", text(cash, R.id.tv_validity));
            View discount = list.getAdapter().getView(1, null, list);
            assertEquals("8.5", text(discount, R.id.tv_coupons));
            // couponType 1 shows its discount 8.5 with the 折 unit, and its minimum-spend line is
            // hidden.
            assertEquals("折", text(discount, R.id.tv_unit));
            assertEquals(View.GONE, discount.findViewById(R.id.tv_reduction).getVisibility());

            // The row click is simulated on the list with the first row's view and position 0.
            list.performItemClick(cash, 0, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(AvailableSeverListActivity.class.getName(), next.getComponent().getClassName());
            // The clicked row's couponId travels as the couponId extra.
            assertEquals("c1", next.getStringExtra("couponId"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Reads a TextView's text from a row view by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
