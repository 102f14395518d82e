/*
 * Holds a category name and a unit type, both fixed by the constructor since there are no setters,
 * and exposes them through two getters.
 */
package com.talvatia.app.bean;

import java.util.ArrayList;
import java.util.List;

public class MedicalTreatmentDDL {
    private String mCategoryName;
    private String h_unit_type;
    private List<String> mCategoryItem = new ArrayList<String>();

    public MedicalTreatmentDDL(String categoryName, String h_unit_type) {
        this.mCategoryName = categoryName;
        this.h_unit_type = h_unit_type;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public String getUnitType() {
        return h_unit_type;
    }
}
