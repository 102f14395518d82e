/*
 * Starts Whn_AttentionActivity against a FakeBackend that serves two doctor rows, waits for the
 * list to fill, then checks the request that was sent and that tapping a row opens
 * ExpertIntroduceActivity. The coordinates saved in PrefUtils are expected in the request body, so
 * they are written before the activity is built. The test polls by hand, sleeping and draining the
 * main looper, because the list view and its adapter may appear late.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.activity.slidingmenu.Whn_AttentionActivity;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doctor list (first page of the followed experts, Whn_AttentionActivity): server rows in the list, a row opens the expert. */
@RunWith(RobolectricTestRunner.class)
public class ServiceExpertFragmentTest {

    @Test
    public void listsTheDoctorsAndOpensOne() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660100", "{\"rows\":[{\"userId\":\"d1\",\"docName\":\"王医生\",\"disArray\":[]},{\"userId\":\"d2\",\"docName\":\"李医生\",\"disArray\":[]}]}");
            // the location the service tab saved last
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LAT", "39.9");
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LON", "116.4");
            Whn_AttentionActivity a = Robolectric.buildActivity(Whn_AttentionActivity.class).setup().get();
            ListView list = null;
            // Up to 100 rounds of 50 ms, about five seconds; the list is looked up again each
            // round because it may not exist yet.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list = (ListView) a.findViewById(R.id.lv_sever_item);
                if (list != null && list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2) break;
            }
            // Repeated after the loop so that, if the loop ran out, the failure reports the actual
            // count.
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // The first request for the doctor key must ask for page 1 and carry the saved
            // latitude.
            assertTrue(backend.requests("660100").get(0).body.contains("\"page\":\"1\"") && backend.requests("660100").get(0).body.contains("39.9"));

            // Position getHeaderViewsCount() is the first data row, not a header; null is passed
            // as the view when no child has been laid out yet.
            list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(0) : null, list.getHeaderViewsCount(), 0);
            assertEquals(ExpertIntroduceActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
