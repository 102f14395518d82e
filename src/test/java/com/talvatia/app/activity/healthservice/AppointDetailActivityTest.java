/*
 * Tests the expert schedule screen. openWithAFreeMorning stubs the expert answer (660101) and one
 * schedule day (660122) with a free morning and a full afternoon. It starts the screen through
 * jumpTo from a plain caller and waits for the schedule request. The tests check the header texts,
 * picking the morning and handing the booking back as a result, and how a reload with another
 * answer treats an earlier pick and a reused row view.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.registration.TransFormDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An expert's schedule, opened from the registration list: a half-day is picked and handed back to the booking. */
@RunWith(RobolectricTestRunner.class)
public class AppointDetailActivityTest extends BackendTestBase {

    /** The schedule opened from the registration list, its one day with a free morning and a full afternoon. */
    private AppointDetailActivity openWithAFreeMorning() throws Exception {
        // serviceScore 97.6 is shown rounded as 98%; only the first entry of department goes into
        // the skill line.
        backend.put("660101", "{\"name\":\"王医生\",\"department\":\"内科,外科\",\"proTitle\":\"主任医师\",\"hospital\":\"协和医院\","
                + "\"distance\":\"-1\",\"userCount\":5,\"serviceScore\":\"97.6\"}");
        // morningFull 0 and afternoonFull 1 make the morning bookable and the afternoon full.
        backend.put("660122", "{\"rows\":[{\"registerDate\":\"2026-05-06\",\"morningFull\":\"0\",\"afternoonFull\":\"1\","
                + "\"doctorSchedualId\":\"ds1\",\"eaId\":\"ea1\",\"dayOfWeek\":3,\"morningCostMoney\":20,\"morningHospitalServiceMoney\":30}]}");
        TransFormDataBean form = new TransFormDataBean();
        // The two department names make the header's 内科-心内科 and the department handed back.
        form.setmJumpType("1");
        form.setFirstDepartMentName("内科");
        form.setSecondDepartMentName("心内科");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppointDetailActivity.jumpTo(caller, "u9", "ea1", "3", "1", form);
        AppointDetailActivity screen = Robolectric.buildActivity(AppointDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Returns only once the schedule has been requested, so the rows can be read from the
        // adapter.
        Waits.waitForRequest(backend, "660122");
        return screen;
    }

    @Test
    public void pickedMorningGoesBackWithItsFees() throws Exception {
        AppointDetailActivity screen = openWithAFreeMorning();
        assertEquals("内科-心内科 (3人)", ((TextView) screen.findViewById(R.id.tv_department_txt)).getText().toString());
        assertEquals("内科—主任医师", ((TextView) screen.findViewById(R.id.expert_skill)).getText().toString());
        assertEquals("98%好评", ((TextView) screen.findViewById(R.id.expert_score1)).getText().toString());

        // Booking with nothing picked is refused with a toast and the screen stays open.
        screen.findViewById(R.id.tv_appoint_btn).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        ListView list = screen.findViewById(R.id.expert_listview);
        // The day row sits at adapter position 1.
        View row = list.getAdapter().getView(1, null, list);
        TextView morning = row.findViewById(R.id.tv_appoint_morning);
        assertEquals("预约上午", morning.getText().toString());
        assertEquals("下午约满", ((TextView) row.findViewById(R.id.tv_appoint_afternoon)).getText().toString());
        morning.performClick();
        screen.findViewById(R.id.tv_appoint_btn).performClick();

        // doctorScheduleId joins doctorSchedualId and eaId with a dash; docName joins name, skill
        // line and hospital.
        assertEquals(10004, shadowOf(screen).getResultCode());
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals("1", back.getStringExtra("unitType"));
        assertEquals("ds1-ea1", back.getStringExtra("doctorScheduleId"));
        assertEquals("内科-心内科", back.getStringExtra("department"));
        assertEquals("王医生-内科—主任医师-协和医院", back.getStringExtra("docName"));
        assertEquals(2, ((java.util.List<?>) back.getSerializableExtra("selectedList")).size());
    }

    @Test
    public void aPickedSlotGoneAfterAReloadAsksForANewPick() throws Exception {
        AppointDetailActivity screen = openWithAFreeMorning();
        ListView list = screen.findViewById(R.id.expert_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_appoint_morning).performClick();

        backend.put("660122", "{\"rows\":[]}"); // the slot is gone when the list loads again
        // loadMore requests 660122 again and gets the empty answer; the earlier pick no longer
        // counts, so booking asks for a time again.
        screen.loadMore();
        Waits.waitForRequests(backend, "660122", 2);
        screen.findViewById(R.id.tv_appoint_btn).performClick();

        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDayLoadedAfterAnEmptyScheduleDrawsOnTheEmptyRow() throws Exception {
        AppointDetailActivity screen = openWithAFreeMorning();
        ListView list = screen.findViewById(R.id.expert_listview);
        backend.put("660122", "{\"rows\":[]}");
        screen.loadMore();
        Waits.waitForRequests(backend, "660122", 2);
        // A row view taken while the list is empty is passed back as convertView after a day
        // loads; the adapter must rebind it as a day row.
        View empty = list.getAdapter().getView(1, null, list);

        backend.put("660122", "{\"rows\":[{\"registerDate\":\"2026-05-06\",\"morningFull\":\"0\",\"afternoonFull\":\"1\","
                + "\"doctorSchedualId\":\"ds1\",\"eaId\":\"ea1\",\"dayOfWeek\":3}]}");
        screen.loadMore();
        Waits.waitForRequests(backend, "660122", 3);
        View row = list.getAdapter().getView(1, empty, list);
        assertEquals("预约上午", ((TextView) row.findViewById(R.id.tv_appoint_morning)).getText().toString());
    }
}
