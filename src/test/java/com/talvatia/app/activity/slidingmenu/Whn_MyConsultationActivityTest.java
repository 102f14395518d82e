/*
 * Builds Whn_MyConsultationActivity against the backend from BackendTestBase and checks how its
 * two pager pages fill from 660011 replies. Each reply is queued twice because the tests expect
 * two 660011 requests. The tests wait on the request count, then pause 100 ms and idle the main
 * looper once more so the last reply reaches its page.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pages are reached through the pager adapter's instantiateItem at positions 0 and 1, not by
 * swiping.
 */
@RunWith(RobolectricTestRunner.class)
public class Whn_MyConsultationActivityTest extends BackendTestBase {
    /**
     * Row template: String.format fills in QId, the integer QState, commentValue and orderState,
     * and every other field is fixed.
     */
    private static final String ROW = "{\"QId\":\"%s\",\"QType\":\"privateDocConsult\",\"QState\":%d,\"serviceType\":\"1\","
            + "\"commentValue\":\"%s\",\"orderState\":\"%s\",\"startLevel\":\"\",\"createTime\":\"2017-05-01\",\"QContent\":\"q\"}";

    /**
     * Needs the fragment's view to exist already, so it is only called after the activity is set
     * up and the replies are handled.
     */
    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void splitsTheConsultationsIntoOngoingAndComplete() throws Exception {
        // Row a has QState 1, and rows b and c have QState 2. Row b also has a comment value of 5,
        // and row c an orderState of 2. The ongoing page must get one row and the complete page
        // two.
        String rows = "{\"total\":3,\"rows\":[" + String.format(ROW, "a", 1, "", "1") + ","
                + String.format(ROW, "b", 2, "5", "1") + "," + String.format(ROW, "c", 2, "", "2") + "]}";
        backend.put("660011", rows, rows);
        Whn_MyConsultationActivity a = Robolectric.buildActivity(Whn_MyConsultationActivity.class).setup().get();
        // The loop makes up to 100 passes of a 30 ms sleep plus a main-looper idle, and ends once
        // two requests are logged.
        for (int i = 0; i < 100 && backend.requests("660011").size() < 2; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        Fragment ongoing = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Fragment complete = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(1, list(ongoing).getAdapter().getItemCount());
        assertEquals(2, list(complete).getAdapter().getItemCount());
        assertEquals(View.GONE, ongoing.getView().findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheEmptyView() throws Exception {
        // Both queued replies are HTTP errors, so whichever request comes first fails.
        backend.put("660011", FakeBackend.HTTP_ERROR, FakeBackend.HTTP_ERROR);
        Whn_MyConsultationActivity a = Robolectric.buildActivity(Whn_MyConsultationActivity.class).setup().get();
        for (int i = 0; i < 100 && backend.requests("660011").size() < 1; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        Fragment ongoing = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // A failed load must leave the ongoing page's no-data layout visible.
        assertEquals(View.VISIBLE, ongoing.getView().findViewById(R.id.no_data_layout).getVisibility());
    }
}
