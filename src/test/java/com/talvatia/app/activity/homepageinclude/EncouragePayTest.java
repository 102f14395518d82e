/*
 * Uses the fake backend from the base class. setUp queues the encouragement order reply and the
 * two payment signing replies. The first test walks the amount rules, then an Alipay payment that
 * ends unpaid, checking the failure dialog and the signing request body. The second test likes a
 * row on the ranking list and opens the reward screen from it.
 */
package com.talvatia.app.activity.homepageinclude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Encouragement: the ranking's like and reward, the amount limits, an Alipay payment that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class EncouragePayTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        // The "dsCode" in this reply is expected to become the order number sent for signing.
        backend.put("771026", "{\"state\":\"suc\",\"dsCode\":\"DS-7\"}");
        backend.put("/pay/unifiedPay/getPaySign", "{\"result\":\"sign-1\"}");
        backend.put("/pay/aliPay/getAliPayDataDetails", "{\"result\":\"order-info\"}");
    }

    /**
     * Reads the message text of the latest dialog, or returns null while no dialog has been shown
     * yet.
     */
    private static TextView tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : (TextView) d.findViewById(R.id.content);
    }

    @Test
    public void amountIsCheckedThenAlipayAnswersUnpaid() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpTo is called on a plain host activity so its started intent can be captured and used
        // to build the pay screen.
        EncouragePayActivity.jumpTo(caller, "u2", "王五", "file:///head.png", "UC2");
        EncouragePayActivity pay = Robolectric.buildActivity(EncouragePayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the screen's load request without idling; the idle below then runs what the
        // reply posted.
        for (int i = 0; i < 200 && backend.requests("771026").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我要鼓励王五", ((TextView) pay.findViewById(R.id.encourage_pay_name)).getText().toString());

        EditText money = pay.findViewById(R.id.encourage_pay_money_edit);
        pay.findViewById(R.id.encourage_pay_btn).performClick();
        assertEquals("请输入鼓励金", ShadowToast.getTextOfLatestToast());
        // 201 is just over the limit of 200 per encouragement.
        money.setText("201");
        pay.findViewById(R.id.encourage_pay_btn).performClick();
        assertEquals("鼓励要淡定，每次限额200元。", ShadowToast.getTextOfLatestToast());

        money.setText("20");
        pay.findViewById(R.id.encourage_ali_cb).performClick();
        pay.findViewById(R.id.encourage_pay_btn).performClick();
        // Polls until the latest dialog's text starts with the encouragement-money prefix, so an
        // earlier dialog with other text does not end the wait.
        for (int i = 0; i < 200 && (tip() == null || !tip().getText().toString().startsWith("鼓励金")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("鼓励金支付失败", tip().getText().toString());
        JSONObject signed = new JSONObject(backend.requests("/pay/aliPay/getAliPayDataDetails").get(0).body);
        assertEquals("DS-7", signed.getString("out_trade_no"));
        // The amount 20 is sent for signing with two decimals, "20.00", together with the order
        // number from the reply in setUp.
        assertEquals("20.00", signed.getString("total_fee"));
        assertTrue(signed.getString("subject").startsWith("鼓励金-"));
    }

    @Test
    public void rankingRowCanBeLikedAndRewarded() throws Exception {
        // Two queued replies: one row, then an empty list for any later request to this key.
        backend.put("771028", "{\"rowList\":[{\"frUserId\":\"u2\",\"userName\":\"王五\",\"userCode\":\"UC2\","
                + "\"photosmall\":\"file:///head.png\",\"healthScore\":88,\"dzCounts\":3,\"dzIsSuppoutNow\":0,\"touxiang\":[]}]}",
                "{\"rowList\":[]}");
        backend.put("771027", "{\"state\":\"suc\"}");
        HomePageEncourageListActivity ranking = Robolectric.buildActivity(HomePageEncourageListActivity.class).setup().get();
        final ListView list = ranking.findViewById(R.id.encourage_list_listview);
        // Footer views are counted by the adapter, so they are subtracted to wait for a real data
        // row.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() - list.getFooterViewsCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.item_home_page_encourage_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.item_home_page_encourage_zan_num_txt)).getText().toString());

        // Liking a row not yet liked ("dzIsSuppoutNow" 0) is expected to send supState "1" for
        // that row's user.
        row.findViewById(R.id.item_home_page_encourage_zan_img).performClick();
        for (int i = 0; i < 200 && backend.requests("771027").isEmpty(); i++) {
            Thread.sleep(20);
        }
        JSONObject like = new JSONObject(backend.requests("771027").get(0).body);
        assertEquals("u2", like.getString("beSupId"));
        assertEquals("1", like.getString("supState"));

        // The reward button is expected to start the pay screen; the intent is read from the
        // application shadow.
        row.findViewById(R.id.item_home_page_encourage_reward_img).performClick();
        assertEquals(EncouragePayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
