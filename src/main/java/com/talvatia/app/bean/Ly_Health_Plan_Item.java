/*
 * Carries one value entry of a plan: an int id and name, a unit, the entered text, a control type
 * string and links to a parent entry, held in plain fields behind getters and setters.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

public class Ly_Health_Plan_Item implements Serializable{
	private String controlType;
	private int dicId;
	private String dicName;
	private String dicUnit;
	/**
	 * The parent link is kept twice, as this int and as the String pDicId, each with its own
	 * setter, so setting one leaves the other unchanged.
	 */
	private int parentDicId;
	private String valueText;
	/**
	 * This field and pDicName use accessor names with a lowercase p, such as getpDicId, which
	 * matters to anything that matches accessors by name.
	 */
	private String pDicId;
	private String pDicName;
	public String getControlType() {
		return controlType;
	}
	public int getDicId() {
		return dicId;
	}
	public String getDicName() {
		return dicName;
	}
	public String getDicUnit() {
		return dicUnit;
	}
	public int getParentDicId() {
		return parentDicId;
	}
	public String getValueText() {
		return valueText;
	}
	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
	public void setDicId(int dicId) {
		this.dicId = dicId;
	}
	public void setDicName(String dicName) {
		this.dicName = dicName;
	}
	public void setDicUnit(String dicUnit) {
		this.dicUnit = dicUnit;
	}
	public void setParentDicId(int parentDicId) {
		this.parentDicId = parentDicId;
	}
	public void setValueText(String valueText) {
		this.valueText = valueText;
	}
	public String getpDicId() {
		return pDicId;
	}
	public String getpDicName() {
		return pDicName;
	}
	public void setpDicId(String pDicId) {
		this.pDicId = pDicId;
	}
	public void setpDicName(String pDicName) {
		this.pDicName = pDicName;
	}
	
}
