/*
 * Checks under Robolectric that MainActivity's home page, holding six cached apps, four services
 * and two notices, is taller than its scrolling container, and that scrolling to the bottom shows
 * the last notice in full. A FakeBackend serves canned JSON under two request keys, and the app
 * list goes into CacheUtils before the activity is built. The test waits for the asynchronous
 * answers and drains the main looper so layout settles. Only then does it compare heights and
 * visible rectangles. The backend is stopped in finally, so a failed assertion does not leave it
 * running.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home page with six saved apps scrolls, and its services and notices get their room. */
@RunWith(RobolectricTestRunner.class)
public class HomePageScrollTest {

    @Test
    public void withSixAppsEveryPartIsReachableByScrolling() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            List<Jq_GridBean> apps = new ArrayList<>();
            // Six apps with ids 27 to 32; the grid's child count is checked against six below.
            for (int i = 0; i < 6; i++) {
                Jq_GridBean app = new Jq_GridBean();
                app.setAppId(i + 27);
                app.setAppName("工具" + i);
                app.setResPic(R.mipmap.activity_icon0);
                apps.add(app);
            }
            // Stored before buildActivity so the home page finds the list on its first load.
            CacheUtils.setAcDataList(RuntimeEnvironment.getApplication(), apps);
            backend.put("111180", "{\"total\":4,\"rows\":[{\"serviceDictName\":\"体检\"},{\"serviceDictName\":\"护理\"},"
                    + "{\"serviceDictName\":\"康复\"},{\"serviceDictName\":\"陪诊\"}]}");
            // Two notice rows; the wait below expects the feed adapter to report three items,
            // these two plus one extra item.
            backend.put("111179", "{\"total\":2,\"rows\":[{\"type\":\"consult\",\"name\":\"王\",\"lastTime\":\"2017-05-01 10:00:00\",\"count\":\"1\"},"
                    + "{\"type\":\"coupon\",\"name\":\"王\",\"lastTime\":\"2017-05-02 10:00:00\",\"count\":\"1\"}]}");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout services = a.findViewById(R.id.home_service_ll);
            RecyclerView feed = a.findViewById(R.id.home_dynamic_list);
            // Sizes are meaningless until both server answers have been applied, so the test polls
            // for the service children and feed items first.
            Waits.waitFor(() -> services.getChildCount() == 4 && feed.getAdapter().getItemCount() == 3);
            // Runs queued main-thread work, such as layout passes and posted runnables, so the
            // views have their final heights.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(6, ((GridView) a.findViewById(R.id.home_app_grid)).getChildCount());

            // The scrolling container is taken as the feed's grandparent, so this cast relies on
            // the feed sitting exactly two levels below the NestedScrollView.
            NestedScrollView page = (NestedScrollView) feed.getParent().getParent();
            // Content taller than the viewport means the page really scrolls; otherwise the bottom
            // check would prove nothing.
            assertTrue(page.getChildAt(0).getHeight() > page.getHeight());
            assertTrue(services.getHeight() > 0 && feed.getHeight() > 0);
            // Adapter position 1 is the second and last notice row, fetched while its holder is
            // bound.
            View last = feed.findViewHolderForAdapterPosition(1).itemView;
            page.fullScroll(View.FOCUS_DOWN);
            // Lets the scroll and any posted work finish before anything is measured.
            shadowOf(Looper.getMainLooper()).idle();
            Rect shown = new Rect();
            // getGlobalVisibleRect is true only if part of the view is on screen, and an equal
            // height means no part is clipped.
            assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight() && shown.height() > 0);
        } finally {
            backend.stop();
        }
    }
}
