package com.talvatia.app.view.vidioview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The range bar that OnRangeSeekBarListener reports about.
 */
public class RangeSeekBarView extends View {

    /**
     * Draws nothing of its own; only constructors are defined.
     */
    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
