/*
 * Mutable, serializable food category for meal entry: its name and code, the foods under it,
 * whether it is checked, and selectNum. selectNum is a count the caller must keep in step with the
 * selected foods, because nothing here updates it when infoList changes.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;
import java.util.List;

/**
 * 饮食录入：一个食物分类及其下的食物，selectNum为该分类已选食物数
 */
public class MealTypeEntitySortModel implements Serializable {

    private String typeName;
    /**
     * This field has a setter but no getter, so nothing in this class reads it back.
     */
    private String typeCode;
    private int selectNum;
    private boolean isChecked;
    private List<MonitorMealSortModel> infoList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<MonitorMealSortModel> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<MonitorMealSortModel> infoList) {
        this.infoList = infoList;
    }
}
