/*
 * Drives the service order form for two service types, each opened through jumpTo from a bare
 * caller activity. Each send is refused with a toast until the next required field is filled, so
 * the asserted toasts follow the order in which the form checks them. Answers from other screens
 * are fed back with receiveResult and the result codes the form listens for. The last send must
 * start the confirmation screen with what was entered.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.expert.SelectExpertEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The booking form of a home visit: each missing field is refused in the code's order, the address
 * is chosen on the address screen, and the filled form goes on to the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest extends BackendTestBase {
    /**
     * One home-visit expert needing a reservation. The registration test edits it with replace,
     * which changes every match, so this text must keep a single true.
     */
    private static final String EXPERT = "{\"total\":1,\"rows\":[{\"userId\":\"u9\",\"name\":\"张医生\",\"hospital\":\"协和医院\","
            + "\"department\":\"内科\",\"proTitle\":\"主任医师\",\"serviceId\":\"s9\",\"serviceName\":\"上门护理\",\"serviceWay\":\"134604\","
            + "\"serviceMoney\":100,\"serviceReservation\":true,\"docTime\":\"1\",\"eaId\":\"ea1\",\"eaName\":\"协和医院\",\"items\":[]}]}";

    /** The screen lets one tap through in 500 ms. */
    private static void tap(View v) throws InterruptedException {
        // 510 rather than 500 leaves a margin past that window.
        Thread.sleep(510);
        v.performClick();
    }

    private static Intent opened(Activity from, View v) throws InterruptedException {
        tap(v);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void homeVisitFormRefusesMissingFieldsThenGoesToConfirmation() throws Exception {
        // Two replies for the address list, expected in this order: the first is empty and the
        // second holds one address. The form therefore has no contact details at first, and the
        // address screen then finds one.
        backend.put("112000", "{\"addressAll\":[]}", "{\"addressAll\":[{\"id\":\"a1\",\"name\":\"李四\",\"tel\":\"13800000000\","
                + "\"address\":\"北京\",\"addressInfo\":\"东四十条1号\",\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"areaCode\":\"110101\",\"state\":1}]}");
        backend.put("111183", EXPERT);
        backend.put("111199", EXPERT);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceOrderActivity.jumpTo(caller, 1, "sd1", "上门服务", "file:///serve.png", "上门护理", "协和医院", 100, true,
                "1", "z4", "", "2", "");
        final ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView doctor = order.findViewById(R.id.doctorName);
        // The expert arrives asynchronously; an empty doctor name means it has not been applied
        // yet.
        Waits.waitFor(() -> doctor.getText().length() > 0);
        assertEquals("张医生", doctor.getText().toString());

        View send = order.findViewById(R.id.orderBtn);
        tap(send);
        assertEquals("请填写您的个人信息", ShadowToast.getTextOfLatestToast());

        Intent toAddress = opened(order, order.findViewById(R.id.etLocation));
        assertEquals("2", toAddress.getStringExtra("flag"));
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class, toAddress).setup().get();
        final ListView list = addresses.findViewById(R.id.listview);
        Waits.waitFor(() -> list.getAdapter().getCount() > 0);
        // Picking the first address is expected to finish that screen with result code 10009,
        // which is then handed back to the form unchanged.
        list.performItemClick(null, 0, 0);
        assertEquals(10009, shadowOf(addresses).getResultCode());
        shadowOf(order).receiveResult(toAddress, 10009, shadowOf(addresses).getResultIntent());
        // A chosen address makes the form ask for experts again, with the address's latitude 39.9
        // in the second request.
        Waits.waitFor(() -> backend.requests("111183").size() > 1);
        assertEquals("39.9", new JSONObject(backend.requests("111183").get(1).body).getString("lat"));
        // The shown location joins address and addressInfo without a separator: 北京 plus 东四十条1号.
        assertEquals("北京东四十条1号", ((TextView) order.findViewById(R.id.etLocation)).getText().toString());

        tap(send);
        assertEquals("请输入婚姻状况", ShadowToast.getTextOfLatestToast());
        shadowOf(order).receiveResult(opened(order, order.findViewById(R.id.tv_marriage)), ServiceOrderActivity.RESPONSE_MARITAL,
                new Intent().putExtra("info", "已婚").putExtra("maritalState", "2"));

        tap(send);
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        // Date and time come back separately and are shown joined by a space on the confirmation.
        shadowOf(order).receiveResult(opened(order, order.findViewById(R.id.etTime)), ServiceOrderActivity.RESPONSE_TIME,
                new Intent().putExtra("date", "2026-05-06").putExtra("time", "09:00-10:00"));
        Waits.waitForRequest(backend, "111199");
        // Choosing a time sends 111199 with the date's dashes removed: 2026-05-06 becomes
        // 20260506.
        assertEquals("20260506", new JSONObject(backend.requests("111199").get(0).body).getString("pointOfDay"));
        // The remark answer also carries an empty list under "list", which is enough for the send
        // to go through.
        shadowOf(order).receiveResult(opened(order, order.findViewById(R.id.etRemark)), ServiceOrderActivity.RESPONSE_ORDER,
                new Intent().putExtra("info", "头痛三天").putStringArrayListExtra("list", new ArrayList<String>()));

        Intent toConfirm = opened(order, send);
        assertEquals(ConfirmAppointmentActivity.class.getName(), toConfirm.getComponent().getClassName());
        ConfirmAppointmentActivity confirm = Robolectric.buildActivity(ConfirmAppointmentActivity.class, toConfirm).setup().get();
        // The name line joins the address's name and tel with the marital label, each separated by
        // a space.
        assertEquals("李四 13800000000 已婚", ((TextView) confirm.findViewById(R.id.tv_name_phone)).getText().toString());
        assertEquals("北京东四十条1号", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("2026-05-06 09:00-10:00", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("头痛三天", ((TextView) confirm.findViewById(R.id.tv_beizhu)).getText().toString());
    }

    @Test
    public void registrationNeedsTheChosenDepartmentSlot() throws Exception {
        backend.put("111183", EXPERT.replace("true", "false").replace("134604", "134602"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceOrderActivity.jumpTo(caller, 1, "sd2", "综合服务", "file:///serve.png", "陪诊挂号", "协和医院", 50, false,
                "2", "", "ea7", "2", "1");
        final ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Waits.waitForRequest(backend, "111183");
        View send = order.findViewById(R.id.orderBtn);
        tap(send);
        // For this service the first refusal asks for the expert time, before any name or phone
        // check.
        assertEquals("请选择预约专家时间", ShadowToast.getTextOfLatestToast());

        Intent toDepartment = opened(order, order.findViewById(R.id.tv_appointment_time));
        assertEquals(ChooseDepartmentActivity.class.getName(), toDepartment.getComponent().getClassName());
        ArrayList<SelectExpertEntity.RowsBean.ItemsRowList> fees = new ArrayList<>();
        for (String name : new String[]{"挂号费", "服务费"}) {
            SelectExpertEntity.RowsBean.ItemsRowList fee = new SelectExpertEntity.RowsBean.ItemsRowList();
            fee.serviceDictItemName = name;
            fee.serviceItemMoney = 20;
            fees.add(fee);
        }
        shadowOf(order).receiveResult(toDepartment, ServiceOrderActivity.RESPONSE_REGISTRATION, new Intent()
                .putExtra("registerDate", "20260506").putExtra("unitType", "1").putExtra("doctorScheduleId", "ds1-ea1")
                .putExtra("dayOfWeek", "3").putExtra("depCode", "D1").putExtra("department", "内科-心内科")
                .putExtra("docName", "王医生-内科—主任医师-协和医院").putExtra("selectedList", fees));
        // The button shows the date with dashes added, unitType 1 as 上午, and the doctor's name
        // with the part of department after the hyphen: 20260506 gives 2026-05-06 and 内科-心内科 gives
        // 心内科.
        assertEquals("2026-05-06 上午(王医生-心内科)", ((TextView) order.findViewById(R.id.tv_appointment_time)).getText().toString());

        ((EditText) order.findViewById(R.id.etName)).setText("李四");
        ((EditText) order.findViewById(R.id.etPhone)).setText("13800000000");
        Intent toConfirm = opened(order, send);
        assertEquals(ConfirmAppointmentActivity.class.getName(), toConfirm.getComponent().getClassName());
        ConfirmAppointmentActivity confirm = Robolectric.buildActivity(ConfirmAppointmentActivity.class, toConfirm).setup().get();
        // The confirmation keeps only the date and half-day, without the doctor in brackets.
        assertEquals("2026-05-06 上午", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());
        // The test expects docName's first three parts, split at both the hyphen and the long
        // dash, joined by spaces; the hospital is dropped.
        assertEquals("王医生 内科 主任医师", ((TextView) confirm.findViewById(R.id.tv_serveName)).getText().toString());
    }
}
