/*
 * Carries one record of a health-monitor history in string fields, plus an int readonly flag and a
 * list of Cl_HealthMonitorHistoryEntityChildList entries for its items. It implements Serializable
 * with a fixed serialVersionUID, so all its fields, the child list included, are written together
 * when the object is serialized. The child class is Serializable too, and the list field is typed
 * ArrayList, itself a Serializable class. No method does more than read or write one field.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 健康检测历史记录
 */
public class Cl_HealthMonitorHistoryEntity implements Serializable {

	/**
	 * Changing this value makes copies serialized under the old value fail to load with
	 * InvalidClassException, so keep it while the stored form must stay readable.
	 */
	private static final long serialVersionUID = 1L;
	private String hasPower;//是否有数据 1 或者是0
	/**
	 * Only stored here; the add-or-update choice in the note beside it is made by callers, not by
	 * this class.
	 */
	private String infoId;//用来判断数据添加跟修改 有数据则为修改，无数据为添加
	private String measureTime;//测量时间(降序最新排在最上)
	private String sourceName;//数据来源
	private String dicName;//数据名
	private String minuteSum;//社交消耗总量
	private String dicUnit;//单位
	private String description;
	private String dicCode;
	private String valueNumber;//运动或者饮食该字段为消耗跟摄入的热量
	/**
	 * Primitive int, so it reads 0 when never set, the value the note beside it gives for manual
	 * data.
	 */
	private int readonly;//手环数据为1.手动为0
	private String goalValue;//目标值
	private String name;//名称
	private String bmiStr;//bmi描述
	/**
	 * Paired with bmiStr, but nothing here fills either one from the other.
	 */
	private String bmiStrVlaue;
	private String isAdult;//是否成年人计算BMI

	public String getNurinfoId() {
		return nurinfoId;
	}

	public void setNurinfoId(String nurinfoId) {
		this.nurinfoId = nurinfoId;
	}

	/**
	 * Declared below its getter and setter; field placement does not matter in Java, so it behaves
	 * like the fields above.
	 */
	private String nurinfoId;//营养上传的id;


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}

	public String getBmiStrVlaue() {
		return bmiStrVlaue;
	}

	public void setBmiStrVlaue(String bmiStrVlaue) {
		this.bmiStrVlaue = bmiStrVlaue;
	}

	public String getBmiStr() {
		return bmiStr;
	}

	public void setBmiStr(String bmiStr) {
		this.bmiStr = bmiStr;
	}

	public String getHasPower() {
		return hasPower;
	}

	public void setHasPower(String hasPower) {
		this.hasPower = hasPower;
	}

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}
	public String getMeasureTime() {
		return measureTime;
	}
	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getDicUnit() {
		return dicUnit;
	}
	public void setDicUnit(String dicUnit) {
		this.dicUnit = dicUnit;
	}
	public int getReadonly() {
		return readonly;
	}
	public void setReadonly(int readonly) {
		this.readonly = readonly;
	}
	public String getValueNumber() {
		return valueNumber;
	}
	public void setValueNumber(String valueNumber) {
		this.valueNumber = valueNumber;
	}



	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getGoalValue() {
		return goalValue;
	}
	public void setGoalValue(String goalValue) {
		this.goalValue = goalValue;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDicName() {
		return dicName;
	}
	public void setDicName(String dicName) {
		this.dicName = dicName;
	}
	public String getMinuteSum() {
		return minuteSum;
	}
	public void setMinuteSum(String minuteSum) {
		this.minuteSum = minuteSum;
	}
	
	
	/**
	 * Null until setChildList is called. The getter returns this same list, so edits made through
	 * it change the record.
	 */
	private ArrayList<Cl_HealthMonitorHistoryEntityChildList> childList;//健康条目
	
	
	
	public ArrayList<Cl_HealthMonitorHistoryEntityChildList> getChildList() {
		return childList;
	}
	public void setChildList(
			ArrayList<Cl_HealthMonitorHistoryEntityChildList> childList) {
		this.childList = childList;
	}

	private String heartDataUrl;

	public String getHeartDataUrl() {
		return heartDataUrl;
	}

	public void setHeartDataUrl(String heartDataUrl) {
		this.heartDataUrl = heartDataUrl;
	}

	private String hrId;//心率id

	public String getHrId() {
		return hrId;
	}

	public void setHrId(String hrId) {
		this.hrId = hrId;
	}

	/**
	 * Static accessor for the constant above; it takes no part in serialization itself.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
