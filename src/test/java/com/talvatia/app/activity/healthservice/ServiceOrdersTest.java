package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {
    private FakeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FakeBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void orderListShowsAnUnpaidOrderAndOpensItsDetail() throws Exception {
        backend.put("660086", "{\"total\":1,\"rows\":[{\"orderId\":\"o1\",\"orderCode\":\"SN-1\",\"serviceName\":\"上门护理\","
                + "\"serviceDocName\":\"张医生\",\"department\":\"内科\",\"proTitle\":\"主任医师\",\"payMoney\":30,\"orderState\":0,\"remainderTime\":0}]}");
        HealthServiceActivity screen = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.health_service_listView);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SN-1", ((TextView) row.findViewById(R.id.item_health_service_ordeId)).getText().toString());
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.item_health_service_title)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.item_health_service_type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_health_service_cancel).getVisibility());

        row.findViewById(R.id.item_health_service_re).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("orderId"));
    }
}
