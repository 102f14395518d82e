/*
 * Exercises the sport screen's history. openSport launches it through AppUtils.gotoAcitivity with
 * app number 25, and historyOfOneDay finds the history fragment's list and waits until it shows
 * one day. Tapping a step record posts its sportinfoId to 111621 and starts the landscape chart
 * with the hourly answer, whose step total and calories the chart shows. The adapter test feeds a
 * parsed bean straight in, without the backend.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.adapter.monitor.Zjf_SportAdapter;
import com.talvatia.app.bean.health.Zjf_sport_bean;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorHistoryFragment;
import com.talvatia.app.utils.AppUtils;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A step record in the sport history asks for its hourly steps and opens them in the landscape chart. */
@RunWith(RobolectricTestRunner.class)
public class SportHistoryStepsTest extends BackendTestBase {

    /** Opens the sport screen as the monitor list does (app 25, 运动). */
    private static Zjf_SportActivity openSport() {
        // A plain caller launches the intent; that intent is read back and builds the sport
        // screen, so it gets the same extras the monitor list passes.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 25, "u1", "小明", "30", 1, "1980-01-01");
        return Robolectric.buildActivity(Zjf_SportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The sport screen's history list, once it shows its one day. */
    private static ListView historyOfOneDay(Zjf_SportActivity sport) throws Exception {
        // The last Cl_HealthMonitorHistoryFragment found supplies the list. The copy into history
        // is effectively final, which lets the lambda below use it.
        ListView list = null;
        for (Fragment f : sport.getSupportFragmentManager().getFragments())
            if (f instanceof Cl_HealthMonitorHistoryFragment) list = (ListView) f.getView().findViewById(R.id.historyListView);
        ListView history = list;
        // Exactly one row besides the footer means the day has loaded.
        Waits.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() - history.getFooterViewsCount() == 1);
        return history;
    }

    @Test
    public void aStepRecordOpensItsHourlyStepsAndCalories() throws Exception {
        // One answer for all the page's history requests (body record, latest sport, sport list with childList).
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"20.8;170;60\",\"dicCode\":\"10770\",\"dicUnit\":\"\","
                + "\"goalValue\":\"\",\"infoId\":\"i1\",\"dicName\":\"运动\",\"sourceName\":\"计步\",\"sportName\":\"计步\",\"measureTime\":\"2018-06-01\","
                + "\"readonly\":2,\"hasPower\":\"1\",\"childList\":[{\"sourceId\":\"6\",\"sourceName\":\"计步\",\"sportinfoId\":\"s1\","
                + "\"measureTime\":\"2018-06-01T23:59:00\",\"sportKcal\":\"120\",\"minuteSum\":\"1800\",\"distance\":\"2.5\"}]}]}");
        // slow holds 24 hourly counts; 100 + 200 + 50 gives the 350 steps the chart must show,
        // with fast at 0.
        backend.put("111621", "[{\"fast\":\"0\",\"slow\":\"0,0,0,0,0,0,0,100,200,50,0,0,0,0,0,0,0,0,0,0,0,0,0,0\"}]");
        Zjf_SportActivity sport = openSport();
        ListView history = historyOfOneDay(sport);
        // Drops activities started during setup, so the next-started checks see only the chart.
        shadowOf(sport).clearNextStartedActivities();

        // ll_content holds one child per childList entry; child 0 is the step record s1.
        ViewGroup day = (ViewGroup) history.getAdapter().getView(0, null, history).findViewById(R.id.ll_content);
        day.getChildAt(0).performClick();
        // The chart starts only after the 111621 answer arrives, so the test waits for a started
        // activity before reading that request.
        Waits.waitFor(() -> shadowOf(sport).peekNextStartedActivity() != null);
        assertEquals("s1", new JSONObject(backend.requests("111621").get(0).body).getString("sportId"));
        Intent open = shadowOf(sport).getNextStartedActivity();
        assertEquals(Ly_HealthMonitorRunLandscapeActivity.class.getName(), open.getComponent().getClassName());
        Activity chart = Robolectric.buildActivity(Ly_HealthMonitorRunLandscapeActivity.class, open).setup().get();
        // 350 is the sum of the slow hours and 120 the child record's sportKcal.
        assertEquals("350步", ((TextView) chart.findViewById(R.id.vl_steps)).getText().toString());
        assertEquals("120Kcal", ((TextView) chart.findViewById(R.id.vl_Completion)).getText().toString());
    }

    @Test
    public void aManualRecordWithoutMinutesIsStillListed() {
        // minuteSum is an empty string; the row must still be built and show sportName.
        Zjf_sport_bean bean = new Gson().fromJson("{\"total\":1,\"rows\":[{\"measureTime\":\"2018-06-01\",\"childList\":[{\"sourceId\":\"3\","
                + "\"sourceName\":\"手动输入\",\"sportName\":\"跑步\",\"measureTime\":\"2018-06-01T08:30:00\",\"sportKcal\":\"120\",\"minuteSum\":\"\"}]}]}",
                Zjf_sport_bean.class);
        Zjf_SportAdapter adapter = new Zjf_SportAdapter(RuntimeEnvironment.getApplication());
        adapter.updateList(bean);
        // A new FrameLayout is the parent getView inflates against.
        ViewGroup day = (ViewGroup) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.ll_content);
        assertEquals("跑步", ((TextView) day.getChildAt(0).findViewById(R.id.tv_data_type)).getText().toString());
    }

    @Test
    public void tappingASportHistoryRowKeepsTheScreenOpen() throws Exception {
        // childList is empty, so the day row has no sport children to tap.
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"20.8;170;60\",\"dicCode\":\"10770\",\"dicUnit\":\"\",\"goalValue\":\"\","
                + "\"infoId\":\"i1\",\"dicName\":\"运动\",\"measureTime\":\"2018-06-01\",\"readonly\":2,\"hasPower\":\"1\",\"childList\":[]}]}");
        Zjf_SportActivity sport = openSport();
        ListView history = historyOfOneDay(sport);

        // Tapping the day row itself must leave the sport screen open.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertFalse(sport.isFinishing());
    }
}
