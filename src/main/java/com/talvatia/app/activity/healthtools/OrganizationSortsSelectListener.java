/*
 * Applies a pick from the organization-rank dialog. The label at the tapped index goes into
 * sortsView, and the code mapped to that label in sortsMap becomes sortsKey.
 */
package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 机构分等: shows the chosen label, keeps its code.
 */
class OrganizationSortsSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;

    OrganizationSortsSelectListener(Jq_MedicalResourcesActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortsView.setText(items[which]);
        // A label that sortsMap lacks sets sortsKey to null.
        activity.sortsKey = activity.sortsMap.get(items[which]);
    }
}
