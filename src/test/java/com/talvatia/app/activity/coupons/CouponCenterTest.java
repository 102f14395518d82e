/*
 * Drives the coupon center against the fake backend. The list load (660301) shows one coupon, and
 * tapping its claim button sends the receive call (660302). The list then reloads and shows the
 * claimed state. The 660301 reply is swapped before the tap, so the reload after claiming sees the
 * new state.
 */
package com.talvatia.app.activity.coupons;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest extends BackendTestBase {
    /**
     * One coupon row, where %s is its receiveState: 0 before claiming and 1 after, as the test
     * swaps it.
     */
    private static final String ROW = "{\"couponId\":\"c1\",\"couponName\":\"体检券\",\"couponType\":\"2\",\"couponEaType\":\"2\","
            + "\"couponAmount\":20,\"fullCut\":\"100\",\"percentNum\":40,\"daysValidity\":\"30\",\"receiveState\":\"%s\"}";

    @Test
    public void centerListsCouponsAndPicksOneUp() throws Exception {
        backend.put("660301", "{\"total\":1,\"rows\":[" + String.format(ROW, "0") + "]}");
        backend.put("660302", "{\"message\":\"领取成功\"}");
        WywDiscountCouponCenterActivity center = Robolectric.buildActivity(WywDiscountCouponCenterActivity.class).setup().get();
        final ListView list = center.findViewById(R.id.lv_listView);
        // The footer, if any, is subtracted so that only coupon rows count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("体检券", ((TextView) row.findViewById(R.id.coupon_name)).getText().toString());
        // This condition text comes from fullCut "100".
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.tv_coupon_use_condition)).getText().toString());
        TextView get = row.findViewById(R.id.tv_coupon_get_status);
        assertEquals("火速领取", get.getText().toString());

        backend.put("660301", "{\"total\":1,\"rows\":[" + String.format(ROW, "1") + "]}");
        // Counting loads first lets the wait below tell the reload after claiming apart from the
        // first load.
        final int loads = backend.requests("660301").size();
        get.performClick();
        waitFor(() -> backend.requests("660301").size() > loads && "立即使用".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_coupon_get_status)).getText().toString()));
        // The receive call names the tapped coupon, c1.
        assertEquals("c1", new JSONObject(backend.requests("660302").get(0).body).getString("couponId"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        View after = list.getAdapter().getView(0, null, list);
        assertEquals("立即使用", ((TextView) after.findViewById(R.id.tv_coupon_get_status)).getText().toString());
    }
}
