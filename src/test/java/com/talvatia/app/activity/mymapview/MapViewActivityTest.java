/*
 * Opens a service order screen for an outpatient booking, then changes its outlet on the map
 * screen. The order screen fills its address from the first outlet in the outlet list reply, and
 * the map screen requests that list again. The outlet picked there comes back through a result
 * that updates the address and the provider name.
 */
package com.talvatia.app.activity.mymapview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthservice.ServiceOrderActivity;
import com.talvatia.app.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An outpatient booking's outlet is changed on the map screen: its outlets are listed and the picked one goes back to the booking. */
@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest extends BackendTestBase {
    /**
     * Template for one outlet, where the format arguments fill eaId, eaName and eaAddressDetail.
     */
    private static final String OUTLET = "{\"eaId\":\"%s\",\"eaName\":\"%s\",\"eaTel\":\"010-1234\",\"latitude\":\"39.9\",\"longitude\":\"116.4\","
            + "\"shopServiceTime\":\"08:00-17:00\",\"eaAddressDetail\":\"%s\",\"distance\":\"1500\"}";

    @Test
    public void pickedOutletGoesBackToTheBooking() throws Exception {
        backend.put("111177", "{\"total\":2,\"rows\":[" + String.format(OUTLET, "ea1", "东城门诊", "东四十条1号") + ","
                + String.format(OUTLET, "ea2", "西城门诊", "西单北大街2号") + "]}");
        backend.put("111183", "{\"total\":1,\"rows\":[{\"userId\":\"u9\",\"name\":\"张医生\",\"hospital\":\"协和医院\",\"department\":\"内科\","
                + "\"proTitle\":\"主任医师\",\"serviceId\":\"s9\",\"serviceName\":\"门诊复查\",\"serviceWay\":\"134601\",\"serviceMoney\":80,"
                + "\"serviceReservation\":true,\"docTime\":\"1\",\"eaId\":\"ea1\",\"eaName\":\"东城门诊\",\"items\":[]}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A stored location is in place before the order screen opens.
        PrefUtils.putString(caller, "Latitude", "39.91");
        PrefUtils.putString(caller, "Longitude", "116.41");
        // jumpTo starts the order screen from caller, and that intent is taken back to build the
        // screen; sd3 is later sent by the map screen as serviceDictId.
        ServiceOrderActivity.jumpTo(caller, 1, "sd3", "门诊服务", "file:///serve.png", "门诊复查", "东城门诊", 80, true,
                "1", "z4", "", "2", "");
        ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView address = order.findViewById(R.id.tv_service_address_name);
        Waits.waitFor(() -> address.getText().length() > 0);
        assertEquals("东四十条1号", address.getText().toString());

        Thread.sleep(510);
        order.findViewById(R.id.rl_service_address).performClick();
        Intent toMap = shadowOf(order).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), toMap.getComponent().getClassName());
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, toMap).setup().get();
        // onMapLoaded is called by hand so the map screen goes on to load its outlets.
        map.onMapLoaded();
        ListView outlets = map.findViewById(R.id.listview);
        Waits.waitFor(() -> outlets.getAdapter().getCount() > 0);
        // The first outlet request was the order screen's, so the map screen's request is the
        // second.
        assertEquals("sd3", new JSONObject(backend.requests("111177").get(1).body).getString("serviceDictId"));
        assertEquals("共2个服务网点", ((TextView) map.findViewById(R.id.tv_servenum)).getText().toString());
        // The click goes to the ll_layout inside the second outlet's row.
        outlets.getAdapter().getView(1, null, outlets).findViewById(R.id.ll_layout).performClick();

        // Picking an outlet sets result code 10008, which is then passed back to the order screen
        // by hand.
        assertEquals(10008, shadowOf(map).getResultCode());
        shadowOf(order).receiveResult(toMap, 10008, shadowOf(map).getResultIntent());
        assertEquals("西单北大街2号", address.getText().toString());
        assertEquals("由西城门诊提供服务", ((TextView) order.findViewById(R.id.tvOrgName)).getText().toString());
    }
}
