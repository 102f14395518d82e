/*
 * Applies a pick from the province dialog. It shows the tapped label in provinceCityView and
 * stores that same string as provinceKey, with no map lookup as the other filter pickers use.
 */
package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 所在省市: shows the chosen province; it is also the query key.
 */
class ProvinceSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;

    ProvinceSelectListener(Jq_MedicalResourcesActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.provinceCityView.setText(items[which]);
        activity.provinceKey = items[which];
    }
}
