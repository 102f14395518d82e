package com.talvatia.app.activity.healthtools;

import android.content.DialogInterface;

/**
 * 查询结果: the list only informs; a tap closes it and the filters stay for another search.
 */
class HospitalSelectListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not kept.
     */
    HospitalSelectListener(Jq_MedicalResourcesActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the list. The chosen row and the filters are left as they were.
        dialog.dismiss();
    }
}
