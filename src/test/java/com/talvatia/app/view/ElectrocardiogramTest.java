/*
 * Feeds Electrocardiogram a comma-separated trace near 512 and draws it onto a Canvas subclass
 * that records each line whose start or end y falls outside 0 to 400; the test expects no such
 * line.
 */
package com.talvatia.app.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElectrocardiogramTest {

    @Test
    public void traceAroundTheDocumentedBaselineStaysInsideTheGrid() {
        Electrocardiogram ecg = new Electrocardiogram(RuntimeEnvironment.getApplication());
        ecg.setData("512, 512, 530, 500, 512");
        final StringBuilder outside = new StringBuilder();
        ecg.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // Each out-of-range pair of y values is recorded, so a failure shows which values
                // escaped.
                if (startY < 0 || startY > 400 || stopY < 0 || stopY > 400) {
                    outside.append(startY).append('>').append(stopY).append(' ');
                }
            }
        });
        assertEquals("", outside.toString());
    }
}
