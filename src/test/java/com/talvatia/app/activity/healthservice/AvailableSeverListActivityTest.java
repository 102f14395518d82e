/*
 * Exercises the list of services that coupon c1 applies to, using a scripted reply for 111180. It
 * checks the row text, the sort request sent when sorting by price, and the detail screen opened
 * from a row. It also checks that a listed item survives Java serialization.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services a picked-up coupon applies to: listed for the coupon, reordered by price, opened for booking. */
@RunWith(RobolectricTestRunner.class)
public class AvailableSeverListActivityTest extends BackendTestBase {

    /**
     * Returns the body of the most recent 111180 request; it throws if none was sent yet.
     */
    private String last111180() {
        java.util.List<FakeBackend.Request> sent = backend.requests("111180");
        return sent.get(sent.size() - 1).body;
    }

    /** Opens coupon c1's list, which the server fills with one service carrying a coupon. */
    private AvailableSeverListActivity open() throws Exception {
        // One service with a single coupon of couponAmount 10, which the row shows as "云劵10元".
        backend.put("111180", "{\"total\":1,\"rows\":[{\"serviceDictId\":\"sd1\",\"serviceDictName\":\"上门护理\",\"serviceDictWay\":\"上门服务\","
                + "\"serviceDictReservation\":\"1\",\"serviceDictMoney\":100,\"isHaveItems\":\"0\",\"eaName\":\"协和医院\","
                + "\"couponInfo\":[{\"couponEaType\":\"2\",\"couponType\":\"2\",\"couponAmount\":10}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvailableSeverListActivity.class).putExtra("couponId", "c1");
        AvailableSeverListActivity screen = Robolectric.buildActivity(AvailableSeverListActivity.class, intent).setup().get();
        final ListView list = screen.findViewById(R.id.lv_sever_item);
        // Footer views count in getCount, so the test waits for at least one real row.
        Waits.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 0);
        return screen;
    }

    @Test
    public void couponServicesListSortAndOpen() throws Exception {
        AvailableSeverListActivity screen = open();
        final ListView list = screen.findViewById(R.id.lv_sever_item);
        assertEquals("c1", new JSONObject(backend.requests("111180").get(0).body).getString("couponId"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.tv_server_name)).getText().toString());
        assertEquals("云劵10元", ((TextView) row.findViewById(R.id.tv_coupons1)).getText().toString());

        // The price sort control sends a new 111180 request, so the test waits for one that
        // carries sortDictMoney.
        screen.findViewById(R.id.ll_02).performClick();
        Waits.waitFor(() -> last111180().contains("sortDictMoney"));
        JSONObject byPrice = new JSONObject(last111180());
        // The price sort sends sortDictMoney "1" with sortDictType "3" and keeps the couponId from
        // the first request.
        assertEquals("1", byPrice.getString("sortDictMoney"));
        assertEquals("3", byPrice.getString("sortDictType"));
        assertEquals("c1", byPrice.getString("couponId"));

        list.performItemClick(row, 0, 0);
        assertEquals(ServiceDetailsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListedServiceWithCouponsCanBeSerialized() throws Exception {
        AvailableSeverListActivity screen = open();
        final ListView list = screen.findViewById(R.id.lv_sever_item);
        // writeObject throws NotSerializableException if the item or anything it holds, such as
        // its coupon list, cannot be serialized; that throw is the whole check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(list.getAdapter().getItem(0));
    }
}
