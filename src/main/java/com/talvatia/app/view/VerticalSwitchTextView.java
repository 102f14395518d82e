/*
 * Cycles the text through a list on a fixed delay. setTextContent shows the first text and
 * schedules switcher only when there are at least two texts. switcher advances, animates and
 * reschedules itself until the list is replaced or the view is detached.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows the given texts one after another, each sliding up into place every
 * three seconds.
 */
public class VerticalSwitchTextView extends TextView {

    private static final long SWITCH_DELAY = 3000;

    private final List<String> contents = new ArrayList<>();
    private int current;
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // Wraps past the last text back to 0; with three texts current goes 0, 1, 2, 0.
            current = (current + 1) % contents.size();
            showCurrent();
            postDelayed(this, SWITCH_DELAY);
        }
    };

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setTextContent(List<String> texts) {
        removeCallbacks(switcher);
        contents.clear();
        if (texts != null) {
            contents.addAll(texts);
        }
        current = 0;
        if (contents.isEmpty()) {
            return;
        }
        setText(contents.get(0));
        if (contents.size() > 1) {
            postDelayed(switcher, SWITCH_DELAY);
        }
    }

    private void showCurrent() {
        setText(contents.get(current));
        // Starts one view height below and slides up to its place in 300 ms.
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(300).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
