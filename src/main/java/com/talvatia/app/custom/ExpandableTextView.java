package com.talvatia.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Doctor/team introduction that shows its first lines and opens fully on a tap (a second tap
 * folds it again). With the picture on, a small arrow marks text that can be opened.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private boolean expanded;
    private boolean showPic = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
        arrowPaint.setColor(0xFF999999);
    }

    public void setShowPic(boolean showPic) {
        this.showPic = showPic;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showPic || getLayout() == null) return;
        int lines = getLayout().getLineCount();
        boolean more = expanded ? lines > COLLAPSED_LINES : lines > 0 && getLayout().getEllipsisCount(lines - 1) > 0;
        if (!more) return;
        float s = 6 * getResources().getDisplayMetrics().density;
        float x = getWidth() - getPaddingRight() - s;
        float y = getHeight() - getPaddingBottom() - s;
        arrow.reset();
        arrow.moveTo(x - s, expanded ? y + s / 2 : y - s / 2);
        arrow.lineTo(x + s, expanded ? y + s / 2 : y - s / 2);
        arrow.lineTo(x, expanded ? y - s / 2 : y + s / 2);
        arrow.close();
        canvas.drawPath(arrow, arrowPaint);
    }
}
