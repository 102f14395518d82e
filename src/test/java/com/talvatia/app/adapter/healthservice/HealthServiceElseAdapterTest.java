/*
 * Shows one order through HealthServiceElseAdapter inside a bare activity, taps the row's delete
 * control and confirms the dialog. It then checks that the delete request reaches 660091 with the
 * order id, that the callback's refresh runs once, and that 660120 is never called.
 */
package com.talvatia.app.adapter.healthservice;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.service.HealthServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthServiceElseAdapterTest extends BackendTestBase {

    @Test
    public void confirmedDeleteOfACancelledOrderDeletesIt() throws Exception {
        backend.put("660091", "{\"state\":\"suc\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array holds the count so the anonymous callback can change it.
        final int[] refreshed = {0};
        HealthServiceElseAdapter adapter = new HealthServiceElseAdapter("1", host);
        adapter.setCallBack(new HealthServiceElseAdapter.RefreshCallBack() {
            @Override
            public void refresh() {
                refreshed[0]++;
            }

            @Override
            public void openVideo(String orderId, long endTime) {
            }
        });
        HealthServiceBean.RowsBean order = new HealthServiceBean.RowsBean();
        order.setOrderId("o1");
        // The order is given state 6 so its row offers the delete control the test clicks;
        // department and title fill the row's text.
        order.setOrderState(6);
        order.setDepartment("内科");
        order.setProTitle("主任医师");
        List<HealthServiceBean.RowsBean> rows = new ArrayList<>();
        rows.add(order);
        adapter.setList(rows);

        View row = adapter.getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.item_health_service_delete).performClick();
        // button2 of the latest dialog is clicked as the confirming choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        waitForRequest(backend, "660091");
        assertTrue(backend.requests("660091").get(0).body.contains("o1"));
        // After the delete succeeds the adapter calls refresh exactly once and sends nothing to
        // 660120.
        assertEquals(1, refreshed[0]);
        assertTrue(backend.requests("660120").isEmpty());
    }
}
