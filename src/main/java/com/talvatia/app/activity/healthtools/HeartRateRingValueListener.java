package com.talvatia.app.activity.healthtools;

import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 心率圆环: labels run 50 to 140 at 36° a ten, so the angle gives 40 + angle / 3.6 beats.
 */
class HeartRateRingValueListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_CortiSlimHeartRateActivity activity;

    HeartRateRingValueListener(Jq_CortiSlimHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
        if (fromUser) {
            // Runs from 40 at 0° to 140 at 360°. For example, 180° gives 90.
            activity.heartRate.setText(String.valueOf(40 + (int) (value / 3.6f)));
        }
    }
}
