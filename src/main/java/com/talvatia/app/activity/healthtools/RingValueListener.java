/*
 * Turns a user drag on the large body mass index ring into the integer part of the selected height
 * or weight field and redraws it with the stored decimal.
 */
package com.talvatia.app.activity.healthtools;

import android.text.Html;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 体重指数大圆环: the whole ring spans 100 units (height 100-200, weight 0-100); the angle picks
 * the integer part of the selected field.
 */
class RingValueListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_BodyMassIndexActivity activity;

    RingValueListener(Jq_BodyMassIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, final float value, boolean fromUser) {
        // Changes made by code are ignored, so only a drag can set the value.
        if (!fromUser) {
            return;
        }
        // A full turn of 360 maps to 100 units: 90 gives 25, which reads 125 for height and 25 for
        // weight.
        activity.leftValue = String.valueOf((activity.heightSelected ? 100 : 0) + (int) (value / 3.6f));
        TextView field = (TextView) activity.findViewById(activity.heightSelected ? R.id.bodymassindex_height : R.id.bodymassindex_weight);
        field.setText(Html.fromHtml("<u>" + activity.leftValue + "." + activity.rightValue + "</u>"));
    }
}
