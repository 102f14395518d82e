/*
 * Records one health-bean entry: when it was gained, its claim status, the beans gained, a record
 * id used to claim it, the source name, and the resulting bean total and star level, all in plain
 * fields with getters and setters.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

/**
 * 健康豆列表
 *
 */
public class Whn_HealthDouEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String createTime;//获取时间
	
	/**
	 * Only -1 and 1 are listed, and an unset field reads 0, which matches neither code.
	 */
	private int creditGiveStatus;//获取状态（-1：发现福利点击-分享得2健康豆  1：点击领取）
	
	private int creditParticipateValue;//获取豆数
	
	/**
	 * Per the status note, this id holds a value only when creditGiveStatus is 1. Otherwise it
	 * stays 0, so check the status before using the id to claim.
	 */
	private int creditUserCreditId;//用户健康豆记录Id（作为福利领取Id，creditGiveStatus为 1时有值）
	
	private String dictName;//福利来源显示名称
	
	/**
	 * Holds the total after this entry, so subtracting creditParticipateValue gives the total
	 * before it: 12 after gaining 2 means 10 before.
	 */
	private int userBeans;//当前健康豆数，获取后的健康豆
	
	private int userStars;//当前星级

	public String getCreateTime() {
		return createTime;
	}

	public int getCreditGiveStatus() {
		return creditGiveStatus;
	}

	public int getCreditParticipateValue() {
		return creditParticipateValue;
	}

	public int getCreditUserCreditId() {
		return creditUserCreditId;
	}

	public String getDictName() {
		return dictName;
	}

	public int getUserBeans() {
		return userBeans;
	}

	public int getUserStars() {
		return userStars;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreditGiveStatus(int creditGiveStatus) {
		this.creditGiveStatus = creditGiveStatus;
	}

	public void setCreditParticipateValue(int creditParticipateValue) {
		this.creditParticipateValue = creditParticipateValue;
	}

	public void setCreditUserCreditId(int creditUserCreditId) {
		this.creditUserCreditId = creditUserCreditId;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public void setUserBeans(int userBeans) {
		this.userBeans = userBeans;
	}

	public void setUserStars(int userStars) {
		this.userStars = userStars;
	}
	
}
