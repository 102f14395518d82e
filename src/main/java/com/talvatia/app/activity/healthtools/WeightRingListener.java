/*
 * Sets the weight's decimal digit from drags on the small ring and redraws the field through
 * SportRingListener.show.
 */
package com.talvatia.app.activity.healthtools;

import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 减一公斤小圆环: the ten digits round the ring give the weight's decimal.
 */
class WeightRingListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_OneKilogramActivity activity;

    WeightRingListener(Jq_OneKilogramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
        if (fromUser) {
            // Each digit covers 36 of the value: 100 gives 2 and 359 gives 9, while % 10 turns a
            // full 360 (giving 10) back into 0.
            activity.weightDecimal = String.valueOf((int) (value / 36) % 10);
            SportRingListener.show(activity);
        }
    }
}
