/*
 * Launches the temperature page (item 15) against a two-value reply to 111622. It finds the gauge
 * view and the line chart in the view tree and reads their private fields by reflection. The test
 * checks the sent dicCode and userId, the gauge texts built from the newest value, and the order
 * of the trend's points.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The temperature page's chart fragment shows the newest server value on its gauge and the trend in its line chart. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureChartTest extends BackendTestBase {

    /**
     * Searches depth-first, the root first, and returns the first view of the given type; it
     * returns null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the field
     * must be declared there.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void theNewestValueShowsOnTheGaugeAndAllValuesInTheTrend() throws Exception {
        backend.put("111622", "{\"total\":2,\"wtMonitorMap\":["
                + "{\"valueNumber\":\"37.26\",\"measureDay\":\"2018-06-02\",\"dicCode\":\"10002\"},"
                + "{\"valueNumber\":\"36.5\",\"measureDay\":\"2018-06-01\",\"dicCode\":\"10002\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 15, "u1", "小明", "30", 1, "1980-01-01"); // 15: 体温
        Intent opened = shadowOf(home).getNextStartedActivity();
        Zjf_OtherMonitorActivity a = Robolectric.buildActivity(Zjf_OtherMonitorActivity.class, opened).setup().get();

        FanChartView gauge = find(a.getWindow().getDecorView(), FanChartView.class);
        LineChartView trend = find(a.getWindow().getDecorView(), LineChartView.class);
        // The trend's mData list fills only once the reply is handled, so the test polls until it
        // is non-empty.
        for (int i = 0; i < 100 && ((List<?>) field(trend, "mData")).isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject sent = new JSONObject(backend.requests("111622").get(0).body);
        assertEquals("10002", sent.getString("dicCode"));
        assertEquals("u1", sent.getString("userId"));
        // 37.26 is rounded to one decimal and followed by a space and ℃, giving "37.3 ℃".
        assertEquals("37.3 ℃", field(gauge, "mTopText"));
        // The bottom text is the measureDay of the first row, the newest one.
        assertEquals("2018-06-02", field(gauge, "mBottomText"));
        List<?> data = (List<?>) field(trend, "mData");
        assertEquals(2, data.size());
        // The server lists the newest value first, so the trend reverses the order: index 0 is
        // 36.5, from 2018-06-01.
        assertEquals(36.5f, ((LineChartView.Data) data.get(0)).getValue(), 0.001f); // oldest first
    }
}
