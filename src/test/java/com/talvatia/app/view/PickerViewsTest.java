/*
 * Inflates two sheet layouts off-screen, sizes them by hand, and drives custom views with
 * synthetic touch events. On the ruler, a drag changes the picked value; on the signature pad,
 * strokes decide whether save() returns a bitmap.
 */
package com.talvatia.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerViewsTest {

    /**
     * Exact width and at most h in height, then laid out to the measured height, so children get
     * real sizes without an activity.
     */
    private static View inflate(int layout, int w, int h) {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, root.getMeasuredHeight());
        return root;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are 0 and meta state is 0; recycle returns the event to the
        // pool after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The meal amount sheet: dragging the ruler left by 5 ticks raises 50 to 55. */
    @Test
    public void rulerDragPicksValue() {
        View sheet = inflate(R.layout.pop_new_meal_add, 400, 800);
        BigTextMonitorRulerView ruler = (BigTextMonitorRulerView) sheet.findViewById(R.id.mrv_one);
        final float[] picked = {-1};
        ruler.initViewParam(50, 0, 1000, MonitorRulerView.VALUE_INT, null);
        ruler.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                picked[0] = value;
            }
        });
        // A tick is taken as 10 dp in pixels; at density 1.0, five ticks are 50 px.
        float tick = 10 * sheet.getResources().getDisplayMetrics().density;
        touch(ruler, MotionEvent.ACTION_DOWN, 200, 10);
        // Dragging left by five ticks is expected to move the value from 50 to 55.
        touch(ruler, MotionEvent.ACTION_MOVE, 200 - 5 * tick, 10);
        touch(ruler, MotionEvent.ACTION_UP, 200 - 5 * tick, 10);
        // Checked after the up event, once the drag has ended.
        assertEquals(55f, picked[0], 0f);
    }

    /** The signing sheet: a blank pad gives no picture, a stroke gives one; clearing empties it. */
    @Test
    public void signatureStrokesMakeBitmap() {
        View sheet = inflate(R.layout.inflate_pop_item, 300, 1000);
        ElectronicSignature pad = (ElectronicSignature) sheet.findViewById(R.id.sign_view);
        // A pad with no strokes gives null instead of a blank bitmap.
        assertNull(pad.save());
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 60);
        touch(pad, MotionEvent.ACTION_UP, 100, 60);
        Bitmap bitmap = pad.save();
        assertNotNull(bitmap);
        // The saved bitmap has the pad's own size.
        assertEquals(pad.getWidth(), bitmap.getWidth());
        assertEquals(pad.getHeight(), bitmap.getHeight());
        pad.clearCanvas();
        // After clearCanvas the pad counts as blank again.
        assertNull(pad.save());
    }
}
