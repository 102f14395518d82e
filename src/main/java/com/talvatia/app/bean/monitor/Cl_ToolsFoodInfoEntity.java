/*
 * Holds one food item with a name, an image, a weight and a calorie value, plus an int typeCode;
 * the weight and calories are floats.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

public class Cl_ToolsFoodInfoEntity implements Serializable {

	/**
	 * Primitive int, 0 until set; nothing here checks its range.
	 */
	private int typeCode;//查询类型 底部rest

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public String getFood_Name() {
		return Food_Name;
	}

	public void setFood_Name(String Food_Name) {
		this.Food_Name = Food_Name;
	}

	public String getFw_Img() {
		return Fw_Img;
	}

	public void setFw_Img(String Fw_Img) {
		this.Fw_Img = Fw_Img;
	}

	/**
	 * Weight and calories are floats that default to 0.0, and no per-weight value is computed here
	 * from them.
	 */
	public float getFw_Weight() {
		return Fw_Weight;
	}

	public void setFw_Weight(float Fw_Weight) {
		this.Fw_Weight = Fw_Weight;
	}

	public float getFw_Kcal() {
		return Fw_Kcal;
	}

	public void setFw_Kcal(float Fw_Kcal) {
		this.Fw_Kcal = Fw_Kcal;
	}

	private String Food_Name;

	private String Fw_Img;

	private float Fw_Weight;

	private float Fw_Kcal;

}
