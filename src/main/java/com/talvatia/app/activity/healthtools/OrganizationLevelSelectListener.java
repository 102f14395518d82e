/*
 * Applies a pick from the organization-level dialog. The label at the tapped index goes into
 * levelView, and the code mapped to that label in levelMap becomes levelKey.
 */
package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 机构级别: shows the chosen label, keeps its code.
 */
class OrganizationLevelSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;

    OrganizationLevelSelectListener(Jq_MedicalResourcesActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.levelView.setText(items[which]);
        // A label that levelMap lacks sets levelKey to null.
        activity.levelKey = activity.levelMap.get(items[which]);
    }
}
