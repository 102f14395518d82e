/*
 * Draws a reached line up to the text, then the percentage text, then the unreached line to the
 * right edge, all placed from progress within the padded width. The text's slot is taken out of
 * the track, so at 100% the text ends at the right edge.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress line with the percentage written where the done part ends.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#1DB57B"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(reachedPaint.getColor());
        textPaint.setTextSize(10 * density);
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line of text plus vertical padding; width is whatever the parent offers.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The line is two dp thick, one dp on each side of the centre.
        float lineHalf = density;
        // Example: padded span 0..200, text 30 wide, gap 6 leaves a track of 158. At 50% the text
        // slot starts at 79 and the grey line at 121.
        float textStart = left + (right - left - textWidth - 2 * gap) * progress / MAX;
        // At zero there is no reached line, and the text starts at the left edge.
        if (progress > 0) {
            canvas.drawRect(left, centerY - lineHalf, textStart, centerY + lineHalf, reachedPaint);
        }
        canvas.drawText(text, textStart + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + 2 * gap;
        // At 100% the unreached start equals right, so no grey line is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - lineHalf, right, centerY + lineHalf, unreachedPaint);
        }
    }
}
