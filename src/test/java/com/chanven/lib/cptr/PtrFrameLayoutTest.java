package com.chanven.lib.cptr;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {
    private final int[] refreshes = {0};
    private final int[] loads = {0};

    private PtrClassicFrameLayout frameWithList() {
        PtrClassicFrameLayout frame = new PtrClassicFrameLayout(RuntimeEnvironment.getApplication());
        frame.addView(new ListView(RuntimeEnvironment.getApplication()));
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes[0]++;
            }
        });
        frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loads[0]++;
            }
        });
        return frame;
    }

    @Test
    public void refreshCallsHandlerOnceUntilComplete() {
        PtrClassicFrameLayout frame = frameWithList();
        frame.autoRefresh(true);
        frame.autoRefresh(true);
        assertEquals(1, refreshes[0]);
        assertTrue(frame.isRefreshing());
        frame.refreshComplete();
        frame.autoRefresh(true);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void loadMoreCallsListenerUntilNoMore() {
        PtrClassicFrameLayout frame = frameWithList();
        assertFalse(frame.triggerLoadMore());
        frame.setLoadMoreEnable(true);
        assertTrue(frame.triggerLoadMore());
        assertFalse(frame.triggerLoadMore());
        frame.loadMoreComplete(false);
        assertFalse(frame.triggerLoadMore());
        assertEquals(1, loads[0]);
    }
}
