/*
 * Tests LineChartView sizing and tap behaviour inside a real Robolectric activity. The chart gets
 * two points, a maximum of 10 and a title, and is measured 720 wide with a loose height limit,
 * then tapped. The started intent is replayed into ChartViewShowActivity to confirm that it shows
 * a separate LineChartView that takes the exact height it is given.
 */
package com.talvatia.app.chartview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {

    @Test
    public void chartTakesTemplateHeightAndOpensFullScreenCopyOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChartView chart = new LineChartView(activity);
        ArrayList<LineChartView.Data> data = new ArrayList<>();
        data.add(new LineChartView.Data("06-01", 5.2f));
        data.add(new LineChartView.Data("06-02", 6.8f));
        // setData, setMaxValue and setTitle each return the chart, which is what lets them chain.
        chart.setData(data).setMaxValue(10).setTitle("血糖变化趋势");
        activity.setContentView(chart);
        // The height spec is AT_MOST 2000, so the chart chooses its own height. The assert ties
        // that height to changeSize(460).
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(chart.changeSize(460), chart.getMeasuredHeight());

        // Robolectric records the activity the tap starts instead of launching it, so
        // getNextStartedActivity can read the intent.
        chart.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartViewShowActivity.class.getName(), next.getComponent().getClassName());
        ChartViewShowActivity show = Robolectric.buildActivity(ChartViewShowActivity.class, next).setup().get();
        // The content view's first child is a wrapper whose first child is the chart. shown !=
        // chart proves this is a new instance, not the tapped view.
        View copy = ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);
        View shown = ((ViewGroup) copy).getChildAt(0);
        assertTrue(shown instanceof LineChartView && shown != chart);
        // Given an EXACTLY 1500 height, the copy keeps that height instead of the template height
        // used above.
        shown.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        assertEquals(1500, shown.getMeasuredHeight());
    }
}
