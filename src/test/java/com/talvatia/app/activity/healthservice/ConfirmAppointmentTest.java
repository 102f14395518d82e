/*
 * Covers two flows through ConfirmAppointmentActivity, each opened by jumpTo from a bare caller
 * activity against the inherited stub backend. In the offline flow, where the last jumpTo argument
 * is 2, the 660085 order reply succeeds. A dialog then says the order is placed, and its button
 * starts ServiceInfoActivity with the returned orderId. In the online flow, where the argument is
 * 1, the coupon row opens AvailableCouponsActivity, whose result is passed back with
 * receiveResult. The confirmation then shows the coupon deduction and, after a second 660129
 * request, the lowered actual amount.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.serve.ConfirmAppointmentTransFormBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The booking's confirmation, for a service paid offline: the order goes out and leads to its detail. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAppointmentTest extends BackendTestBase {

    @Test
    public void offlineOrderIsPlacedAndOpensItsDetail() throws Exception {
        // orderId o5 in this reply is what the detail screen must receive.
        backend.put("660085", "{\"state\":\"suc\",\"orderId\":\"o5\",\"orderCode\":\"SN-5\",\"payMoney\":100}");
        backend.put("660129", "{\"state\":\"suc\",\"totalBeans\":\"500\"}");
        // Form values travel into the order body, where customerMaritalState 2 is checked.
        ConfirmAppointmentTransFormBean form = new ConfirmAppointmentTransFormBean();
        form.setLat("39.9");
        form.setLon("116.4");
        form.setCustomerMaritalState("2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmAppointmentActivity.jumpTo(caller, "u1", "上门护理", "协和医院", 100, "s1", "sd1", "上门服务",
                "头痛三天，伴有低烧，夜间咳嗽加重，食欲差", "60", "09:00-10:00", "东四十条1号", "李四", "13800000000", "",
                "张医生", "file:///serve.png", new ArrayList<String>(), "主任医师", "2026-05-06", "", "ea1", "", "", "", form, "2");
        Intent open = shadowOf(caller).getNextStartedActivity();
        ConfirmAppointmentActivity confirm = Robolectric.buildActivity(ConfirmAppointmentActivity.class, open).setup().get();
        // Pay type 2 shows as 线下支付.
        assertEquals("线下支付", ((TextView) confirm.findViewById(R.id.tv_payment_mode)).getText().toString());

        confirm.findViewById(R.id.orderBtn).performClick();
        // The dialog appears only after the reply is handled, so this polls up to 200 times, 20 ms
        // apart, idling the main looper and looking for the latest dialog's content view; tip
        // stays null until it exists.
        TextView tip = null;
        for (int i = 0; i < 200 && tip == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            tip = d == null ? null : (TextView) d.findViewById(R.id.content);
        }
        assertEquals("订单已经提交，请前往服务订单查看！", tip.getText().toString());
        // The sent body carries the jumpTo values: service s1, customer 李四 and pay type 2.
        JSONObject order = new JSONObject(backend.requests("660085").get(0).body);
        assertEquals("s1", order.getString("serviceId"));
        assertEquals("李四", order.getString("customerName"));
        assertEquals("2", order.getString("payType"));
        assertEquals("2", order.getString("customerMaritalState"));

        // The success dialog's button leads to the order detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent detail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o5", detail.getStringExtra("orderId"));
    }

    /** Paying online, a coupon picked on the coupon screen comes back to the confirmation and lowers the price. */
    @Test
    public void pickedCouponLowersThePrice() throws Exception {
        // One platform coupon of type 2 and ea type 2 worth 20.
        backend.put("660304", "{\"rows\":[{\"couponId\":\"p1\",\"couponName\":\"满减券\",\"couponType\":\"2\",\"couponEaType\":\"2\","
                + "\"couponAmount\":20,\"fullCut\":\"0\",\"dataState\":\"新到\",\"couponTimeStart\":\"2026-01-01T00:00\",\"couponTimeEnd\":\"2026-12-31T00:00\"}]}");
        // Zero beans, so only the coupon changes the amount.
        backend.put("660129", "{\"state\":\"suc\",\"totalBeans\":\"0\"}");
        ConfirmAppointmentTransFormBean form = new ConfirmAppointmentTransFormBean();
        // Base money 100 is what the coupon comes off: 100 − 20 = 80.
        form.setBaseMoney(100);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmAppointmentActivity.jumpTo(caller, "u1", "上门护理", "协和医院", 100, "s1", "sd1", "上门服务", "", "60", "09:00-10:00",
                "东四十条1号", "李四", "13800000000", "", "张医生", "file:///serve.png", new ArrayList<String>(), "主任医师", "2026-05-06", "", "ea1", "", "", "", form, "1");
        ConfirmAppointmentActivity confirm = Robolectric.buildActivity(ConfirmAppointmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the screen's first 660129 request before the coupon click.
        Waits.waitForRequest(backend, "660129");

        Thread.sleep(510);
        confirm.findViewById(R.id.rl_coupons).performClick();
        Intent toCoupons = shadowOf(confirm).getNextStartedActivity();
        AvailableCouponsActivity coupons = Robolectric.buildActivity(AvailableCouponsActivity.class, toCoupons).setup().get();
        ListView platform = coupons.findViewById(R.id.lv_platform_coupons);
        platform.getAdapter().getView(0, null, platform).findViewById(R.id.cb_coupons).performClick();
        coupons.findViewById(R.id.btn_ensure).performClick();
        // The coupon screen's result code and intent are handed back to the confirmation
        // explicitly.
        shadowOf(confirm).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-¥20.00", ((TextView) confirm.findViewById(R.id.tv_coupons)).getText().toString());
        // A second 660129 request follows the coupon pick, and the actual amount is read only
        // after it.
        Waits.waitForRequests(backend, "660129", 2);
        assertEquals("80.00", ((com.talvatia.app.view.MoneyView) confirm.findViewById(R.id.tv_actual_money)).getMoneyText());
    }
}
