/*
 * Opens the my-coupons screen, which asks 660303 once for each usage state tab, and checks the
 * per-tab counts and the list rows. Every request gets the same one-coupon page with total 1, so
 * each tab count reads (1).
 */
package com.talvatia.app.activity.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest extends BackendTestBase {

    @Test
    public void eachStateTabLoadsItsCouponsAndShowsTheirCount() throws Exception {
        String page = "{\"total\":1,\"rows\":[{\"couponId\":\"c1\",\"couponName\":\"体检券\",\"couponType\":\"1\","
                + "\"couponEaType\":\"2\","
                + "\"couponAmount\":20,\"fullCut\":\"100\",\"dataState\":\"1\",\"dateValidityS\":\"2026-01-01\","
                + "\"dateValidityE\":\"2026-12-31\"}]}";
        // each tab's only page
        backend.put("660303", page);
        DiscountCouponActivity screen = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        TextView unused = screen.findViewById(R.id.tv_coupon_num_no_use);
        TextView over = screen.findViewById(R.id.tv_coupon_num_over);
        // Up to 200 rounds of 20 ms, until all three tab requests are recorded and the last count
        // label is filled.
        for (int i = 0; i < 200 && (backend.requests("660303").size() < 3 || over.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A sorted set makes the check independent of request order, so isUsed values sent as 1,
        // 0, 2 still print as [0, 1, 2].
        TreeSet<String> states = new TreeSet<>();
        for (FakeBackend.Request r : backend.requests("660303")) {
            states.add(new JSONObject(r.body).getString("isUsed"));
        }
        assertEquals("[0, 1, 2]", states.toString());
        assertEquals("(1)", unused.getText().toString());
        assertEquals("(1)", over.getText().toString());
        ListView list = screen.findViewById(R.id.lv_listView);
        android.widget.ListAdapter rows = list.getAdapter();
        // A header or footer wraps the adapter and would add to its count, so the count is taken
        // from the wrapped coupon adapter.
        if (rows instanceof android.widget.HeaderViewListAdapter) {
            rows = ((android.widget.HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        assertEquals(1, rows.getCount());
    }
}
