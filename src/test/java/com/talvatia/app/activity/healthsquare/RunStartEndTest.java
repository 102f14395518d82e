/*
 * Two screens around a run. The countdown is driven by advancing the main looper's clock, so no
 * real time passes. The end screen is given a track, a kilometre summary and run totals in its
 * intent. One tap is expected to send three uploads to the fake backend before the screen finishes
 * and opens the path screen.
 */
package com.talvatia.app.activity.healthsquare;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.MoveMapBean;
import com.talvatia.app.bean.square.MoveMapKmBean;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The start and end of a movement path: the countdown opens the map; the end screen uploads the run. */
@RunWith(RobolectricTestRunner.class)
public class RunStartEndTest {

    @Test
    public void theCountdownOpensTheMapAfterThreeSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreYouReadyActivity.class).putExtra("state", "2");
        AreYouReadyActivity a = Robolectric.buildActivity(AreYouReadyActivity.class, intent).setup().get();
        TextView num = (TextView) a.findViewById(R.id.areyou_ready_num);
        // 1.1 s of looper time passes one one-second tick, so the number has gone down to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("2", num.getText().toString());
        // Another 2 s brings the total to 3.1 s, past the third tick, so the map is opened and the
        // countdown finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MovePathMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theEndUploadsSummaryTrackAndSportThenOpensThePath() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("211271", "{\"status\":\"suc\",\"infoId\":\"I9\"}");
            // The track upload is keyed by its action path rather than a numeric code.
            backend.put("/manageFrame/sport/sportTrailUpload.action", "{\"status\":\"suc\"}");
            backend.put("111618", "{\"state\":\"suc_addmonitorsport\"}");
            ArrayList<MoveMapBean> points = new ArrayList<>();
            MoveMapBean p = new MoveMapBean();
            p.setLat(30.1);
            p.setLng(120.2);
            points.add(p);
            ArrayList<MoveMapKmBean> summary = new ArrayList<>();
            MoveMapKmBean km = new MoveMapKmBean();
            km.setKilometre(1.2);
            summary.add(km);
            // The intent carries every value the end screen shows or uploads; the distance is
            // passed as text and shown as given.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunEndActivity.class)
                    .putExtra("valuelist", points).putExtra("summary", summary).putExtra("consume", "80")
                    .putExtra("steps", 1500).putExtra("time", 600).putExtra("allDistance", "1.20")
                    .putExtra("spend", "7.2").putExtra("paceStr", "8'20\"").putExtra("pace", "8.33")
                    .putExtra("endTime", "2020-01-02 08:00:00").putExtra("actionId", "A1").putExtra("eaId", "E1");
            RunEndActivity a = Robolectric.buildActivity(RunEndActivity.class, intent).setup().get();
            assertEquals("1.20", ((TextView) a.findViewById(R.id.run_end_distance)).getText().toString());
            a.findViewById(R.id.run_end_btn).performClick();
            // Finishing marks that all uploads have been made, so the requests are read only after
            // it.
            waitFor(a::isFinishing);

            JSONObject run = new JSONObject(backend.requests("211271").get(0).body);
            assertEquals("A1", run.getString("fkValue"));
            // The summary list is sent as a JSON string inside the request, so it is parsed a
            // second time to reach kilometre 1.2.
            assertEquals(1.2, new org.json.JSONArray(run.getString("summary")).getJSONObject(0).getDouble("kilometre"), 1e-9);
            // The track body only needs to contain the point's longitude 120.2.
            assertTrue(backend.requests("/manageFrame/sport/sportTrailUpload.action").get(0).body.contains("120.2"));
            assertEquals(1500, new JSONObject(backend.requests("111618").get(0).body).getJSONObject("sportData").getInt("steps"));
            Intent path = shadowOf(a).getNextStartedActivity();
            assertEquals(MovePathMainActivity.class.getName(), path.getComponent().getClassName());
            // The path screen gets the infoId I9 from the first upload's reply.
            assertEquals("I9", path.getStringExtra("infoId"));
        } finally {
            backend.stop();
        }
    }
}
