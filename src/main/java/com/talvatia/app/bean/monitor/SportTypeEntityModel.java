/*
 * Mutable, serializable sport category for sport entry, laid out like the meal category but
 * without a type code. It holds the category name, the sports under it, the checked flag and
 * selectNum.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;
import java.util.List;

/**
 * 运动录入：一个运动分类及其下的运动，selectNum为该分类已选运动数
 */
public class SportTypeEntityModel implements Serializable {

    private String typeName;
    /**
     * This count is not derived from infoList, so whoever changes the selection must also set it,
     * or the two will disagree.
     */
    private int selectNum;
    private boolean isChecked;
    private List<Cl_HealthMonitorSportInputEntity> infoList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public List<Cl_HealthMonitorSportInputEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<Cl_HealthMonitorSportInputEntity> infoList) {
        this.infoList = infoList;
    }
}
