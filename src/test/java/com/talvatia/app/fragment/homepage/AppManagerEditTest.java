/*
 * Drives the more-apps screen. A long press on a my-apps tile enters edit mode, where every tile
 * shows a btn_mark that adds or removes an app. Adding is recorded as an addedN boolean in
 * PrefUtils and reaches the home page grid once MainActivity is paused and resumed. Each test
 * first clears the static user_sp field of PrefUtils, so preferences left by an earlier test are
 * not reused. The last test seeds the cache with twenty apps to check that the page scrolls to the
 * other groups.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.homepage.MoreHealthyActivity;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 更多应用: a long press on 我的应用 shows the add/remove marks; adding 腰臀比 puts its tile on the home page, removing takes it off. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerEditTest {

    /**
     * Idles the main looper so the grid lays out its children, then returns the mark of child i
     * after asserting it is shown. Child indices count laid-out views only, so i must fall within
     * the rows on screen.
     */
    private static View mark(GridView grid, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        View mark = grid.getChildAt(i).findViewById(R.id.btn_mark);
        assertTrue(mark.isShown());
        return mark;
    }

    @Test
    public void longPressShowsTheMarksThatAddAndRemoveAnAppOfTheHomePage() throws Exception {
        // This class does not extend BackendTestBase, so this test starts its own backend and
        // stops it in finally even when an assertion fails.
        FakeBackend backend = FakeBackend.start(0);
        try {
            ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
            PrefUtilsData.setUserId("me");
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity a = home.get();
            a.findViewById(R.id.home_app_more).performClick();
            MoreHealthyActivity m = Robolectric.buildActivity(MoreHealthyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GridView mine = m.findViewById(R.id.myGridView);
            GridView tools = m.findViewById(R.id.toolsGridView);
            // Before the long press the marks stay invisible. Tool index 3 is the app whose flag
            // is added30.
            assertEquals(View.INVISIBLE, tools.getChildAt(3).findViewById(R.id.btn_mark).getVisibility());

            // performLongClick returns true only if a listener consumed the press, so this also
            // checks that a long-press handler is set.
            assertTrue(mine.getChildAt(0).performLongClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the lifted tile leaves its place", View.INVISIBLE, mine.getChildAt(0).getVisibility());
            // The up event at (1, 1), inside the first tile, ends the drag so the grid leaves its
            // lifted state before the marks are used.
            mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)); // let go where it was
            mark(tools, 3).performClick(); // 腰臀比
            assertTrue(PrefUtils.getBoolean(m, "added30", false));
            // The home grid picks up the new flag across this pause and resume, which is why its
            // count is read only afterwards.
            home.pause().resume();
            GridView homeApps = a.findViewById(R.id.home_app_grid);
            // Two tiles: the one already on the home page plus the added app at index 1.
            assertEquals(2, homeApps.getCount());
            shadowOf(Looper.getMainLooper()).idle();
            View tile = homeApps.getChildAt(1);
            assertEquals("腰臀比", ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
            homeApps.performItemClick(tile, 1, 1);
            Intent tool = shadowOf(a).getNextStartedActivity();
            assertEquals("com.talvatia.app.activity.healthtools.Cl_HealthToolsActivity", tool.getComponent().getClassName());
            // A click on that tile must open the tools activity with select set to 11.
            assertEquals("11", tool.getStringExtra("select"));

            // The added app is now the second tile of my apps, and its mark removes it again,
            // clearing added30 and taking the tile off the home page.
            mark(mine, 1).performClick();
            assertEquals(false, PrefUtils.getBoolean(m, "added30", true));
            home.pause().resume();
            assertEquals(1, homeApps.getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void addingAMonitoringAppAfterTheHiddenOnesMarksThatApp() throws Exception {
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null);
        MoreHealthyActivity m = Robolectric.buildActivity(MoreHealthyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView mine = m.findViewById(R.id.myGridView);
        GridView monitor = m.findViewById(R.id.monitorGridView);
        assertTrue(mine.getChildAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        View mark = mark(monitor, 13); // 运动 (id 25), after 饮酒 and 吸烟 are left out
        assertEquals("运动", ((TextView) monitor.getChildAt(13).findViewById(R.id.tv_name)).getText().toString());
        mark.performClick();
        assertTrue(PrefUtils.getBoolean(m, "added25", false));
        // The flag for id 23 must stay unset, so the tap at index 13 marked only id 25.
        assertEquals(false, PrefUtils.getBoolean(m, "added23", false));
    }

    @Test
    public void withManyAppsThePageScrollsToTheOtherGroups() throws Exception {
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null);
        List<Jq_GridBean> apps = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Jq_GridBean app = new Jq_GridBean();
            // App ids run from 10 to 29 and names from 应用0 to 应用19, all with one shared icon.
            app.setAppId(10 + i);
            app.setAppName("应用" + i);
            app.setResPic(R.mipmap.activity_icon10);
            apps.add(app);
        }
        // The twenty apps go into the cache that the screen reads my apps from when the
        // first-visit tag is set.
        CacheUtils.setAcDataList(RuntimeEnvironment.getApplication(), apps);
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "my_app_activity_first_tag", 1); // a later visit: 我的应用 from the cache
        MoreHealthyActivity m = Robolectric.buildActivity(MoreHealthyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView mine = m.findViewById(R.id.myGridView);
        assertEquals(20, mine.getChildCount()); // every row of 我的应用 laid out
        // The grid's grandparent is taken to be the page's ScrollView. The cast fails if the
        // layout nests the grid differently.
        ScrollView page = (ScrollView) mine.getParent().getParent();
        page.fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns true only when part of the view is on screen, so after
        // scrolling to the bottom the third group must be visible.
        assertTrue(m.findViewById(R.id.thirdGridView).getGlobalVisibleRect(new Rect()));
    }
}
