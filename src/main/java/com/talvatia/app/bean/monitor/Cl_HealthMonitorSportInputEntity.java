/*
 * Holds one sport choice to be input: a parent sort id, a sort letter, a name, a kcalId, minutes,
 * a hot-or-all group flag, a checked flag and a content id. Identity rests on kcalId alone through
 * equals and hashCode, so collections treat entries that share that id as one.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

/**
 * 需要输入的数据实体	
 */

public class Cl_HealthMonitorSportInputEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Capitalised field name; its accessors are setPsortId and getPsortId.
	 */
	private String PsortId;
	
	
	public void setPsortId(String psortId) {
	PsortId = psortId;
	}
	public String getPsortId() {
		return PsortId;
	}
	private String sortLetter;
	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
	public String getSortLetter() {
		return sortLetter;
	}
	//sportName
	private String sportName;
	private String kcalId;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int minuteSum;
	/**
	 * 是热门还是显示的全部 0 热门 1 全部
	 */
	private int parentType;
	
	
	public void setParentType(int parentType) {
		this.parentType = parentType;
	}
	public int getParentType() {
		return parentType;
	}
	/**
     * 是否选择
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
	
	
	private String contentId;
	
	public String getSportName() {
		return sportName;
	}
	public void setSportName(String sportName) {
		this.sportName = sportName;
	}


	public String getKcalId() {
		return kcalId;
	}

	public void setKcalId(String kcalId) {
		this.kcalId = kcalId;
	}

	public int getMinuteSum() {
		return minuteSum;
	}

	public void setMinuteSum(int minuteSum) {
		this.minuteSum = minuteSum;
	}

	/**
	 * Casts its argument, so it expects another Cl_HealthMonitorSportInputEntity, and kcalId must
	 * be set on this one. Minutes, name and the check flag are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		return kcalId.equals(((Cl_HealthMonitorSportInputEntity)o).getKcalId());
	}


	/**
	 * Uses the same single field as equals. Changing kcalId after the entry is added to a HashSet
	 * leaves it in the wrong bucket, so set kcalId before insertion.
	 */
	@Override
	public int hashCode() {
		return kcalId.hashCode();
	}
	
}
