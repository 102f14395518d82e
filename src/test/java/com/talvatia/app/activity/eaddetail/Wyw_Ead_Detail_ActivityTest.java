/*
 * Tests Wyw_Ead_Detail_Activity opened through jumpToEx, with backend replies supplied by
 * BackendTestBase. A registering hospital shows a reservation entry that leads to
 * ChooseDepartmentActivity. A failed service page must be requested again on the next load more.
 */
package com.talvatia.app.activity.eaddetail;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ChooseDepartmentActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An institution opened from the service institution list (type "2") that takes reservations. */
@RunWith(RobolectricTestRunner.class)
public class Wyw_Ead_Detail_ActivityTest extends BackendTestBase {

    @Test
    public void aRegisteringHospitalOffersReservationByDepartment() throws Exception {
        PrefUtilsData.setIsLogin(true);
        backend.put("111176", "{\"shopName\":\"协和医院\",\"registerHospital\":\"1\"}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpToEx is called from a plain activity and the intent it starts is replayed, so the
        // detail screen gets exactly the extras jumpToEx sets.
        Wyw_Ead_Detail_Activity.jumpToEx(list, "ea1", "2");
        Intent open = shadowOf(list).getNextStartedActivity();
        Wyw_Ead_Detail_Activity a = Robolectric.buildActivity(Wyw_Ead_Detail_Activity.class, open).setup().get();
        TextView name = a.findViewById(R.id.tv_shop_name);
        // The shop name comes from the "111176" reply, so once it shows, the reply has been
        // applied, including registerHospital "1".
        waitFor(() -> name.getText().length() > 0);
        View register = a.findViewById(R.id.tv_ead_register);
        assertEquals(View.VISIBLE, register.getVisibility());

        register.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseDepartmentActivity.class.getName(), next.getComponent().getClassName());
        // The institution id given to jumpToEx is passed on as relationEaId.
        assertEquals("ea1", next.getStringExtra("relationEaId"));
        assertEquals("2", next.getStringExtra("jumpType")); // 预约: ExpertDateFragment opens ReservationInfoActivity
    }

    @Test
    public void aFailedServicePageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"serviceDictId\":\"sd").append(i)
                    .append("\",\"serviceDictName\":\"上门护理\",\"serviceDictMoney\":100,\"isHaveItems\":\"0\",\"couponInfo\":[]}");
        }
        // Three replies in turn: page 1 with 20 of 40 rows, then an HTTP error, then an empty
        // page.
        backend.put("111180", "{\"total\":40,\"rows\":[" + rows + "]}", FakeBackend.HTTP_ERROR, "{\"total\":40,\"rows\":[]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Wyw_Ead_Detail_Activity.jumpToEx(list, "ea1", "2");
        Wyw_Ead_Detail_Activity a = Robolectric.buildActivity(Wyw_Ead_Detail_Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        PtrFrameLayout frame = a.findViewById(R.id.list_view_frame);
        // Waits for page 1, which leaves 20 of 40 rows still to load.
        waitFor(frame::isLoadMoreEnable);
        // Asks for page 2, which receives the error reply.
        assertTrue(frame.triggerLoadMore());
        waitFor(frame::triggerLoadMore); // the failed page 2 is let go
        waitFor(() -> backend.requests("111180").size() == 3);
        // The third request must ask for page 2 again, which shows the failed load did not advance
        // the page counter.
        assertTrue(backend.requests("111180").get(2).body.contains("\"page\":\"2\""));
    }
}
