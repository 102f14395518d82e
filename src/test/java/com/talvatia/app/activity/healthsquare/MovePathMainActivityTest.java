/*
 * Drives the route screens against canned backend replies keyed by request code.
 * MovePathMainActivity is opened with an infoId and an endTime, its tab fragments are found
 * through the support fragment manager by class-name tag, and MovePathActivity lists the paths.
 * Each test registers its replies with backend.put before building the activity, because requests
 * go out as soon as the activity is set up or a tab is clicked. Replies are handled off the test's
 * flow, so the tests poll with the Waits helpers, or sleep and idle the main looper, until the
 * expected request or view state appears.
 */
package com.talvatia.app.activity.healthsquare;

import static com.talvatia.app.Waits.waitFor;
import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.fragment.healthpath.Tab_A_Path_Fragment;
import com.talvatia.app.fragment.healthpath.Tab_C_Path_Fragment;
import com.talvatia.app.fragment.healthpath.Tab_D_Path_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MovePathMainActivityTest extends BackendTestBase {


    @Test
    public void roadTabListsEachKilometreAndChartTabDrawsTheSpeeds() throws Exception {
        // The trail reply has two points. The second point's speed, 10.0, is the value the chart's
        // second Y entry is checked against.
        backend.put("211274", "{\"trailList\":[{\"lng\":116.1,\"lat\":39.1,\"speed\":8.5,\"kilometre\":0.4},"
                + "{\"lng\":116.2,\"lat\":39.2,\"speed\":10.0,\"kilometre\":1.2}]}");
        backend.put("211273", "{\"sportInfo\":{\"timeLength\":600,\"kilometre\":\"1.25\",\"kacl\":80,\"speed\":9}}");
        // Two summary rows, one full kilometre and a final 0.25 km stretch. The road list must
        // show one row for each entry.
        backend.put("211275", "{\"status\":\"suc\",\"summaryList\":[{\"kilometre\":1,\"totalTimelength\":400,"
                + "\"perkmTimelength\":6,\"timeDiff\":0},{\"kilometre\":0.25,\"totalTimelength\":600,\"perkmTimelength\":7,\"timeDiff\":30}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePathMainActivity.class);
        intent.putExtra("infoId", "p9");
        intent.putExtra("endTime", "2018-06-01 08:30:00");
        MovePathMainActivity a = Robolectric.buildActivity(MovePathMainActivity.class, intent).setup().get();

        // Clicking the second tab brings up the road fragment, which sends the summary request
        // carrying the infoId.
        a.findViewById(R.id.tab_page_2).performClick();
        waitForRequest(backend, "211275");
        assertTrue(backend.requests("211275").get(0).body.contains("p9"));
        Tab_C_Path_Fragment road = (Tab_C_Path_Fragment) a.getSupportFragmentManager()
                .findFragmentByTag(Tab_C_Path_Fragment.class.getName());
        ListView list = (ListView) road.getView().findViewById(R.id.move_path_listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView lastKm = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.id_tab_three_c_tv_0);
        // The row for the trailing partial stretch (kilometre 0.25) is labelled "> 2", not with
        // its own distance.
        assertEquals("> 2", lastKm.getText().toString());

        // Recording the trail request count first lets the loop below notice a new request sent by
        // the chart tab, even if the trail was already requested at startup.
        int asked = backend.requests("211274").size();
        a.findViewById(R.id.tab_page_3).performClick();
        // Polls at most 100 times at 30 ms, about 3 s, idling the main looper each time so
        // messages posted by the reply get delivered.
        for (int i = 0; i < 100 && backend.requests("211274").size() == asked; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Tab_D_Path_Fragment chart = (Tab_D_Path_Fragment) a.getSupportFragmentManager()
                .findFragmentByTag(Tab_D_Path_Fragment.class.getName());
        LineChart speeds = (LineChart) chart.getView().findViewById(R.id.move_path_speed_chart);
        // The chart gets its data only after the trail reply is handled, so this waits the same
        // way until the data is set.
        for (int i = 0; i < 100 && speeds.getData() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, speeds.getData().getDataSets().get(0).getYVals().size());
        assertEquals(10f, speeds.getData().getDataSets().get(0).getYVals().get(1).getVal(), 0.01f);
    }

    @Test
    public void mapTabDrawsATrailWhoseCoordinatesComeAsWholeNumbers() throws Exception {
        // The coordinates come as JSON integers (116, 39, 40) and must still be read as doubles.
        backend.put("211274", "{\"trailList\":[{\"lng\":116,\"lat\":39,\"speed\":8.5,\"kilometre\":0.4},"
                + "{\"lng\":116.2,\"lat\":40,\"speed\":10.0,\"kilometre\":1.2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePathMainActivity.class);
        intent.putExtra("infoId", "p9");
        intent.putExtra("endTime", "2018-06-01 08:30:00");
        MovePathMainActivity a = Robolectric.buildActivity(MovePathMainActivity.class, intent).setup().get();
        waitForRequest(backend, "211274");
        Tab_A_Path_Fragment map = (Tab_A_Path_Fragment) a.getSupportFragmentManager()
                .findFragmentByTag(Tab_A_Path_Fragment.class.getName());
        // The fragment's trail points are read through reflection from its private "points" field.
        java.lang.reflect.Field field = Tab_A_Path_Fragment.class.getDeclaredField("points");
        field.setAccessible(true);
        java.util.List<LatLng> points = (java.util.List<LatLng>) field.get(map);
        // Points are added when the trail reply is handled, so this waits until both are present
        // before the exact values are checked.
        waitFor(() -> points.size() >= 2);
        assertEquals(2, points.size());
        assertEquals(39.0, points.get(0).latitude, 1e-9);
        assertEquals(116.0, points.get(0).longitude, 1e-9);
        assertEquals(40.0, points.get(1).latitude, 1e-9);
    }

    @Test
    public void aMapReplyAfterTheUserLeftIsDropped() throws Exception {
        // No endTime extra and no backend reply are set up. The trail reply is injected by hand
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePathMainActivity.class).putExtra("infoId", "p9");
        ActivityController<MovePathMainActivity> c = Robolectric.buildActivity(MovePathMainActivity.class, intent).setup();
        Tab_A_Path_Fragment map = (Tab_A_Path_Fragment) c.get().getSupportFragmentManager()
                .findFragmentByTag(Tab_A_Path_Fragment.class.getName());
        // The handler is taken from the fragment before the activity is destroyed, so a message
        // can still be sent to it afterwards.
        java.lang.reflect.Field field = Tab_A_Path_Fragment.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        c.pause().stop().destroy();
        // the route reply comes in after the screen was closed
        ((Handler) field.get(map)).obtainMessage(0, "{\"trailList\":[{\"lng\":116.1,\"lat\":39.1,\"speed\":8,\"kilometre\":0.4}]}")
                .sendToTarget();
        // Idling delivers the late message. The test has no assertion and passes as long as
        // handling the message after destroy throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theActivitysPathsAreListedAndOpenTheirPath() throws Exception {
        backend.put("211276", "{\"sportInfoList\":[{\"infoId\":\"p9\",\"fkValue\":\"A1\",\"createTime\":\"2018-06-01T08:00:00\","
                + "\"endTime\":\"2018-06-01T08:30:00\",\"kilometre\":3.2,\"timeLength\":1800,\"pace\":\"9'22\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePathActivity.class).putExtra("actionId", "A1");
        MovePathActivity a = Robolectric.buildActivity(MovePathActivity.class, intent).setup().get();
        waitForRequest(backend, "211276");
        // The list request sends the actionId extra under the key fkValue.
        assertEquals("A1", new org.json.JSONObject(backend.requests("211276").get(0).body).getString("fkValue"));
        ListView list = (ListView) a.findViewById(R.id.move_path_list_listview);
        // Data rows come after any header views, so the first path is at position
        // getHeaderViewsCount().
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("3.2", ((TextView) row.findViewById(R.id.item_move_path_distance)).getText().toString());
        assertEquals("2018-06-01", ((TextView) row.findViewById(R.id.item_move_path_day)).getText().toString());
        row.performClick();
        Intent path = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovePathMainActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("p9", path.getStringExtra("infoId"));
        // The endTime passed on is the reply's endTime with the "T" replaced by a space.
        assertEquals("2018-06-01 08:30:00", path.getStringExtra("endTime"));
    }
}
