/*
 * Drives the top-up screen the way a user reaches it. It taps the recharge button on the account
 * balance screen and builds the started activity from that intent. It then checks the empty-amount
 * toast, that only one payment checkbox stays checked, and the amount input filter.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Top-up from the account balance: one payment way at a time, amount to two decimals, empty refused. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void topUpKeepsOnePaymentWayAndRefusesNoAmount() {
        AccountBalance balance = Robolectric.buildActivity(AccountBalance.class).setup().get();
        balance.findViewById(R.id.btn_recharge).performClick();
        // The screen is built from the intent the balance screen actually started, so the extras
        // it receives are the real ones.
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();

        a.findViewById(R.id.btn_srue).performClick();
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());

        CheckBox wx = a.findViewById(R.id.checkbox_Wx);
        CheckBox alipay = a.findViewById(R.id.checkbox_Alipay);
        // Checking the second box must clear the first, so only the later choice stays checked.
        wx.performClick();
        alipay.performClick();
        assertTrue(alipay.isChecked());
        assertFalse(wx.isChecked());

        EditText money = a.findViewById(R.id.into_money);
        // Filter example: "012.345" loses its leading zero and is cut to two decimals, leaving
        // "12.34".
        money.setText("012.345");
        assertEquals("12.34", money.getText().toString());
    }
}
