package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The monitor ruler of the meal/sport amount sheets, where the picked amount is shown in large
 * type beside it; scrolling picks the value and hands it to this ruler's own listener.
 */
public class BigTextMonitorRulerView extends MonitorRulerView {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public BigTextMonitorRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps this ruler's listener in the parent's listener type so callers only use this class's
     * interface. A null listener passes null on to the parent.
     */
    public void setValueChangeListener(final OnValueChangeListener listener) {
        super.setValueChangeListener(listener == null ? null : new MonitorRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                listener.onValueChange(value);
            }
        });
    }
}
