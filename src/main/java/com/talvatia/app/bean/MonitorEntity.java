/*
 * Describes one chart series: display name, colour, unit, image resource id, code and maximum
 * value. It also holds parallel string arrays for the x-axis dates, the y values and a y range,
 * all behind plain getters and setters.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

public class MonitorEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String colors;// 颜色

	private String dicCode;

	private float maxValue;

	private String name;// 名称

	private int resPicId;// 图片id

	private String unit;// 单位

	/**
	 * xDatas and yDatas both start as seven-slot arrays of nulls. The setters replace the array
	 * reference rather than copying into it, and the getters hand out the live array, so a write
	 * through getxDatas()[i] changes this object.
	 */
	private String[] xDatas = new String[7];// 日期x轴数据

	/**
	 * Unlike the other two arrays, this one starts null, so it must be set before it is indexed.
	 */
	private String[] yData2;// y轴最高最低范围

	private String[] yDatas = new String[7];// y轴数据

	public String getColors() {
		return this.colors;
	}

	public String getDicCode() {
		return dicCode;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public String getName() {
		return this.name;
	}

	public int getResPicId() {
		return this.resPicId;
	}

	public String getUnit() {
		return this.unit;
	}

	public String[] getxDatas() {
		return this.xDatas;
	}

	public String[] getyData2() {
		return this.yData2;
	}

	public String[] getyDatas() {
		return this.yDatas;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResPicId(int resPicId) {
		this.resPicId = resPicId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setxDatas(String[] xDatas) {
		this.xDatas = xDatas;
	}

	public void setyData2(String[] yData2) {
		this.yData2 = yData2;
	}

	public void setyDatas(String[] yDatas) {
		this.yDatas = yDatas;
	}
}
