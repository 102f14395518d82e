package com.talvatia.app.bean.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具 食物分类 (well_food_weight_type) with the foods of the type
 */
public class Cl_ToolsFoodTypeEntity {

    private String typeName;
    private String typeCode;
    /**
     * Starts empty, never null, and has no setter: callers fill the list returned by getInfoList.
     */
    private List<Cl_ToolsFoodInfoEntity> infoList = new ArrayList<Cl_ToolsFoodInfoEntity>();
    private boolean isChecked; // the type opened in the tools' food list

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public List<Cl_ToolsFoodInfoEntity> getInfoList() {
        return infoList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Nothing here keeps only one type checked; clear the others when opening one.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
