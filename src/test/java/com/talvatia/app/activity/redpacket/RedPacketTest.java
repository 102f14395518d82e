/*
 * Robolectric tests for the screen of red packets received this year and for the red packet detail
 * list. Each test registers canned JSON for a backend key and builds the activity. It waits until
 * the list or the request count reaches the expected state, then inflates rows straight from the
 * adapter to check their text. The request bodies recorded by the backend are read back to check
 * what the screens sent.
 */
package com.talvatia.app.activity.redpacket;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ZjlGrabAlertDialog;
import com.talvatia.app.activity.lifetree.ZjlRedBaoDetailsActivity;
import com.talvatia.app.activity.lifetree.ZjlRedBaoReceiveActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Red packets received this year, and the red packet detail list with its withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends BackendTestBase {

    /**
     * Reads a row's child by id as a TextView. It throws if the id is missing or the view is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedPacketsOfThisYearShowTheirTotalAndSenders() throws Exception {
        // The answer under 771014 is an empty resultList, so only the 771005 answer fills this
        // screen.
        backend.put("771014", "{\"resultList\":[]}");
        // This answer has two entries, so the adapter count reaches 2. Its total of 3.5 is shown
        // as the string "3.5", with no extra decimals.
        backend.put("771005", "{\"total\":3.5,\"list\":[{\"userName\":\"李四\",\"money\":1.5,\"qiang\":\"1\"},"
                + "{\"userName\":\"王五\",\"money\":2.0}]}");
        ZjlRedBaoReceiveActivity a = Robolectric.buildActivity(ZjlRedBaoReceiveActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.mRecyclerListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The year sent as redPackYear is compared with the current year, computed when the
        // assertion runs.
        assertEquals(String.valueOf(new DateTime().getYear()),
                new JSONObject(backend.requests("771005").get(0).body).getString("redPackYear"));
        assertEquals("3.5", ((TextView) a.findViewById(R.id.tv_receive_money)).getText().toString());
        // Calling getView with a null convertView inflates a fresh row for that position, whether
        // or not rows are attached to the list.
        assertEquals("李四", text(list.getAdapter().getView(0, null, list), R.id.tv_receive_username));
    }

    @Test
    public void detailListShowsWithdrawalsAsMinusAndPacketsAsPlus() throws Exception {
        // The withdrawal row, TYPE1 "提现", is shown as a minus amount with two decimals, so 5
        // becomes "-5.00". The other row shows a plus amount, so 1.5 becomes "+1.50", and its
        // label is built from the sender's USERNAME.
        backend.put("771016", "{\"TOTAL\":2,\"ROWS\":[{\"TYPE1\":\"提现\",\"MONEY\":5},"
                + "{\"TYPE1\":\"1\",\"USERNAME\":\"李四\",\"MONEY\":1.5}]}");
        RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_red_pakcet);
        // ListView.getCount includes footer views such as a load-more footer, so the footers are
        // subtracted to count data rows only.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 2);
        View withdrawal = list.getAdapter().getView(0, null, list);
        assertEquals("-5.00", text(withdrawal, R.id.tv_receive_money));
        View packet = list.getAdapter().getView(1, null, list);
        assertEquals("+1.50", text(packet, R.id.tv_receive_money));
        assertEquals("收取李四的红包", text(packet, R.id.tv_receive_username));
    }

    @Test
    public void noPacketsShowsTheEmptyPage() throws Exception {
        // When TOTAL is 0 and there are no rows, the empty page is shown and the whole
        // pull-to-refresh frame is hidden.
        backend.put("771016", "{\"TOTAL\":0,\"ROWS\":[]}");
        RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
        waitFor(() -> !backend.requests("771016").isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.redpacket_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.list_view_frame).getVisibility());
    }

    @Test
    public void failedRefreshEndsTheSpinner() throws Exception {
        // Answers are served in the order given. The first load gets the one-row JSON and the
        // refresh gets FakeBackend.HTTP_ERROR.
        backend.put("771016", "{\"TOTAL\":1,\"ROWS\":[{\"TYPE1\":\"提现\",\"MONEY\":5}]}", FakeBackend.HTTP_ERROR);
        RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_red_pakcet);
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 1);
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.list_view_frame);
        // autoRefresh(true) starts the pull-to-refresh, which sends the second 771016 request. The
        // wait ends only after that request has failed and the spinner has stopped.
        ptr.autoRefresh(true);
        waitFor(() -> backend.requests("771016").size() == 2 && !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
    }

    /** A new user without a picture grabs a ranking row's packet (its sender has none either) and sees the details. */
    @Test
    public void grabbedPacketOpensItsDetailsWithoutAnyPicture() throws Exception {
        // The stored user name feeds the details heading, which becomes name plus "共收到". The empty
        // stored photo covers the user-without-a-picture case.
        PrefUtilsData.setUserName("小明");
        PrefUtilsData.setPhotoMiddle("");
        backend.put("771002", "{\"state\":\"suc\",\"redPackageValue\":\"1.50\"}");
        backend.put("771004", "{\"resultList\":[]}");
        // A plain Activity stands in for the ranking page. It is the context the dialog starts the
        // details activity from.
        Activity ranking = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjlGrabAlertDialog.Builder(ranking).redPackageId("r1").photomiddle("").userName("李四").isOwn(false).show(null);
        // Opening the packet sends 771002 with the redPackageId. The "suc" state makes the dialog
        // start the details activity. peekNextStartedActivity waits for that start without
        // consuming the intent, so getNextStartedActivity can take it afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        waitFor(() -> shadowOf(ranking).peekNextStartedActivity() != null);
        Intent details = shadowOf(ranking).getNextStartedActivity();
        ZjlRedBaoDetailsActivity a = Robolectric.buildActivity(ZjlRedBaoDetailsActivity.class, details).setup().get();
        assertEquals("r1", new JSONObject(backend.requests("771002").get(0).body).getString("redPackageId"));
        // The total comes from the grab answer's redPackageValue "1.50", handed to the details
        // screen in the started intent. The 771004 answer registered above is an empty resultList.
        assertEquals("1.50", ((TextView) a.findViewById(R.id.tv_total_recevice)).getText().toString());
        assertEquals("小明共收到", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
