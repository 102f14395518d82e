/*
 * Turns a user drag on the small daily energy ring into the single decimal digit of the selected
 * height or weight field, keeping the integer part.
 */
package com.talvatia.app.activity.healthtools;

import android.text.Html;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 每日能量小圆环: the ten digits round the ring give the decimal of the selected field.
 */
class DailyEnergySmallRingValueListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_DailyEnergyActivity activity;

    DailyEnergySmallRingValueListener(Jq_DailyEnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
        // Changes made by code are ignored, so only a drag can set the decimal.
        if (!fromUser) {
            return;
        }
        // Each 36 of the ring's value is one digit, so 200 gives 5, and % 10 folds a full 360 back
        // to 0.
        activity.rightValue = String.valueOf((int) (value / 36) % 10);
        TextView field = (TextView) activity.findViewById(activity.heightSelected ? R.id.dailyenergy_height : R.id.dailyenergy_weight);
        field.setText(Html.fromHtml("<u>" + activity.leftValue + "." + activity.rightValue + "</u>"));
    }
}
