/*
 * Walks a booking from an expert's schedule through two screens against stubbed endpoints. The
 * info screen loads the schedule's details and validates the typed patient data, then starts the
 * submit screen, which posts the booking and moves on to the success screen. Each screen is built
 * from the intent the previous one started, so what it shows arrives through those extras.
 */
package com.talvatia.app.activity.mechanism;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A reservation opened from an expert's schedule (typePage 1): load, check the patient, submit. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest extends BackendTestBase {

    @Test
    public void reservationIsCheckedThenSubmitted() throws Exception {
        // This is the details reply for the schedule; its certNo is not what gets submitted,
        // because the typed ID number is sent instead.
        backend.put("660125", "{\"hospitalName\":\"协和医院\",\"department\":\"内科\",\"departmentInfo\":\"心内科\","
                + "\"doctorName\":\"张医生\",\"doctorId\":\"d1\",\"typeName\":\"专家门诊\",\"costMoney\":\"30\",\"certNo\":\"x\"}");
        backend.put("660126", "{\"state\":\"suc\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReservationInfoActivity.class)
                .putExtra("registerDate", "2026年05月06日 星期三").putExtra("unitType", "1")
                .putExtra("doctorScheduleId", "s1").putExtra("typePage", "1");
        final ReservationInfoActivity info = Robolectric.buildActivity(ReservationInfoActivity.class, open).setup().get();
        final TextView hospital = info.findViewById(R.id.tvVisitingHospital);
        // The hospital text stays empty until the details reply is applied, so a non-empty value
        // marks the load as done.
        waitFor(() -> hospital.getText().length() > 0);
        assertEquals("协和医院", hospital.getText().toString());
        assertEquals("内科-心内科", ((TextView) info.findViewById(R.id.tvDepartment)).getText().toString());
        // The outpatient time is the registerDate extra followed by 上午 for unitType 1.
        assertEquals("2026年05月06日 星期三 上午", ((TextView) info.findViewById(R.id.tvOutpatienTime)).getText().toString());
        assertEquals("s1", new JSONObject(backend.requests("660125").get(0).body).getString("doctorScheduleId"));

        ((EditText) info.findViewById(R.id.etDoctorName)).setText("李四");
        ((EditText) info.findViewById(R.id.etPhoneNumber)).setText("12345");
        ((EditText) info.findViewById(R.id.etCard)).setText("11010519491231002X");
        info.findViewById(R.id.btSubmit).performClick();
        // A five-digit phone number is refused with this toast.
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.etPhoneNumber)).setText("13800000000");
        info.findViewById(R.id.btSubmit).performClick();
        Intent confirm = shadowOf(info).getNextStartedActivity();
        assertEquals(ReservationInfoSubmit.class.getName(), confirm.getComponent().getClassName());

        // The submit screen is built from the intent the info screen started, which carries the
        // typed name shown in tvName.
        ReservationInfoSubmit submit = Robolectric.buildActivity(ReservationInfoSubmit.class, confirm).setup().get();
        assertEquals("李四", ((TextView) submit.findViewById(R.id.tvName)).getText().toString());
        submit.findViewById(R.id.btSubmit).performClick();
        // The toast appears once the booking reply arrives, so polling for it waits out the
        // request.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(backend.requests("660126").get(0).body);
        // The extra 2026年05月06日 星期三 is reduced to 20260506, with the weekday dropped.
        assertEquals("20260506", sent.getString("registerDate"));
        assertEquals("1", sent.getString("unitType"));
        assertEquals("11010519491231002X", sent.getString("certNo"));
        assertEquals(ReservationSuccessActivity.class.getName(),
                shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }
}
