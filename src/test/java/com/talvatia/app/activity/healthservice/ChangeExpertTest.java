/*
 * Opens ServiceOrderActivity by jumpTo, lets it load two experts from 111183 and show the first,
 * then changes the expert through NewSelectActivity. The select screen sends 111183 again with the
 * service dict id and lists only the expert other than the current one. Clicking that row sets
 * result code 10007, which the test hands back to the order screen with receiveResult, and the
 * doctor name changes. 112000 answers with an empty address list.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthdoctorteam.NewSelectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A booking's expert is changed: the other experts are listed without the current one, and the picked one is booked. */
@RunWith(RobolectricTestRunner.class)
public class ChangeExpertTest extends BackendTestBase {
    private static final String ROW = "{\"userId\":\"%s\",\"name\":\"%s\",\"hospital\":\"协和医院\",\"department\":\"内科\",\"proTitle\":\"主任医师\","
            + "\"serviceId\":\"s9\",\"serviceName\":\"上门护理\",\"serviceWay\":\"134604\",\"serviceMoney\":100,\"serviceReservation\":true,"
            + "\"docTime\":\"1\",\"eaId\":\"ea1\",\"eaName\":\"协和医院\",\"hospitalStr\":\"DOC000\",\"disArray\":[],\"items\":[]}";

    @Test
    public void anotherExpertIsPickedForTheBooking() throws Exception {
        backend.put("112000", "{\"addressAll\":[]}");
        // u9 张医生 is first and is the one the order screen shows; u8 李医生 is the one left for the
        // picker.
        backend.put("111183", "{\"total\":2,\"rows\":[" + String.format(ROW, "u9", "张医生") + "," + String.format(ROW, "u8", "李医生") + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceOrderActivity.jumpTo(caller, 1, "sd1", "上门服务", "file:///serve.png", "上门护理", "协和医院", 100, true,
                "1", "z4", "", "2", "");
        ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView doctor = order.findViewById(R.id.doctorName);
        Waits.waitFor(() -> doctor.getText().length() > 0);
        assertEquals("张医生", doctor.getText().toString());

        // Waits 510 ms before the click, as ConfirmAppointmentTest does before its coupon click.
        Thread.sleep(510);
        order.findViewById(R.id.tvOtherServer).performClick();
        Intent toSelect = shadowOf(order).getNextStartedActivity();
        assertEquals(NewSelectActivity.class.getName(), toSelect.getComponent().getClassName());
        NewSelectActivity select = Robolectric.buildActivity(NewSelectActivity.class, toSelect).setup().get();
        ListView list = select.findViewById(R.id.listView);
        Waits.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 0);
        // get(1) is the picker's request; get(0) was the order screen's own load.
        assertEquals("sd1", new JSONObject(backend.requests("111183").get(1).body).getString("serviceDictId"));
        // Two experts came back but only one row is listed, because the current expert is left
        // out.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        list.getAdapter().getView(0, null, list).performClick();

        assertEquals(10007, shadowOf(select).getResultCode());
        // The select screen's result code and intent are handed to the order screen explicitly.
        shadowOf(order).receiveResult(toSelect, 10007, shadowOf(select).getResultIntent());
        assertEquals("李医生", doctor.getText().toString());
    }
}
