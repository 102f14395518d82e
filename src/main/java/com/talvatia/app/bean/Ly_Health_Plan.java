/*
 * Holds one plan record with its task id, mode, state, organisation, name and times, plus a list
 * of Ly_Health_Plan_Item entries that carry the individual values. Every field is read and written
 * only through plain getters and setters. These store and return references as given, so the list
 * a caller passes in is the same list later returned. Serializable lets the whole record, with its
 * item list, move as one object, provided the list and its items are serializable too.
 */
package com.talvatia.app.bean;

import java.io.Serializable;
import java.util.List;

public class Ly_Health_Plan implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Boolean, so unlike the int fields it stays null until set, and a caller that unboxes
	 * it must allow for that.
	 */
	private Boolean flag;
	private List<Ly_Health_Plan_Item> list;
	private String modeName;
	private String name;
	private String orgCode;
	private String orgName;
	/**
	 * The int fields default to 0 when never set, so a task id or state of 0 cannot be told apart
	 * from a missing one.
	 */
	private int taskId;
	private int taskMode;
	private int taskState;
	private String taskStateName;
	private String tipTime;
	private String upTime;
	public Boolean getFlag() {
		return flag;
	}
	public List<Ly_Health_Plan_Item> getList() {
		return list;
	}
	public String getModeName() {
		return modeName;
	}
	public String getName() {
		return name;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public String getOrgName() {
		return orgName;
	}
	public int getTaskId() {
		return taskId;
	}
	public int getTaskMode() {
		return taskMode;
	}
	public int getTaskState() {
		return taskState;
	}
	public String getTaskStateName() {
		return taskStateName;
	}
	public String getTipTime() {
		return tipTime;
	}
	public String getUpTime() {
		return upTime;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	public void setList(List<Ly_Health_Plan_Item> list) {
		this.list = list;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTaskMode(int taskMode) {
		this.taskMode = taskMode;
	}
	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}
	public void setTaskStateName(String taskStateName) {
		this.taskStateName = taskStateName;
	}
	public void setTipTime(String tipTime) {
		this.tipTime = tipTime;
	}
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}
}
