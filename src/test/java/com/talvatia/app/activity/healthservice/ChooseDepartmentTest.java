/*
 * Follows registration from a hospital's departments to the experts of a picked sub-department,
 * using scripted replies for departments (200100), schedule dates (660123) and experts (660124).
 * The first case checks the department rows and that the expert request carries the
 * sub-department's code. The second case picks an expert's morning slot by date and reads the date
 * returned to the caller. The third case recreates the experts screen after its static department
 * is cleared and checks that the request still carries the department.
 */
package com.talvatia.app.activity.healthservice;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.registration.TransFormDataBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Registration at a hospital: its departments, then the experts of the sub-department picked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDepartmentTest extends BackendTestBase {

    @Test
    public void pickedSubDepartmentOpensItsExperts() throws Exception {
        // One department, D1, with one sub-department, D11. The docNum values feed the count
        // label.
        backend.put("200100", "{\"rows\":[{\"depCode\":\"D1\",\"depName\":\"内科\",\"docNum\":\"3\","
                + "\"depSecond\":[{\"depCode\":\"D11\",\"depName\":\"心内科\",\"docNum\":\"2\"}]}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseDepartmentActivity.jumpTo(caller, "ea1", "1", "2");
        ShadowActivity.IntentForResult open = shadowOf(caller).getNextStartedActivityForResult();
        // jumpTo starts the department screen for a result with request code 10000.
        assertEquals(10000, open.requestCode);
        ChooseDepartmentActivity screen = Robolectric.buildActivity(ChooseDepartmentActivity.class, open.intent).setup().get();
        final ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        JSONObject asked = new JSONObject(backend.requests("200100").get(0).body);
        // The department request names the hospital passed to jumpTo as relationEaId.
        assertEquals("ea1", asked.getString("relationEaId"));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("内科", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        // docNum "3" is shown as "(3人)".
        assertEquals("(3人)", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        ListAdapter subs = ((ListView) row.findViewById(R.id.itemGridView)).getAdapter();
        View sub = subs.getView(0, null, list);
        assertEquals("心内科", ((TextView) sub.findViewById(R.id.textview)).getText().toString());
        // Clicking the sub-department's row opens the experts screen for a result.
        sub.findViewById(R.id.ll_item).performClick();

        ShadowActivity.IntentForResult experts = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RegistrationActivity.class.getName(), experts.intent.getComponent().getClassName());
        Robolectric.buildActivity(RegistrationActivity.class, experts.intent).setup().get();
        waitFor(() -> !backend.requests("660124").isEmpty());
        JSONObject sent = new JSONObject(backend.requests("660124").get(0).body);
        // The expert request uses the sub-department's code D11, not the parent's D1.
        assertEquals("D11", sent.getString("depCode"));
        assertEquals("ea1", sent.getString("eaId"));
    }

    @Test
    public void anExpertPickedByDateReturnsTheDateTheOrderReads() throws Exception {
        backend.put("200100", "{\"rows\":[{\"depCode\":\"D1\",\"depName\":\"内科\",\"docNum\":\"3\","
                + "\"depSecond\":[{\"depCode\":\"D11\",\"depName\":\"心内科\",\"docNum\":\"2\"}]}]}");
        // One date with a slot, a date chosen far ahead.
        backend.put("660123", "{\"rows\":[{\"date\":\"2099-05-07\",\"dayOfWeek\":4}]}");
        // The doctor's morning is open (morningFull "0") while the afternoon is full.
        backend.put("660124", "{\"rows\":[{\"userId\":\"doc1\",\"name\":\"张医生\",\"morningFull\":\"0\","
                + "\"afternoonFull\":\"1\",\"doctorSchedualId\":\"s1\",\"eaId\":\"ea1\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseDepartmentActivity.jumpTo(caller, "ea1", "1", "2");
        ChooseDepartmentActivity screen = Robolectric.buildActivity(ChooseDepartmentActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        final ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        ((ListView) row.findViewById(R.id.itemGridView)).getAdapter().getView(0, null, list).findViewById(R.id.ll_item).performClick();
        RegistrationActivity experts = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Switches the experts screen to its by-date list, which is filled from 660123 and 660124.
        experts.findViewById(R.id.doctor_main_date).performClick();
        // the list's load-more footer counts as a row too: wait for the doctor's own row
        waitFor(() -> experts.findViewById(R.id.expert_date_listview) != null && morning(experts) != null);
        morning(experts).performClick();
        // ServiceOrderActivity puts "-" after the year and the month of this value
        assertEquals("20990507", shadowOf(experts).getResultIntent().getStringExtra("registerDate"));
    }

    @Test
    public void theExpertsScreenRecreatedInANewProcessKeepsItsDepartment() throws Exception {
        TransFormDataBean department = new TransFormDataBean();
        department.setDepCode("D11");
        department.setEaid("ea1");
        department.setFirstDepartMentName("内科");
        department.setSecondDepartMentName("心内科");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the experts screen with a department bean instead of going through the department
        // list.
        RegistrationActivity.jumpTo(caller, department);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<RegistrationActivity> first = Robolectric.buildActivity(RegistrationActivity.class, intent).setup();
        waitFor(() -> !backend.requests("660124").isEmpty());
        // Counts the requests so far, so that the request from the recreated screen is the one at
        // index asked.
        int asked = backend.requests("660124").size();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // the system kills the process in the background: the static is gone when the screen comes back
        RegistrationActivity.mDataBean = null;
        // The screen is rebuilt from the saved bundle while the static is null, so the department
        // must come from the saved state or the intent.
        Robolectric.buildActivity(RegistrationActivity.class, intent).setup(saved).get();
        waitFor(() -> backend.requests("660124").size() > asked);
        JSONObject sent = new JSONObject(backend.requests("660124").get(asked).body);
        assertEquals("D11", sent.getString("depCode"));
        assertEquals("ea1", sent.getString("eaId"));
    }

    /**
     * Returns null while the list has no rows, so waitFor keeps polling. Otherwise it builds a
     * fresh view for row 0 and returns its morning slot.
     */
    private static View morning(Activity screen) {
        ListView doctors = screen.findViewById(R.id.expert_date_listview);
        return doctors.getAdapter().getCount() == 0 ? null
                : doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.tv_appoint_moring);
    }
}
