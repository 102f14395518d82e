/*
 * Places an order whose 660085 reply has state err_01 and follows the prompt it raises through to
 * the service list. ConfirmAppointmentActivity is opened by jumpTo with a filled booking, and the
 * orderBtn click sends the order. The reply makes the screen start ShowWeChatPromptDialog, whose
 * tip names the limit of 3 and tomorrow's date from TimeUtils. The prompt's button starts
 * ServiceListActivity, which requests 111180 and lists the stored service after any header rows.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.dialog.ShowWeChatPromptDialog;
import com.talvatia.app.activity.homesquare.ServiceListActivity;
import com.talvatia.app.bean.serve.ConfirmAppointmentTransFormBean;
import com.talvatia.app.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A booking refused for the day's cancel limit: the prompt names tomorrow and leads to the other services. */
@RunWith(RobolectricTestRunner.class)
public class CancelLimitTest extends BackendTestBase {

    @Test
    public void cancelLimitPromptLeadsToTheServiceList() throws Exception {
        // err_01 is the order reply that leads to the cancel-limit prompt.
        backend.put("660085", "{\"state\":\"err_01\"}");
        // The confirmation screen also sends 660129, as ConfirmAppointmentTest waits on it, so it
        // gets a reply here too.
        backend.put("660129", "{\"state\":\"suc\",\"totalBeans\":\"500\"}");
        // One service named 健康体检 for the list reached from the prompt.
        backend.put("111180", "{\"total\":1,\"rows\":[{\"serviceDictId\":\"sd2\",\"serviceDictName\":\"健康体检\",\"serviceDictWay\":\"门诊服务\","
                + "\"serviceDictReservation\":\"0\",\"serviceDictMoney\":200,\"isHaveItems\":\"0\",\"eaName\":\"协和医院\",\"couponInfo\":[]}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Positional booking values; the last, 2, matches the payType sent in
        // ConfirmAppointmentTest's offline order.
        ConfirmAppointmentActivity.jumpTo(caller, "u1", "上门护理", "协和医院", 100, "s1", "sd1", "上门服务",
                "头痛", "60", "09:00-10:00", "东四十条1号", "李四", "13800000000", "",
                "张医生", "file:///serve.png", new ArrayList<String>(), "主任医师", "2026-05-06", "", "ea1", "", "", "",
                new ConfirmAppointmentTransFormBean(), "2");
        ConfirmAppointmentActivity confirm = Robolectric.buildActivity(ConfirmAppointmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.orderBtn).performClick();
        // A one-element array lets the lambda store what it polls for, because locals captured by
        // a lambda must be effectively final.
        Intent[] prompt = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the first non-null hit is
        // kept rather than fetched again.
        Waits.waitFor(() -> (prompt[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(ShowWeChatPromptDialog.class.getName(), prompt[0].getComponent().getClassName());

        ShowWeChatPromptDialog dialog = Robolectric.buildActivity(ShowWeChatPromptDialog.class, prompt[0]).setup().get();
        TextView button = dialog.findViewById(R.id.btnPrompt);
        assertEquals("选择其他服务", button.getText().toString());
        // Tomorrow's date is computed the same way as in the screen, so the expectation follows
        // the run date.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString().contains("已达上限（3次），您可于" + TimeUtils.getTomorrowDay()));
        button.performClick();
        Intent toList = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), toList.getComponent().getClassName());

        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class, toList).setup().get();
        Waits.waitForRequest(backend, "111180");
        ListView list = services.findViewById(R.id.lv_sever_item);
        // Positions below the header count are headers, so the first service row sits at that
        // index.
        int first = list.getHeaderViewsCount();
        // Waits until the adapter holds a row past the headers and that row has a name view.
        Waits.waitFor(() -> list.getAdapter().getCount() > first && list.getAdapter().getView(first, null, list).findViewById(R.id.tv_server_name) != null);
        assertEquals("健康体检", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_server_name)).getText().toString());
    }
}
