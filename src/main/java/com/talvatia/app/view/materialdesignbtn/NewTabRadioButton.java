/*
 * Draws a red dot over the normal tab button while setRedDot(true) is in force. The flag is kept
 * in a field and read in onDraw, and setRedDot repaints only when the flag changes.
 */
package com.talvatia.app.view.materialdesignbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A bottom tab button that can show a small red dot at its top right corner for unread news.
 */
public class NewTabRadioButton extends RadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean redDot;

    public NewTabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setRedDot(boolean show) {
        if (redDot != show) {
            redDot = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redDot) {
            // The radius is 4dp in pixels, for example 8px at density 2. The centre sits two radii
            // inside the right and top padding, so the whole dot stays within the padded area.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius * 2, getPaddingTop() + radius * 2, radius, dotPaint);
        }
    }
}
