/*
 * Holds one food entry to be input, with a name, an intake amount, a food code and a selected
 * flag. Its identity is defined by the food code alone.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

/**
 * 需要输入的数据实体
 */

public class Cl_HealthMonitorMealInputEntity implements Serializable{

	private static final long serialVersionUID = 1L;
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
    
    /**
     * Primitive boolean, false until setIsCheck is called.
     */
    private boolean isCheck;

    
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
	 * Hashes only foodCode, matching equals, so foodCode must be set before the entry goes into a
	 * hash collection. It gives the same hash as a MonitorMealSortModel with that code.
	 */
	@Override
	public int hashCode() {
		return foodCode.hashCode();
	}

	/**
	 * Casts its argument, so it expects another Cl_HealthMonitorMealInputEntity, and foodCode must
	 * be set on this one. Name, intake and the check flag are ignored, so a HashSet keeps one
	 * entry per code.
	 */
	@Override
	public boolean equals(Object o) {
		return foodCode.equals(((Cl_HealthMonitorMealInputEntity)o).getFoodCode());
	}


	
}
