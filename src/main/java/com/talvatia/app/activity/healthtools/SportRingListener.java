/*
 * Turns drags on the large ring of Jq_OneKilogramActivity into the weight's integer part and
 * redraws the weight field. Its static show method is shared with WeightRingListener, which sets
 * the decimal part.
 */
package com.talvatia.app.activity.healthtools;

import android.text.Html;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;

/**
 * 减一公斤大圆环: the ring spans 0 to 100 kg and sets the weight's integer part.
 */
class SportRingListener implements RadialProgressWidget.OnRadialViewValueChanged {
    private final Jq_OneKilogramActivity activity;

    SportRingListener(Jq_OneKilogramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
        if (fromUser) {
            // The value is divided by 3.6 and truncated, so 180 gives 50 and 359 gives 99. Changes
            // made by code (fromUser false) are ignored.
            activity.weightInteger = String.valueOf((int) (value / 3.6f));
            show(activity);
        }
    }

    static void show(Jq_OneKilogramActivity activity) {
        TextView weight = (TextView) activity.findViewById(R.id.onkilogram_weight);
        // Joins the two stored strings as integer.decimal, so "72" and "5" show as an underlined
        // 72.5.
        weight.setText(Html.fromHtml("<u>" + activity.weightInteger + "." + activity.weightDecimal + "</u>"));
    }
}
