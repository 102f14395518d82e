/*
 * Robolectric tests of two custom views: the tab selections a NavigationTabStrip reports after a
 * touch and two programmatic selections, and how a FeatureCoverFlow of twelve text items wraps
 * out-of-range positions round to an item.
 */
package com.talvatia.app.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.talvatia.app.view.coverflow.components.ui.containers.FeatureCoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabStripAndCoverFlowTest {

    @Test
    public void tabStripReportsATouchedTabOnceAndAForcedOneAgain() {
        NavigationTabStrip strip = new NavigationTabStrip(RuntimeEnvironment.getApplication());
        // Gives the strip its 400-pixel width; a view that is never laid out has zero size.
        strip.layout(0, 0, 400, 50);
        final List<String> selected = new ArrayList<>();
        strip.setTitles("服务介绍", "服务流程");
        // This selection is made before the listener is set, so it is never recorded.
        strip.setTabIndex(0, true);
        strip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                selected.add(index + title);
            }
        });
        long now = SystemClock.uptimeMillis();
        // x = 300 lies in the right half of the 400-pixel strip, which the test expects to be tab
        // 1 of the two titles.
        strip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 20, 0));
        strip.setTabIndex(1, false);
        strip.setTabIndex(1, true);
        // Of the three selections of tab 1 above, exactly two reports are expected, each the index
        // followed by the title.
        assertEquals("[1服务流程, 1服务流程]", selected.toString());
    }

    /**
     * Measures and lays out at exactly 600 by 300, since a view made in code has no parent to do
     * so.
     */
    private static void lay(FeatureCoverFlow coverFlow) {
        coverFlow.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        coverFlow.layout(0, 0, 600, 300);
    }

    @Test
    public void coverFlowPositionsGoRoundTheRing() {
        FeatureCoverFlow coverFlow = new FeatureCoverFlow(RuntimeEnvironment.getApplication());
        List<String> foods = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            foods.add("food" + i);
        }
        // simple_list_item_1 makes each item a TextView showing its string, which the casts below
        // rely on.
        coverFlow.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, foods));
        lay(coverFlow);
        // -5 wraps round the 12 items to 12 - 5 = 7.
        coverFlow.scrollToPosition(-5);
        lay(coverFlow);
        assertEquals("food7", ((android.widget.TextView) coverFlow.getSelectedView()).getText().toString());
        // As the food picture screen does for the second picture: 12 + 1 lands on item 1.
        coverFlow.scrollToPosition(foods.size() + 1);
        lay(coverFlow);
        assertEquals("food1", ((android.widget.TextView) coverFlow.getSelectedView()).getText().toString());
    }
}
