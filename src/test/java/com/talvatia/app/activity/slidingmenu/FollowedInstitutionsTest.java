/*
 * Robolectric test of the follows page's institution tab. Clicking the tab loads
 * AttentionMechanismFragment, which requests only followed institutions. The test finds that
 * fragment's list, waits for the single data row, and lays the row out as a child view. It then
 * clicks the row and checks that the institution detail screen is started. The backend is private
 * to the test and stopped in finally.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.fragment.attention.AttentionMechanismFragment;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My follows, the institution page (AttentionMechanismFragment): only followed institutions asked for (111222), listed, a row opening one. */
@RunWith(RobolectricTestRunner.class)
public class FollowedInstitutionsTest {

    @Test
    public void listsTheFollowedInstitutionsAndOpensOne() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111222", "{\"total\":1,\"rows\":[{\"eaId\":\"e1\",\"eaName\":\"第一医院\",\"distance\":\"-1\"}]}");
            // the location the service tab saved last
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LAT", "39.9");
            Whn_AttentionActivity a = Robolectric.buildActivity(Whn_AttentionActivity.class).setup().get();
            a.findViewById(R.id.attention_ead_linear).performClick();
            // Idling runs the fragment change posted by the tab click, so the request can be sent.
            shadowOf(Looper.getMainLooper()).idle();
            Waits.waitForRequest(backend, "111222");
            // The "attention":"1" field in the body is what limits the list to followed
            // institutions.
            assertTrue(backend.requests("111222").get(0).body.contains("\"attention\":\"1\""));

            ListView list = null;
            // If no AttentionMechanismFragment is attached, list stays null and the wait below
            // fails with a NullPointerException.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof AttentionMechanismFragment) list = f.getView().findViewById(R.id.lv_sever_item);
            }
            // The lambda needs an effectively final variable, so the found list is copied here.
            ListView eads = list;
            // The adapter count includes footers, so they are subtracted to count the single
            // institution row.
            Waits.waitFor(() -> eads.getAdapter().getCount() - eads.getFooterViewsCount() == 1);
            // Without a real layout pass the ListView has no children. populateItems creates them
            // from the adapter so getChildAt(0) works.
            shadowOf(eads).populateItems();
            assertEquals("第一医院", ((TextView) eads.getChildAt(0).findViewById(R.id.name)).getText().toString());
            // The detail screen's class is matched by name suffix only, since the test does not
            // import it.
            eads.performItemClick(eads.getChildAt(0), 0, 0);
            Intent open = shadowOf(a).getNextStartedActivity();
            assertTrue(open.getComponent().getClassName().endsWith("Wyw_Ead_Detail_Activity"));
        } finally {
            backend.stop();
        }
    }
}
