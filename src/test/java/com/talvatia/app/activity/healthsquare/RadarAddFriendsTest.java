/*
 * Saves a location in preferences and starts the radar screen without showing it. The test then
 * checks that the nearby-user request carries that location and that the reply fills both the list
 * and the radar dots. The backend is started in the test and stopped after the activity is
 * destroyed in the finally block.
 */
package com.talvatia.app.activity.healthsquare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Adding friends by radar: the users near the saved place are listed and dotted; adding one asks for verification. */
@RunWith(RobolectricTestRunner.class)
public class RadarAddFriendsTest {

    @Test
    public void nearbyUsersAreListedAndAddingOneOpensTheVerification() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        // The coordinates are stored before the activity is created, since the request is expected
        // to send exactly these strings as lng and lat.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), Zjm_RadarAddFriendsActivity.KEY_LONGITUDE, "120.15");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), Zjm_RadarAddFriendsActivity.KEY_LATITUDE, "30.28");
        // Two users: one at distance 5, and one at 120.6 with an aliasName.
        backend.put("771013", "{\"listInfo\":[{\"userId\":\"U2\",\"userName\":\"张三\",\"gender\":\"1\",\"distance\":5},"
                + "{\"userId\":\"U3\",\"userName\":\"李四\",\"gender\":\"2\",\"distance\":120.6,\"aliasName\":\"老李\"}]}");
        ActivityController<Zjm_RadarAddFriendsActivity> controller = Robolectric.buildActivity(Zjm_RadarAddFriendsActivity.class)
                .create().start().postCreate(null).resume(); // not made visible: Robolectric would idle on its endless rings
        try {
            Zjm_RadarAddFriendsActivity a = controller.get();
            for (int ring : new int[]{R.id.iv_leida_bg_01, R.id.iv_leida_bg_02, R.id.iv_leida_bg_03,
                    R.id.iv_leida_bg_04, R.id.iv_leida_bg_05, R.id.iv_leida_bg_06}) {
                a.findViewById(ring).clearAnimation(); // endless rings would keep the test looper busy
            }
            ListView list = (ListView) a.findViewById(R.id.lv_search_friend);
            Waits.waitFor(() -> list.getAdapter() != null);
            JSONObject sent = new JSONObject(backend.requests("771013").get(0).body);
            assertEquals("120.15", sent.getString("lng"));
            assertEquals("30.28", sent.getString("lat"));
            // One dot per user is expected inside rl_image, so two.
            assertEquals(2, ((RelativeLayout) a.findViewById(R.id.rl_image)).getChildCount());
            // Once results arrive the searching label is hidden.
            assertEquals(View.GONE, a.findViewById(R.id.tv_searching).getVisibility());

            View near = list.getAdapter().getView(0, null, list);
            // A distance of 5 shows the close-by message instead of a number.
            assertEquals("转头看看，就在眼前哦~", ((TextView) near.findViewById(R.id.tv_distance)).getText().toString());
            View friend = list.getAdapter().getView(1, null, list);
            // 120.6 is shown as 120 metres, cut to a whole number rather than rounded up.
            assertEquals("距离120米", ((TextView) friend.findViewById(R.id.tv_distance)).getText().toString());
            // The second user, who has an aliasName, is shown as already added.
            assertEquals("已添加", ((TextView) friend.findViewById(R.id.btn_add_friend)).getText().toString());

            near.findViewById(R.id.btn_add_friend).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Zjm_VerifyApplyActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("U2", started.getStringExtra("userId"));
            assertEquals(2, started.getIntExtra("type", 0));
        } finally {
            // Tears the activity down first, then the backend, even if an assertion failed.
            controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
