/*
 * Serializable holder for one credit record, pairing String ids, a creation time and a name with
 * int counts of beans and stars, a participate value and a give status. Each getter and setter
 * returns or stores its field unchanged, and the int fields read 0 until set.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;

public class Whn_HealthDouEntity implements Serializable{

	/**
	 * Java serialization compares this value when reading an instance back, so it should change
	 * whenever the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String creditDetailId;
	private int userBeans;
	private int userStars;
	private int creditParticipateValue;
	private String creditUserCreditId;
	/**
	 * Held as a plain int code; the class attaches no meaning to its values.
	 */
	private int creditGiveStatus;
	private String createTime;
	private String dictName;
	public String getCreditDetailId() {
		return creditDetailId;
	}
	public void setCreditDetailId(String creditDetailId) {
		this.creditDetailId = creditDetailId;
	}
	public int getUserBeans() {
		return userBeans;
	}
	public void setUserBeans(int userBeans) {
		this.userBeans = userBeans;
	}
	public int getUserStars() {
		return userStars;
	}
	public void setUserStars(int userStars) {
		this.userStars = userStars;
	}
	public int getCreditParticipateValue() {
		return creditParticipateValue;
	}
	public void setCreditParticipateValue(int creditParticipateValue) {
		this.creditParticipateValue = creditParticipateValue;
	}
	public String getCreditUserCreditId() {
		return creditUserCreditId;
	}
	public void setCreditUserCreditId(String creditUserCreditId) {
		this.creditUserCreditId = creditUserCreditId;
	}
	public int getCreditGiveStatus() {
		return creditGiveStatus;
	}
	public void setCreditGiveStatus(int creditGiveStatus) {
		this.creditGiveStatus = creditGiveStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDictName() {
		return dictName;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	
	
}
