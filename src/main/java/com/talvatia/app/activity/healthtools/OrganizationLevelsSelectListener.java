/*
 * Applies a pick from the organization-grading dialog. The label at the tapped index goes into
 * levelsView, and the code mapped to that label in levelsMap becomes levelsKey.
 */
package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 机构分级: shows the chosen label, keeps its code.
 */
class OrganizationLevelsSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;

    OrganizationLevelsSelectListener(Jq_MedicalResourcesActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.levelsView.setText(items[which]);
        // A label that levelsMap lacks sets levelsKey to null.
        activity.levelsKey = activity.levelsMap.get(items[which]);
    }
}
