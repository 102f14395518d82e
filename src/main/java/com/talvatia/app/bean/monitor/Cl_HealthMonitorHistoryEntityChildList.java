/*
 * Holds one item of a health-monitor history record and is the element type of
 * Cl_HealthMonitorHistoryEntity's child list. Every field is a String with a plain getter and
 * setter, so numeric values such as minutes, calories, distance and steps stay as text and parsing
 * is left to the reader. It is Serializable with a fixed serialVersionUID, so it can be serialized
 * as part of its parent's list.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

/**
 * 健康检测历史记录
 */
public class Cl_HealthMonitorHistoryEntityChildList implements Serializable {

	/**
	 * Must stay in step with the serialized form; changing it makes earlier serialized copies fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String dicCode;//值编码
	private String infoId;//营养项目id
	private String dicName;//条目名称
	private String minuteSum;//运动或者饮食该字段为分钟
	private String measureTime;//时间(降序最新排在乤上)
	private String dicUnit;//单位
	private String valueNumber;//运动或者饮食该字行为消耗跟摄入的热量
	private String sourceName;//来源名称
	private String goalValue;//目标值
	private String sportName;//饮食或者运动或者手环条目名称
	/**
	 * Kept separate from valueNumber; nothing here copies one into the other, so callers choose
	 * which one to read.
	 */
	private String sportKcal;//卡路里
	private String sportinfoId;//各个条目id
	private String actionId;//手环单个类型条目id
	private String sourceId;//来源id
	/**
	 * Stored as text like steps below. A reader must parse it and handle null or non-numeric
	 * values.
	 */
	private String distance;//运动多少公里
	private String steps;//运动多少步
	
	
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSteps() {
		return steps;
	}
	public void setSteps(String steps) {
		this.steps = steps;
	}
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getDicCode() {
		return dicCode;
	}
	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}
	public String getValueNumber() {
		return valueNumber;
	}
	public void setValueNumber(String valueNumber) {
		this.valueNumber = valueNumber;
	}
	public String getDicName() {
		return dicName;
	}
	public void setDicName(String dicName) {
		this.dicName = dicName;
	}
	public String getDicUnit() {
		return dicUnit;
	}
	public void setDicUnit(String dicUnit) {
		this.dicUnit = dicUnit;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getSportName() {
		return sportName;
	}
	public void setSportName(String sportName) {
		this.sportName = sportName;
	}
	public String getMeasureTime() {
		return measureTime;
	}
	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}
	public String getSportKcal() {
		return sportKcal;
	}
	public void setSportKcal(String sportKcal) {
		this.sportKcal = sportKcal;
	}
	public String getMinuteSum() {
		return minuteSum;
	}
	public void setMinuteSum(String minuteSum) {
		this.minuteSum = minuteSum;
	}
	public String getGoalValue() {
		return goalValue;
	}
	public void setGoalValue(String goalValue) {
		this.goalValue = goalValue;
	}
	public String getSportinfoId() {
		return sportinfoId;
	}
	public void setSportinfoId(String sportinfoId) {
		this.sportinfoId = sportinfoId;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	/**
	 * Static accessor for the constant; it plays no part in serialization.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
	
	
}
