/*
 * Draws equal-width tab titles and a strip under the selected one, all from the titles array and
 * index. A touch maps its up position to a tab and passes it to setTabIndex, which updates index,
 * notifies the listener and redraws. setTitles also clears a selection that no longer exists.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal-width tab titles with a line under the selected one; a touch on a title selects it.
 */
public class NavigationTabStrip extends View {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    /**
     * -1 means no tab is selected; onDraw then highlights no title and draws no strip.
     */
    private int index = -1;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        titlePaint.setTextSize(14 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        stripPaint.setColor(Color.parseColor("#1DB57B"));
        setMinimumHeight((int) (44 * density));
    }

    public void setTitles(String... titles) {
        this.titles = titles == null ? new String[0] : titles;
        if (index >= this.titles.length) {
            index = -1;
        }
        invalidate();
    }

    /** Selects the tab; an already selected tab is only reported again when force is set. */
    public void setTabIndex(int tabIndex, boolean force) {
        // Out-of-range indices are ignored without an exception.
        if (tabIndex < 0 || tabIndex >= titles.length || (tabIndex == index && !force)) {
            return;
        }
        index = tabIndex;
        if (listener != null) {
            // Start and end are reported one right after the other, with the same title and index.
            listener.onStartTabSelected(titles[tabIndex], tabIndex);
            listener.onEndTabSelected(titles[tabIndex], tabIndex);
        }
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tab comes from the x position: with width 300 and 3 titles, x 250 gives 750 /
            // 300 = 2. max(1, ...) avoids dividing by zero before layout.
            int tab = (int) (event.getX() * titles.length / Math.max(1, getWidth()));
            // Clamped because an up outside the view gives an x below 0 or past the width.
            setTabIndex(Math.min(titles.length - 1, Math.max(0, tab)), false);
        }
        // Consuming the down event is what lets the up event arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        // Subtracting the average of descent and ascent centres the text vertically.
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == index ? stripPaint.getColor() : Color.GRAY);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, titlePaint);
        }
        if (index >= 0) {
            // The strip is 2 dp tall along the bottom edge and spans the selected tab.
            float stripHeight = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tabWidth * index, getHeight() - stripHeight, tabWidth * (index + 1), getHeight(), stripPaint);
        }
    }
}
