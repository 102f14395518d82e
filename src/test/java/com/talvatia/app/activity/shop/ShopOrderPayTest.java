/*
 * Robolectric tests for the shop order pay screen and the WeChat pay entry screen. payWithAlipay
 * opens the pay screen through jumpTo from a plain caller and submits. It then waits until the pay
 * screen starts the result screen, and returns that intent for the tests to inspect and build. The
 * Alipay answer comes from PayTaskAnswers static state, which is unpaid unless paid() is called
 * and is reset after each test. The WeChat tests cover the not-installed dialog and the entry
 * activity's hand-off to the result screen.
 */
package com.talvatia.app.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTaskAnswers;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.pay.weixinpay.WeiXinPay;
import com.talvatia.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderPayTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        // Both signing endpoints are answered before every test. The Alipay path calls getPaySign
        // first and passes its result into the order-info request.
        backend.put("/pay/unifiedPay/getPaySign", "{\"result\":\"sign-1\"}");
        backend.put("/pay/aliPay/getAliPayDataDetails", "{\"result\":\"order-info\"}");
    }

    @After
    public void tearDown() {
        // Resets the static Alipay answer so a paid() call in one test does not carry into the
        // next.
        PayTaskAnswers.unpaid();
    }

    /** Opens the pay screen as a service order does, pays with Alipay and returns the result screen's intent. */
    private Intent payWithAlipay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Price 12.5 and order code "O-100" pass through the intent extras. The screen shows the
        // price as "¥12.50".
        Whn_ShopOredrPayActivity.jumpTo(caller, "体检套餐", "张医生", "O-100", 1, 12.5, "0", 0);
        Intent open = shadowOf(caller).getNextStartedActivity();
        Whn_ShopOredrPayActivity pay = Robolectric.buildActivity(Whn_ShopOredrPayActivity.class, open).setup().get();
        assertEquals("¥12.50", ((TextView) pay.findViewById(R.id.orderPriceText)).getText().toString());
        assertEquals("O-100", ((TextView) pay.findViewById(R.id.tv_orderCode)).getText().toString());
        pay.findViewById(R.id.submitBtn).performClick();
        Intent result = null;
        // Up to 200 passes of 20 ms, about 4 seconds. Each pass idles the main looper so results
        // posted from the background payment work run, and stops once the pay screen has started
        // an activity.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(pay).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(Cl_ShopPayOKActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void alipayOrderIsSignedThenShowsUnpaidByDefault() throws Exception {
        Intent result = payWithAlipay();
        // The default true means this can only be false if the extra was actually set to false.
        assertFalse(result.getBooleanExtra("payStatue", true));
        // A delta of 0 requires the exact amount.
        assertEquals(12.5, result.getDoubleExtra("payMoney", 0), 0);

        // The order-info request carries the order code as out_trade_no and the price formatted to
        // two decimals as total_fee, so 12.5 becomes "12.50". Its sign field is the "sign-1"
        // result from getPaySign, which shows the sign call comes first.
        JSONObject signed = new JSONObject(backend.requests("/pay/aliPay/getAliPayDataDetails").get(0).body);
        assertEquals("O-100", signed.getString("out_trade_no"));
        assertEquals("12.50", signed.getString("total_fee"));
        assertEquals("sign-1", signed.getString("sign"));

        Cl_ShopPayOKActivity ok = Robolectric.buildActivity(Cl_ShopPayOKActivity.class, result).setup().get();
        assertEquals("订单支付失败", ((TextView) ok.findViewById(R.id.tipsText)).getText().toString());
    }

    @Test
    public void alipayAnsweringPaidShowsSuccess() throws Exception {
        PayTaskAnswers.paid();
        Intent result = payWithAlipay();
        // With a default of false, true can only come from the extra being set after the paid
        // answer.
        assertTrue(result.getBooleanExtra("payStatue", false));
        Cl_ShopPayOKActivity ok = Robolectric.buildActivity(Cl_ShopPayOKActivity.class, result).setup().get();
        assertEquals("订单支付成功", ((TextView) ok.findViewById(R.id.tipsText)).getText().toString());
    }

    @Test
    public void wechatIsNotInstalledSoNoPrepayIsAsked() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Order "O-101" for 20 goes through the same jumpTo path, but WeChat is selected before
        // submitting.
        Whn_ShopOredrPayActivity.jumpTo(caller, "体检套餐", "张医生", "O-101", 1, 20, "0", 0);
        Whn_ShopOredrPayActivity pay = Robolectric.buildActivity(Whn_ShopOredrPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((RadioButton) pay.findViewById(R.id.wechatRadio)).setChecked(true);
        pay.findViewById(R.id.submitBtn).performClick();
        // The sign request arrives from a background thread, so this sleeps without idling until
        // the request is recorded, for up to about 4 seconds. The extra 100 ms lets its response
        // be posted before the looper is idled.
        for (int i = 0; i < 200 && backend.requests("/pay/unifiedPay/getPaySign").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog explains that WeChat is missing. The WeChat order-detail endpoint was
        // never called, and no activity was started.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertTrue(tip.getText().toString().contains("未安装微信"));
        assertTrue(backend.requests("/pay/wxPay/getWxPayDataDetails").isEmpty());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void wechatPayEntryHandsTheResultToTheResultScreen() {
        // The entry activity reads the order type and amount from these static fields, so they are
        // set before it is built.
        WeiXinPay.payType = 1;
        WeiXinPay.payMoney = 30;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Gives onResp a response whose type is 5. With the user-cancel error code, it is reported
        // to the result screen as unpaid.
        BaseResp cancelled = new BaseResp() {
            public int getType() {
                return 5;
            }
        };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);

        Intent result = shadowOf(entry).getNextStartedActivity();
        assertEquals(Cl_ShopPayOKActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("payStatue", true));
        assertEquals("微信", result.getStringExtra("payWay"));
        // The payMoney extra carries the static WeiXinPay.payMoney of 30, and the entry activity
        // finishes after handing over.
        assertEquals(30, result.getDoubleExtra("payMoney", 0), 0);
        assertTrue(entry.isFinishing());
    }
}
