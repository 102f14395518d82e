/*
 * Exercises the complaint and refund forms of an order, each built straight from an intent with
 * the extras the order screen would pass, against the inherited stub backend. Each test first
 * submits with input missing and checks both the toast and that no request went out. It then fills
 * the fields, submits, waits for the screen to finish, and reads the sent JSON body and the
 * success toast.
 */
package com.talvatia.app.activity.healthservice;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The complaint and refund forms of an order, opened with the extras the order screen hands them. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormsTest extends BackendTestBase {

    @Test
    public void complaintRefusesBlankTextThenSendsIt() throws Exception {
        // save_suc is the reply state that ends in 投诉成功 and the screen finishing.
        backend.put("660300", "{\"state\":\"save_suc\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("orderId", "o9").putExtra("orderCode", "SN-9");
        final ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class, open).setup().get();
        // An empty complaint is refused locally, with a toast and no 660300 request.
        screen.findViewById(R.id.complaint_btn).performClick();
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("660300").isEmpty());

        ((EditText) screen.findViewById(R.id.complaint_inputEdit)).setText(" 医生迟到 ");
        // Text with surrounding spaces is sent trimmed, so question is 医生迟到.
        screen.findViewById(R.id.complaint_btn).performClick();
        // Finishing follows the handled reply, so the request body is only read after it.
        waitFor(screen::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("660300").get(0).body);
        assertEquals("o9", sent.getString("orderId"));
        assertEquals("医生迟到", sent.getString("question"));
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundToAlipayNeedsAccountAndNameThenCancelsTheOrder() throws Exception {
        // state suc ends in 取消订单成功！ and the screen finishing.
        backend.put("660090", "{\"state\":\"suc\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)
                .putExtra("remark", "").putExtra("orderId", "o7").putExtra("money", "50.00");
        final RefundActivity screen = Robolectric.buildActivity(RefundActivity.class, open).setup().get();
        // Choosing Alipay makes the account and the real name required, and they are checked in
        // that order.
        screen.findViewById(R.id.checkbox_Alipay).performClick();
        screen.findViewById(R.id.btn_srue).performClick();
        assertEquals("请输入支付宝账号或手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.pay_phone)).setText("13800000000");
        screen.findViewById(R.id.btn_srue).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sent a refund request.
        assertTrue(backend.requests("660090").isEmpty());

        ((EditText) screen.findViewById(R.id.pay_name)).setText("李四");
        screen.findViewById(R.id.btn_srue).performClick();
        waitFor(screen::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("660090").get(0).body);
        assertEquals("o7", sent.getString("orderId"));
        // Alipay is sent as refundSource AliPay, and the phone entered as the account goes out
        // under accoutName.
        assertEquals("AliPay", sent.getString("refundSource"));
        assertEquals("13800000000", sent.getString("accoutName"));
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
    }
}
