/*
 * Checks small booking screens that finish with a result. pick launches the pay way or marital
 * status screen through its jumpTo, checks the request code, builds the screen from that intent,
 * taps a row and returns the finished screen. The remark screen is started directly; it must
 * refuse an empty text and a short text, then accept a long enough one, handed back trimmed.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/** Booking steps (pay way, marital status, remark) hand what was picked or typed back to their caller. */
@RunWith(RobolectricTestRunner.class)
public class BookingChoiceScreensTest {

    /** Opens the screen as its caller does (jumpTo), taps row {@code row}, returns the closed screen. */
    private Activity pick(Class<? extends Activity> screen, int expectedRequest, int row) {
        // Any screen other than PayWayChooseActivity goes through MaritalStatusActivity.jumpTo.
        Activity caller = Robolectric.setupActivity(Activity.class);
        if (screen == PayWayChooseActivity.class) {
            PayWayChooseActivity.jumpTo(caller);
        } else {
            MaritalStatusActivity.jumpTo(caller);
        }
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(expectedRequest, sent.requestCode);
        Activity opened = Robolectric.buildActivity(screen, sent.intent).setup().get();
        ListView list = (ListView) opened.findViewById(R.id.list);
        // populateItems lays out the rows, so getChildAt(row) returns a view to click.
        shadowOf(list).populateItems();
        // Position and id are both row; row 1 is the second entry.
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(opened.isFinishing());
        return opened;
    }

    @Test
    public void payWayHandsBackTheChosenWay() {
        // Row 1 is the offline way, handed back as key 线下支付 and value 2.
        Activity opened = pick(PayWayChooseActivity.class, ConfirmAppointmentActivity.REQUEST_PAYWAY, 1);
        assertEquals(ConfirmAppointmentActivity.RESPONSE_PAYWAY, shadowOf(opened).getResultCode());
        Intent result = shadowOf(opened).getResultIntent();
        assertEquals("线下支付", result.getStringExtra("key"));
        assertEquals("2", result.getStringExtra("value"));
    }

    @Test
    public void maritalStatusHandsBackTheChosenState() {
        // Marital status uses request 10000 and answers with result 10003.
        Activity opened = pick(MaritalStatusActivity.class, 10000, 1);
        assertEquals(10003, shadowOf(opened).getResultCode());
        Intent result = shadowOf(opened).getResultIntent();
        assertEquals("已婚", result.getStringExtra("info"));
        assertEquals("2", result.getStringExtra("maritalState"));
    }

    @Test
    public void remarkNeedsAFifteenCharacterSummary() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderRemarkActivity.class)
                .putExtra("serveWay", "上门服务").putExtra("content", "").putExtra("title", "请描述病情");
        OrderRemarkActivity remark = Robolectric.buildActivity(OrderRemarkActivity.class, open).setup().get();
        EditText edit = (EditText) remark.findViewById(R.id.order_remark_inputEdit);
        remark.findViewById(R.id.order_remark_btn).performClick();
        assertEquals("请你填写病情概要!", ShadowToast.getTextOfLatestToast());
        // Four characters, short of the 15 needed.
        edit.setText("头痛三天");
        remark.findViewById(R.id.order_remark_btn).performClick();
        assertEquals("请输入不少于15字", ShadowToast.getTextOfLatestToast());
        // With the spaces left out the text is 20 characters; the spaces at both ends do not
        // appear in the text handed back.
        edit.setText(" 头痛三天，伴有低烧，夜间咳嗽加重，食欲差 ");
        remark.findViewById(R.id.order_remark_btn).performClick();
        assertTrue(remark.isFinishing());
        // The remark screen answers with result 10002.
        assertEquals(10002, shadowOf(remark).getResultCode());
        assertEquals("头痛三天，伴有低烧，夜间咳嗽加重，食欲差", shadowOf(remark).getResultIntent().getStringExtra("info"));
    }
}
