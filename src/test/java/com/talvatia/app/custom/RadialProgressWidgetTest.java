/*
 * Drives RadialProgressWidget through touch events and setters, then reads back its value,
 * direction and listener calls. Each test gets a 200 by 200 ring from ring(), laid out with its
 * centre at (100,100). The listener writes the latest progress and fromUser flag into the two
 * one-element arrays.
 */
package com.talvatia.app.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadialProgressWidgetTest {

    /**
     * One-element arrays let the anonymous listener store results for the test to read. The start
     * value of -1 is not one any assert expects, so a missing call fails.
     */
    private final float[] last = {-1};
    private final boolean[] user = {false};

    private RadialProgressWidget ring() {
        RadialProgressWidget ring = new RadialProgressWidget(RuntimeEnvironment.getApplication());
        ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Layout fixes the bounds at 0 to 200, which puts the centre at (100,100) for the angle
        // checks.
        ring.layout(0, 0, 200, 200);
        ring.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChangedListener() {
            @Override
            public void onRadialViewValueChanged(RadialProgressWidget view, float progress, boolean fromUser) {
                last[0] = progress;
                user[0] = fromUser;
            }
        });
        return ring;
    }

    @Test
    public void dragReportsAngleFromTop() {
        RadialProgressWidget ring = ring();
        // A press at (190,100) is right of the centre, which is 90 degrees measured clockwise from
        // the top. The listener marks it as coming from the user.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 190, 100, 0);
        ring.onTouchEvent(down);
        assertEquals(90f, last[0], 0.01f);
        assertTrue(user[0]);
        // Moving to (100,190), straight below the centre, gives 180. Turning clockwise sets
        // direction 1.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 190, 0);
        ring.onTouchEvent(move);
        assertEquals(180f, ring.getValue(), 0.01f);
        assertEquals(1, ring.getDirection());
    }

    /** Set values wrap round the dial, as the calculators do when a ring turns past its end. */
    @Test
    public void setValueWrapsAndTellsListener() {
        RadialProgressWidget ring = ring();
        // Max plus 20 reports 20. The false argument reaches the listener as fromUser.
        ring.setValue(ring.getMaxValue() + 20, false);
        assertEquals(20f, last[0], 0f);
        assertFalse(user[0]);
        // -30 lands on 330, which shows the dial spans 0 to 360 here. Moving backwards sets
        // direction -1.
        ring.setValue(-30, false);
        assertEquals(330f, ring.getValue(), 0f);
        assertEquals(-1, ring.getDirection());
        // setAngle(0) sets the value to 0, but last still holds 330, so setAngle does not notify
        // the listener.
        ring.setAngle(0);
        assertEquals(0f, ring.getValue(), 0f);
        assertEquals(330f, last[0], 0f);
    }
}
