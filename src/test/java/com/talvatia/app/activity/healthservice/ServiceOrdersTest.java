/*
 * Exercises the service order list in HealthServiceActivity against a scripted order list
 * (660086). Each case builds one order row with its own state fields and drives that row's
 * controls. The cases cover showing the order and opening its detail, finishing it with 660092,
 * cancelling it with 660120, and opening a video room with 660072. Several cases also check that
 * the loading dialog shown during a request is dismissed once the reply is handled.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.adapter.healthservice.HealthServiceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds the screen through firstRow before it touches screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest extends BackendTestBase {

    /**
     * Set by firstRow; the fragment and start checks later read it.
     */
    private HealthServiceActivity screen;

    /**
     * order is a raw JSON fragment spliced into the single row, such as "\"orderState\":0". The
     * method polls for up to 4 seconds (200 rounds of 20 ms) for a row that is not a footer, then
     * returns a freshly built view of row 0.
     */
    private View firstRow(String order) throws Exception {
        backend.put("660086", "{\"total\":1,\"rows\":[{\"orderId\":\"o1\",\"orderCode\":\"SN-1\",\"serviceName\":\"上门护理\","
                + "\"serviceDocName\":\"张医生\",\"department\":\"内科\",\"proTitle\":\"主任医师\",\"serviceUserId\":\"u9\","
                + "\"payMoney\":30," + order + "}]}");
        screen = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.health_service_listView);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() - list.getFooterViewsCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void orderListShowsAnUnpaidOrderAndOpensItsDetail() throws Exception {
        // orderState 0 shows as 待付款 with the cancel control visible.
        View row = firstRow("\"orderState\":0,\"remainderTime\":0");
        assertEquals("SN-1", ((TextView) row.findViewById(R.id.item_health_service_ordeId)).getText().toString());
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.item_health_service_title)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.item_health_service_type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_health_service_cancel).getVisibility());

        // The detail screen receives the order's orderId o1, not its orderCode SN-1.
        row.findViewById(R.id.item_health_service_re).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("orderId"));
    }

    @Test
    public void finishingAServedOrderLeadsToTheFinishScreen() throws Exception {
        backend.put("660092", "{\"state\":\"suc\"}");
        // orderState 7 with orderHangState "13" shows as 待确认.
        View row = firstRow("\"orderState\":7,\"orderHangState\":\"13\"");
        assertEquals("待确认", ((TextView) row.findViewById(R.id.item_health_service_type)).getText().toString());
        row.findViewById(R.id.item_health_service_finish).performClick();
        Intent finished = null;
        // The finish screen's start is looked up on the application's shadow and polled, since it
        // follows the 660092 reply.
        for (int i = 0; i < 200 && finished == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            finished = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ServiceFinishActivity.class.getName(), finished.getComponent().getClassName());
        assertTrue(backend.requests("660092").get(0).body.contains("o1"));

        ServiceFinishActivity done = Robolectric.buildActivity(ServiceFinishActivity.class, finished).setup().get();
        done.findViewById(R.id.service_finish_orderinfo).performClick();
        // The order-info control of the finish screen passes on the same orderId.
        assertEquals("o1", shadowOf(done).getNextStartedActivity().getStringExtra("orderId"));
    }

    /**
     * Clicks cancel on the row and returns the content of the most recent popup window, which is
     * the cancel popup.
     */
    private static View openCancelPopup(View row) {
        row.findViewById(R.id.item_health_service_cancel).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void cancellingAPaidOrderOpensTheRefundScreenWithoutTheLoadingDialog() throws Exception {
        // Reply for cancelling a paid order: a refund of 30.
        backend.put("660120", "{\"state\":\"suc\",\"refundType\":\"2\",\"refundMoney\":\"30\"}");
        View row = firstRow("\"orderState\":3,\"eaId\":\"e1\"");
        View popup = openCancelPopup(row);
        // A reason must be picked before confirming; reason one is used here.
        popup.findViewById(R.id.cancel_pop_re_one).performClick();
        popup.findViewById(R.id.cancel_pop_sure).performClick();
        // Captures the dialog shown once the cancellation is confirmed, so that it can be checked
        // as closed after the refund screen opens.
        Dialog loading = ShadowDialog.getLatestDialog();
        Waits.waitForRequest(backend, "660120");
        // peek leaves the intent queued, so the next line still reads it.
        Waits.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent refund = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen gets refundMoney from the reply as its money extra.
        assertEquals("30", refund.getStringExtra("money"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void reopenedCancelPopupStartsWithNoReason() throws Exception {
        backend.put("660120", "{\"state\":\"suc\",\"refundType\":\"2\",\"refundMoney\":\"30\"}");
        View row = firstRow("\"orderState\":3,\"eaId\":\"e1\"");
        View popup = openCancelPopup(row);
        // A reason is picked and the popup then dismissed, so the reopened popup must not keep
        // that reason.
        popup.findViewById(R.id.cancel_pop_re_two).performClick();
        popup.findViewById(R.id.cancel_pop_cancel).performClick();

        popup = openCancelPopup(row);
        popup.findViewById(R.id.cancel_pop_sure).performClick();
        // With no reason chosen, confirming only shows this toast.
        assertEquals("您还未选择取消原因!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After 200 ms of idling no cancel request has been sent.
        assertTrue(backend.requests("660120").isEmpty());
    }

    @Test
    public void anOpenedVideoRoomEndsTheLoadingDialog() throws Exception {
        backend.put("660072", "{\"state\":\"suc\",\"conferenceNumber\":\"8001\"}");
        // orderState 3 makes the order show on the all-orders tab (page 0) and on the to-be-served
        // tab (page 2).
        firstRow("\"orderState\":3");
        for (int page : new int[]{0, 2}) { // all orders, and those to be served
            ((ViewPager) screen.findViewById(R.id.health_service_viewpager)).setCurrentItem(page);
            // Tabs are found by the "android:switcher:<pager id>:<position>" tag that
            // FragmentPagerAdapter gives its fragments.
            Fragment tab = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.health_service_viewpager + ":" + page);
            ListView list = tab.getView().findViewById(R.id.health_service_listView);
            Waits.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 0);
            ((HealthServiceAdapter.RefreshCallBack) tab).openVideo("o1", 0);
            Dialog loading = ShadowDialog.getLatestDialog();
            // Requests add up across the loop: 1 after page 0 and 2 after page 2, so each tab
            // sends its own request.
            Waits.waitForRequests(backend, "660072", page == 0 ? 1 : 2);
            assertFalse(loading.isShowing());
        }
    }
}
