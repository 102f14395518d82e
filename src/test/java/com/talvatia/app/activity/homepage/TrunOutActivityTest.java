/*
 * Checks the transfer-out screen against a local fake backend. The balance passed in the "money"
 * extra is shown. Each refused amount gets its own toast and sends no request. A valid amount is
 * then posted under key "771015" and the screen closes. The second test shows that a lone decimal
 * point is prompted for like an empty field.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Transfer-out of the red packet balance (opened by BalanceActivity with "money"): amount rules, then the WeChat payout sent. */
@RunWith(RobolectricTestRunner.class)
public class TrunOutActivityTest {

    @Test
    public void amountRulesThenSendsWithdrawal() throws Exception {
        // The backend is stopped in the finally block so a failed assertion does not leave it
        // running into the next test.
        FakeBackend backend = FakeBackend.start(0);
        try {
            // A canned success reply, so the payout path goes on to its success toast and finish.
            backend.put("771015", "{\"state\":\"suc\"}");
            Intent caller = new Intent(RuntimeEnvironment.getApplication(), TrunOutActivity.class).putExtra("money", "25");
            TrunOutActivity a = Robolectric.buildActivity(TrunOutActivity.class, caller).setup().get();
            assertEquals("可用余额25元", ((TextView) a.findViewById(R.id.usemoney)).getText().toString());
            assertEquals("微信零钱", ((TextView) a.findViewById(R.id.company_yu)).getText().toString());
            EditText amount = a.findViewById(R.id.out_money);

            a.findViewById(R.id.btn_trunout).performClick();
            assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());
            // The rules are checked against the available 25 in turn: 30 exceeds it, then 5 is
            // below the 10 minimum.
            amount.setText("30");
            a.findViewById(R.id.btn_trunout).performClick();
            assertEquals("余额不足请重新输入", ShadowToast.getTextOfLatestToast());
            amount.setText("5");
            a.findViewById(R.id.btn_trunout).performClick();
            assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());
            amount.setText("12.345");
            assertEquals("12.34", amount.getText().toString());
            // None of the refused clicks may reach the backend; only the valid click below should
            // send.
            assertTrue(backend.requests("771015").isEmpty());

            a.findViewById(R.id.btn_trunout).performClick();
            // Waits until the reply has been handled and the activity is finishing before reading
            // the recorded request.
            Waits.waitFor(() -> a.isFinishing());
            JSONObject sent = new JSONObject(backend.requests("771015").get(0).body);
            // The filtered "12.34", not the typed "12.345", is what gets sent, with the route set
            // to "WxPay".
            assertEquals("12.34", sent.getString("totalMoney"));
            assertEquals("WxPay", sent.getString("routePay"));
            assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aLoneDecimalPointIsAskedForAgain() throws Exception {
        Intent caller = new Intent(RuntimeEnvironment.getApplication(), TrunOutActivity.class).putExtra("money", "25");
        TrunOutActivity a = Robolectric.buildActivity(TrunOutActivity.class, caller).setup().get();
        ((EditText) a.findViewById(R.id.out_money)).setText(".");
        // A "." alone is not empty text, but it must still give the same prompt as an empty field.
        a.findViewById(R.id.btn_trunout).performClick();
        assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());
    }
}
