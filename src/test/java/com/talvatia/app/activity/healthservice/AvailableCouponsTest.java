/*
 * Opens AvailableCouponsActivity through its jumpTo helper with a booking price of 100, one
 * platform coupon, one organization coupon and an empty third list. It then checks which picks are
 * accepted and what result the screen returns. The organization coupon takes 100 off and would
 * leave 0, so checking it is refused with a toast; the platform discount of 8 is shown as 8折 and
 * leaves 80. Ensure finishes the screen with the settled price and each list's deduction as double
 * extras.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeCouponsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The coupons a booking can use: one that would bring the price under 0.01 is refused; a discount settles the price. */
@RunWith(RobolectricTestRunner.class)
public class AvailableCouponsTest {
    /**
     * Row template filled in order with couponId, couponName, couponType, couponEaType and
     * couponAmount; couponDiscount is fixed at 8.
     */
    private static final String ROW = "{\"couponId\":\"%s\",\"couponName\":\"%s\",\"couponType\":\"%s\",\"couponEaType\":\"%s\","
            + "\"couponAmount\":%s,\"couponDiscount\":\"8\",\"fullCut\":\"0\",\"dataState\":\"新到\","
            + "\"couponTimeStart\":\"2026-01-01T00:00\",\"couponTimeEnd\":\"2026-12-31T00:00\"}";

    /**
     * Parses one row through the same bean a server reply maps to and returns its rows list.
     */
    private static List<ServeCouponsListBean.RowList> rows(String row) {
        return new Gson().fromJson("{\"rows\":[" + row + "]}", ServeCouponsListBean.class).rows;
    }

    /**
     * Inflates the first row from the adapter and returns its checkbox, since the list is never
     * laid out on screen.
     */
    private static View check(ListView list) {
        return list.getAdapter().getView(0, null, list).findViewById(R.id.cb_coupons);
    }

    @Test
    public void couponsSettleTheBookingPrice() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Platform row: type 1, ea type 2, amount 0. Organization row: type 2, ea type 1, amount
        // 100.
        AvailableCouponsActivity.jumpTo(caller, "sd1", rows(String.format(ROW, "p1", "八折券", "1", "2", 0)),
                rows(String.format(ROW, "o1", "百元券", "2", "1", 100)), new ArrayList<ServeCouponsListBean.RowList>(), 100);
        Intent open = shadowOf(caller).getNextStartedActivity();
        AvailableCouponsActivity screen = Robolectric.buildActivity(AvailableCouponsActivity.class, open).setup().get();
        ListView platform = screen.findViewById(R.id.lv_platform_coupons);
        ListView organization = screen.findViewById(R.id.lv_organization_coupons);
        View row = platform.getAdapter().getView(0, null, platform);
        assertEquals("8折优惠券", ((TextView) row.findViewById(R.id.tv_coupons_type)).getText().toString());

        check(organization).performClick();
        assertEquals("结算金额应大于等于0.01元", ShadowToast.getTextOfLatestToast());
        check(platform).performClick();
        screen.findViewById(R.id.btn_ensure).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // 100 × 0.8 = 80, so the platform deduction is 20 and the organization one stays 0; the -1
        // default proves that extra is really set.
        assertEquals(80.0, result.getDoubleExtra("resultsPrice", 0), 0.001);
        assertEquals(20.0, result.getDoubleExtra("platformCoupons", 0), 0.001);
        assertEquals(0.0, result.getDoubleExtra("organizationCoupons", -1), 0.001);
    }
}
