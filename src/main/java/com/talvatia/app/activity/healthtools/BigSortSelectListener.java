package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 机构大类: keeps the category code for the query and for the type list; a new category clears
 * the chosen type.
 */
class BigSortSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;

    BigSortSelectListener(Jq_MedicalResourcesActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The items label is also the key into bigSortMap.
        activity.bigSortView.setText(items[which]);
        activity.bigSortKey = activity.bigSortMap.get(items[which]);
        // typeKey keeps the category code. bigSortKey starts equal to it and may later be narrowed
        // by a type.
        activity.typeKey = activity.bigSortKey;
        // The chosen type belonged to the previous category, so it is cleared.
        activity.typeView.setText("");
    }
}
