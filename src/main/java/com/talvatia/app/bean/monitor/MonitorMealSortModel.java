/*
 * Holds one food list item with the same name, intake, code and checked fields as
 * Cl_HealthMonitorMealInputEntity, plus a hot-or-all group flag and a sort letter. Its equals and
 * hashCode both rest on foodCode. An item can therefore be matched by code against another
 * MonitorMealSortModel or against a Cl_HealthMonitorMealInputEntity.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

public class MonitorMealSortModel implements Serializable {
	//饮食种类
	private String contentId;
	/**
	 * 食物名称
	 */
	private String foodName;
	/**
	 * 摄入量
	 */
    private String intakeNum;
    
    /**
     * 食物编码
     */
    private String foodCode;
    
    private boolean isCheck;
    /**
     * 0为热门，1为全部
     */
    private int parentType;
    /**
     * Only stored; no method here sorts by it or checks its form.
     */
    private String sortLetter;//食物排序
    public void setParentType(int parentType) {
	this.parentType = parentType;
    }

    public int getParentType() {
	return parentType;
    }

    public boolean isCheck() {
	return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
	this.isCheck = isCheck;
    }

    public String getContentId() {
	return contentId;
    }

    public void setContentId(String contentId) {
	this.contentId = contentId;
    }

    public String getFoodName() {
	return foodName;
    }

    public void setFoodName(String foodName) {
	this.foodName = foodName;
    }

    public String getIntakeNum() {
	return intakeNum;
    }

    public void setIntakeNum(String intakeNum) {
	this.intakeNum = intakeNum;
    }

    public String getFoodCode() {
	return foodCode;
    }

    public void setFoodCode(String foodCode) {
	this.foodCode = foodCode;
    }


    /**
     * Hashes the same String that Cl_HealthMonitorMealInputEntity.hashCode does, so items of both
     * classes with one code share a hash value; foodCode must be set first.
     */
    @Override
    public int hashCode() {
	return foodCode.hashCode();
    }

    // 与饮食录入实体按食物编码比较
    @Override
    public boolean equals(Object o) {
	    // Another MonitorMealSortModel is compared by foodCode; any other argument is cast to
	    // Cl_HealthMonitorMealInputEntity. A null foodCode or a null argument throws NullPointerException.
	    if (o instanceof MonitorMealSortModel) {
		    return foodCode.equals(((MonitorMealSortModel) o).getFoodCode());
	    }
	    // For example, with foodCode "A" on both, passing a Cl_HealthMonitorMealInputEntity
	    // reaches this line and returns true. An argument of any third type throws
	    // ClassCastException at the cast.
	    return foodCode.equals(((Cl_HealthMonitorMealInputEntity)o).getFoodCode());
    }

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

}
