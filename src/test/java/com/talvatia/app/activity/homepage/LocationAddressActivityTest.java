/*
 * Starts the more-services screen with a saved area code in preferences and follows its address
 * row into the location screen by a result request. It checks that the screen rebuilds the address
 * from three 111114 replies, and that its area dialog lists entries per level. It also checks that
 * confirming returns the code and address, which the more-services screen then shows.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** Location address, opened from more services: the saved area code is rebuilt into province, city and district; confirming hands it back. */
@RunWith(RobolectricTestRunner.class)
public class LocationAddressActivityTest {

    @Test
    public void rebuildsSavedAreaAndReturnsIt() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111180", FakeBackend.EMPTY_SUCCESS);
            // Three replies, one per request in order, each holding one node; the last node's code
            // equals the saved code.
            backend.put("111114", "{\"dictAreaCacheList\":[{\"nodeCode\":11000000,\"nodeName\":\"北京市\",\"nodeSname\":\"北京\"}]}",
                    "{\"dictAreaCacheList\":[{\"nodeCode\":11010000,\"nodeName\":\"市辖区\",\"nodeSname\":\"市辖区\"}]}",
                    "{\"dictAreaCacheList\":[{\"nodeCode\":11010500,\"nodeName\":\"朝阳区\",\"nodeSname\":\"朝阳\"}]}");
            // The saved area code the address is rebuilt from.
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "Tab_SeverFragment_noCode", "11010500");
            HomeMoreServiceActivity more = Robolectric.buildActivity(HomeMoreServiceActivity.class).setup().get();
            more.findViewById(R.id.rl_adress_layout).performClick();
            ShadowActivity.IntentForResult caller = shadowOf(more).getNextStartedActivityForResult();
            assertEquals(LocationAddressActivity.class.getName(), caller.intent.getComponent().getClassName());

            LocationAddressActivity a = Robolectric.buildActivity(LocationAddressActivity.class, caller.intent).setup().get();
            TextView address = a.findViewById(R.id.tv_adress);
            Waits.waitFor(() -> address.getText().length() > 0);
            // Province and district names are joined with a hyphen, and the city node 市辖区 is left
            // out of the text.
            assertEquals("北京市-朝阳区", address.getText().toString());
            assertEquals(3, backend.requests("111114").size());

            a.findViewById(R.id.rl_adress_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView areas = dialog.findViewById(R.id.listView);
            // The dialog opens on the tv_03 level with two entries; checking tv_01 swaps the list
            // to one entry.
            assertTrue(((RadioButton) dialog.findViewById(R.id.tv_03)).isChecked());
            assertEquals(2, areas.getAdapter().getCount()); // 全城 and 朝阳区
            ((RadioButton) dialog.findViewById(R.id.tv_01)).setChecked(true);
            assertEquals(1, areas.getAdapter().getCount());

            a.findViewById(R.id.btn_team_consult).performClick();
            // Result code 13 carries the saved code as noCode and the joined names as address.
            assertEquals(13, shadowOf(a).getResultCode());
            Intent result = shadowOf(a).getResultIntent();
            assertEquals("11010500", result.getStringExtra("noCode"));
            assertEquals("北京市-朝阳区", result.getStringExtra("address"));

            // After the result is fed back, the more-services screen shows only the district name,
            // and at least two 111180 requests reach the backend.
            shadowOf(more).receiveResult(caller.intent, 13, result);
            assertEquals("朝阳区", ((TextView) more.findViewById(R.id.tv_adress)).getText().toString());
            Waits.waitFor(() -> backend.requests("111180").size() >= 2);
            assertTrue(backend.requests("111180").size() >= 2);
        } finally {
            backend.stop();
        }
    }
}
