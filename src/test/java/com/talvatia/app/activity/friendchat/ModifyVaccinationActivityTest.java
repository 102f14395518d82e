/*
 * Checks the vaccination edit screen against the backend from BackendTestBase. The 500015 record
 * reply is loaded on open, and saves go out as 500017. An untyped vaccine saves on the confirm
 * button and closes. A typed one saves as soon as a date comes back from the picker and stays
 * open. With no dates at all, nothing is sent.
 */
package com.talvatia.app.activity.friendchat;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyVaccinationActivityTest extends BackendTestBase {


    /** Opened as the second-dose list opens it for a row. */
    private ModifyVaccinationActivity open(String record) throws Exception {
        // The reply is registered before the activity is built, because the load request starts
        // during setup.
        backend.put("500015", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyVaccinationActivity.class)
                .putExtra("vaccine_name", "乙肝疫苗").putExtra("vaccine_type", "").putExtra("dicId", "d3")
                .putExtra("userId", "u9").putExtra("birthDate", "2018-01-01");
        ModifyVaccinationActivity a = Robolectric.buildActivity(ModifyVaccinationActivity.class, intent).setup().get();
        waitForRequest(backend, "500015");
        return a;
    }

    @Test
    public void showsTheDueDateFromTheServerAndSavesTheRecord() throws Exception {
        backend.put("500017", "{\"state\":\"suc\"}");
        // The record supplies the due date that the screen reformats and later sends back.
        ModifyVaccinationActivity a = open("{\"rows\":[{\"istime\":\"2018-03-05\",\"memo\":\"接种后观察30分钟\"}]}");
        assertEquals("2018年03月05日", ((TextView) a.findViewById(R.id.tv_vaccibation_date)).getText().toString());
        assertTrue(backend.requests("500015").get(0).body.contains("d3"));

        // The save must carry the dicId and userId extras and the server's due date.
        a.findViewById(R.id.tv_sure).performClick();
        waitForRequest(backend, "500017");
        String sent = backend.requests("500017").get(0).body;
        assertTrue(sent, sent.contains("\"dicId\":\"d3\"") && sent.contains("\"userId\":\"u9\"") && sent.contains("2018-03-05"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTypedVaccineStaysOpenAfterItsGivenDateIsSaved() throws Exception {
        backend.put("500015", "{\"rows\":[{\"istime\":\"2018-03-05\"}]}");
        backend.put("500017", "{\"state\":\"suc\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyVaccinationActivity.class)
                .putExtra("vaccine_name", "水痘疫苗").putExtra("vaccine_type", "1").putExtra("dicId", "d5")
                .putExtra("userId", "u9").putExtra("birthDate", "2018-01-01");
        ModifyVaccinationActivity a = Robolectric.buildActivity(ModifyVaccinationActivity.class, intent).setup().get();
        waitForRequest(backend, "500015");

        // This row opens a picker activity, and its result, not a button press, triggers the save.
        a.findViewById(R.id.re_vaccibation_date1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("value", "2018-03-06"));
        waitForRequest(backend, "500017");
        String sent = backend.requests("500017").get(0).body;
        // The picked date and the due date from the load go into one request.
        assertTrue(sent, sent.contains("2018-03-06") && sent.contains("2018-03-05"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Unlike the untyped case, a successful save here leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void withNeitherDateNothingIsSent() throws Exception {
        // An empty row leaves both dates blank.
        ModifyVaccinationActivity a = open("{\"rows\":[{}]}");
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("接种日期和应种日期不能都为空", ShadowToast.getTextOfLatestToast());
        // No reply is registered for 500017 here. An empty request list shows the check stopped
        // the save before any network call.
        assertTrue(backend.requests("500017").isEmpty());
    }
}
