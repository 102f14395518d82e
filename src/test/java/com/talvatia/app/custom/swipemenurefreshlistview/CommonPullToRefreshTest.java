/*
 * Puts a CommonPullToRefresh around a ListView with a two-item adapter. It counts calls to the
 * refresh handler in calls[0] and to the load-more listener in calls[1]. The test starts and
 * completes a refresh, then clicks the footer row that load-more adds to trigger one page load.
 * Finally it checks that no further load can be triggered after loadMoreComplete(false).
 */
package com.talvatia.app.custom.swipemenurefreshlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonPullToRefreshTest {

    @Test
    public void refreshAndNextPageReachTheScreensHandlers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonPullToRefresh ptr = new CommonPullToRefresh(activity);
        ListView list = new ListView(activity);
        ptr.addView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // An array lets the handler and the lambda change the counts the test checks.
        final int[] calls = new int[2];
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls[0]++;
            }
        });
        ptr.setOnLoadMoreListener(() -> calls[1]++);
        // The footer, listener and enable flag are all set before any load is triggered.
        ptr.setFooterView(new ServeListLoadMoreViewFooter());
        ptr.setLoadMoreEnable(true);

        // onRefreshBegin runs before autoRefresh returns, since the count is checked on the next
        // line.
        ptr.autoRefresh(true);
        assertEquals(1, calls[0]);
        assertTrue(ptr.isRefreshing());
        ptr.refreshComplete();

        // Position 2 comes after the rows "a" and "b", so this is the footer view the component
        // appended.
        View footer = list.getAdapter().getView(2, null, list);
        footer.performClick();
        assertEquals(1, calls[1]);
        // Passing false ends loading with no more pages, so triggerLoadMore returns false and the
        // count stays at 1.
        ptr.loadMoreComplete(false);
        assertFalse(ptr.triggerLoadMore());
        assertEquals(1, calls[1]);
    }
}
