/*
 * Books a registration-type service, waits for the expert lookup, then opens the two cost notes
 * the form offers. The form-level note is checked as plain text with the web view hidden. After a
 * department slot with fee items is returned, the first fee row's note is checked as a web page
 * built from that slot. Both notes use the same dialog activity, told apart by the intent's type
 * extra.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.dialog.ShowServiceMsgDialog;
import com.talvatia.app.bean.expert.SelectExpertEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A registration booking explains its costs: the fee rule as text, a chosen slot's fee items as the hospital's page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCostNotesTest extends BackendTestBase {

    @Test
    public void costNotesShowTheRuleAndTheSlotsFeePage() throws Exception {
        backend.put("111183", "{\"total\":1,\"rows\":[{\"userId\":\"u9\",\"name\":\"张医生\",\"hospital\":\"协和医院\",\"department\":\"内科\",\"proTitle\":\"主任医师\",\"serviceId\":\"s9\",\"serviceName\":\"陪诊挂号\","
                + "\"serviceWay\":\"134602\",\"serviceMoney\":50,\"serviceReservation\":false,\"docTime\":\"1\",\"eaId\":\"ea7\",\"items\":[]}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceOrderActivity.jumpTo(caller, 1, "sd2", "综合服务", "file:///serve.png", "陪诊挂号", "协和医院", 50, false,
                "2", "", "ea7", "2", "1");
        ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Waits.waitForRequest(backend, "111183");

        // The form drops taps that follow each other within 500 ms, so each click waits a little
        // longer first.
        Thread.sleep(510);
        order.findViewById(R.id.img_sm).performClick();
        ShowServiceMsgDialog rule = Robolectric.buildActivity(ShowServiceMsgDialog.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals(order.getString(R.string.service_cost_state),
                ((TextView) rule.findViewById(R.id.message_content)).getText().toString());
        // The rule note shows text only, so the web view must stay gone.
        assertEquals(View.GONE, rule.findViewById(R.id.wv_notify).getVisibility());

        // Two fee items of 20 each, passed back as the slot's selectedList, become the rows of the
        // service item list.
        ArrayList<SelectExpertEntity.RowsBean.ItemsRowList> fees = new ArrayList<>();
        for (String name : new String[]{"挂号费", "服务费"}) {
            SelectExpertEntity.RowsBean.ItemsRowList fee = new SelectExpertEntity.RowsBean.ItemsRowList();
            fee.serviceDictItemName = name;
            fee.serviceItemMoney = 20;
            fees.add(fee);
        }
        Thread.sleep(510);
        order.findViewById(R.id.tv_appointment_time).performClick();
        // Feeds back the answer of the screen opened by the appointment time tap through
        // receiveResult with RESPONSE_REGISTRATION, so that screen is never built.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), ServiceOrderActivity.RESPONSE_REGISTRATION,
                new Intent().putExtra("registerDate", "20260506").putExtra("unitType", "1").putExtra("doctorScheduleId", "ds1-ea1")
                        .putExtra("dayOfWeek", "3").putExtra("depCode", "D1").putExtra("department", "内科-心内科")
                        .putExtra("docName", "王医生-内科—主任医师-协和医院").putExtra("selectedList", fees));
        ListView items = order.findViewById(R.id.list_service_item);
        // Builds the first fee row from the adapter and taps its note button.
        items.getAdapter().getView(0, null, items).findViewById(R.id.img_sm).performClick();
        Intent pageIntent = shadowOf(order).getNextStartedActivity();
        // type 1 marks the web-page form of the dialog.
        assertEquals(1, pageIntent.getIntExtra("type", 0));
        ShowServiceMsgDialog page = Robolectric.buildActivity(ShowServiceMsgDialog.class, pageIntent).setup().get();
        WebView web = page.findViewById(R.id.wv_notify);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.message_content).getVisibility());
        // The eaId in the URL comes from the slot, not from jumpTo: doctorScheduleId "ds1-ea1"
        // yields ea1, the part after the hyphen, while the form was opened with ea7.
        assertEquals(true, shadowOf(web).getLastLoadedUrl().endsWith("userRegistrationTypeInfoGettips.action?eaId=ea1&ignoreLogin=1"));
    }
}
