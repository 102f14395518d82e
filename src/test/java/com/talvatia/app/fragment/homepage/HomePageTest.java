/*
 * Drives MainActivity's home tab against a FakeBackend that serves four services and one notice,
 * then checks the rendered rows and the activities they start. After the asynchronous load, the
 * test clicks the more-services button and the notice's button. It checks each click through the
 * next started intent on the activity's shadow. The RecyclerView is measured and laid out by hand
 * to 1080 by 1920 so that a holder for position 0 exists when it is looked up.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.homepage.HomeMoreServiceActivity;
import com.talvatia.app.activity.slidingmenu.Whn_MyConsultationActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab of MainActivity: its services (and the more services entry) and its notices from the server, a notice opening its page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void showsServicesAndNoticesAndOpensANotice() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111180", "{\"total\":4,\"rows\":[{\"serviceDictName\":\"体检\"},{\"serviceDictName\":\"护理\"},"
                    + "{\"serviceDictName\":\"康复\"},{\"serviceDictName\":\"陪诊\"}]}");
            backend.put("111179", "{\"total\":1,\"rows\":[{\"type\":\"consult\",\"name\":\"王\",\"lastTime\":\"2017-05-01 10:00:00\",\"count\":\"1\"}]}");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout services = (LinearLayout) a.findViewById(R.id.home_service_ll);
            RecyclerView list = (RecyclerView) a.findViewById(R.id.home_dynamic_list);
            // Uses >= so the wait ends as soon as loading is done; the exact service count is
            // asserted next.
            Waits.waitFor(() -> services.getChildCount() >= 4 && list.getAdapter().getItemCount() >= 2); // the footer alone counts 1
            assertEquals(4, services.getChildCount());
            // The first child is a TextView holding the first server row's name, so row order is
            // kept.
            assertEquals("体检", ((TextView) services.getChildAt(0)).getText().toString());
            a.findViewById(R.id.home_service_more).performClick();
            // getNextStartedActivity takes the intent off the queue, so the later check sees only
            // the notice click.
            assertEquals(HomeMoreServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            // Without a measure and layout pass the RecyclerView binds no holders, and
            // findViewHolderForAdapterPosition would give null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            // This text is not a field of the server row; the adapter produces it for this
            // consult-type row.
            assertEquals("您咨询的问题有回复啦", ((TextView) row.findViewById(R.id.home_page_dynamic_content_txt)).getText().toString());
            row.findViewById(R.id.item_home_page_btn_txt).performClick();
            assertEquals(Whn_MyConsultationActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
