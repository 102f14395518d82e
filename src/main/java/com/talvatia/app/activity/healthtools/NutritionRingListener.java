package com.talvatia.app.activity.healthtools;

import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 营养数量圆环: the ring spans 0 to 100, the amount shown in the underlined field.
 */
class NutritionRingListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_GetNutritionActivity activity;

    NutritionRingListener(Jq_GetNutritionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
        if (fromUser) {
            // A full 360° turn gives 100. For example, 90° gives 25.
            activity.numText.setText(String.valueOf((int) (value / 3.6f)));
        }
    }
}
