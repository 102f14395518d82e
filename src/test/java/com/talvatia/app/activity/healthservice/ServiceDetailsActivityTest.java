/*
 * Both tests start ServiceDetailsActivity the way the app does: they call its static jumpTo and
 * build the activity from the Intent that call started, so the extras are whatever jumpTo puts in.
 * The details come back from 111181 as a one-element array. Loading is asynchronous, so each test
 * polls the main looper until the name view is filled, then reads the other views.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A service opened from the service list loads its details by id and shows name, way and the booking button. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsActivityTest extends BackendTestBase {

    @Test
    public void serviceFromListShowsItsDetails() throws Exception {
        backend.put("111181", "[{\"serviceDictId\":\"s1\",\"serviceDictName\":\"上门护理\",\"serviceDictWay\":\"上门服务\","
                + "\"serviceDictTime\":\"30\",\"serviceDictReservation\":\"1\",\"serviceDictState\":true,\"serviceDicIsDel\":false,"
                + "\"serviceOrderNum\":\"12\",\"eaName\":\"康复中心\",\"serviceDictMoney\":50,\"serviceMoneyMin\":50,"
                + "\"serviceMoneyMax\":50,\"isHaveItems\":\"0\",\"imgUrl\":\"a.png\",\"infoContent\":[],\"couponInfo\":[],\"bestCouponInfo\":[]}]");
        Application app = RuntimeEnvironment.getApplication();
        // The arguments are passed as they stand: 1, the service id s1, and empty strings for the
        // last two. The request body is later checked to carry s1 as serviceDictId.
        ServiceDetailsActivity.jumpTo(app, 1, "s1", "", "");
        Intent started = shadowOf(app).getNextStartedActivity();
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, started).setup().get();
        TextView name = details.findViewById(R.id.tv_serve_name);
        // Polls up to 200 times at 20 ms, about 4 seconds. The sleep lets the network thread
        // answer, and idle() runs the UI callback it posted. If no reply lands, the loop simply
        // ends and the next assertion fails on an empty name.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("上门护理", name.getText().toString());
        assertEquals("上门服务", ((TextView) details.findViewById(R.id.tv_server_way)).getText().toString());
        // The button text is checked for a service whose serviceDictReservation is "1".
        assertEquals("立即预约", ((TextView) details.findViewById(R.id.orderBtn)).getText().toString());
        // Checked as a substring, so any field order or extra fields in the body still pass.
        assertTrue(backend.requests("111181").get(0).body.contains("\"serviceDictId\":\"s1\""));
    }

    @Test
    public void componentCodeWithoutALabelShowsTheServiceWay() throws Exception {
        // This reply adds the component code F002 and leaves out the state, delete flag, order
        // count and price range. The way line must still show serviceDictWay.
        backend.put("111181", "[{\"serviceDictId\":\"s2\",\"serviceDictName\":\"居家护理\",\"serviceDictWay\":\"上门服务\","
                + "\"serviceDictComponent\":\"F002\",\"serviceDictTime\":\"30\",\"serviceDictReservation\":\"1\","
                + "\"eaName\":\"康复中心\",\"serviceDictMoney\":50,\"isHaveItems\":\"0\",\"imgUrl\":\"a.png\",\"infoContent\":[],\"couponInfo\":[],\"bestCouponInfo\":[]}]");
        Application app = RuntimeEnvironment.getApplication();
        ServiceDetailsActivity.jumpTo(app, 1, "s2", "", "");
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = details.findViewById(R.id.tv_serve_name);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("居家护理", name.getText().toString());
        assertEquals("上门服务", ((TextView) details.findViewById(R.id.tv_server_way)).getText().toString());
    }
}
