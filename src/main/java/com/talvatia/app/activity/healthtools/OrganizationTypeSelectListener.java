/*
 * Applies a pick from the organization-type dialog. It shows the type's label and replaces the
 * activity's category key with that type's unit code, so the type choice takes over the search
 * key.
 */
package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

import com.talvatia.app.bean.MedicalTreatmentDDL;

import java.util.ArrayList;

/**
 * 机构类型: the type's unit code narrows the category code the query matches by prefix.
 */
class OrganizationTypeSelectListener implements DialogInterface.OnClickListener {
    private final Jq_MedicalResourcesActivity activity;
    private final String[] items;
    private final ArrayList<MedicalTreatmentDDL> types;

    OrganizationTypeSelectListener(Jq_MedicalResourcesActivity activity, String[] items, ArrayList<MedicalTreatmentDDL> types) {
        this.activity = activity;
        this.items = items;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.typeView.setText(items[which]);
        // items and types must line up index for index, because one index reads both. This
        // overwrites the bigSortKey that BigSortSelectListener set, and typeKey keeps the category
        // code.
        activity.bigSortKey = types.get(which).getUnitType();
    }
}
