/*
 * Serializable holder for one consultation entry with its author, category, timing, counters and a
 * list of MyConsultationCommentEntity comments. Each getter and setter returns or stores its field
 * unchanged, with no validation.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

public class MyConsultationEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String QId;

	private String userName;
	private String photosmall;
	/** 未雨绸缪标题 */
	private String QContent;
	/** 未雨绸缪描述 */
	private String QConditionValue;
	/** 未雨绸缪创建时间 */
	private String createTime;
	/** 未雨绸缪主分类 */
	private String QType;
	private String name;
	private String endTime;
	private String QUserId;
	/** 咨询次数 */
	private int consultNum=0;
	private int rewardMoney;
	private String departmentSmall;
	private String departmentBig;
	/**
	 * Read through isComment() and written through setComment(boolean), not through the list
	 * accessors.
	 */
	private boolean isComment;
	/**
	 * setComment(List) stores the caller's reference, so later changes to that list show through
	 * getComment().
	 */
	private List<MyConsultationCommentEntity> comment;

	public List<MyConsultationCommentEntity> getComment() {
		return comment;
	}

	public void setComment(List<MyConsultationCommentEntity> comment) {
		this.comment = comment;
	}

	public String getPhotosmall() {
		return photosmall;
	}

	public void setPhotosmall(String photosmall) {
		this.photosmall = photosmall;
	}

	public String getDepartmentSmall() {
		return departmentSmall;
	}

	public void setDepartmentSmall(String departmentSmall) {
		this.departmentSmall = departmentSmall;
	}

	public String getDepartmentBig() {
		return departmentBig;
	}

	public void setDepartmentBig(String departmentBig) {
		this.departmentBig = departmentBig;
	}

	public boolean isComment() {
		return isComment;
	}

	/**
	 * Overloads the list setter of the same name. Java picks this one for a boolean argument and
	 * setComment(List) for a list. A null argument can only match the List overload, because a
	 * boolean cannot be null.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	public String getQConditionValue() {
		return QConditionValue;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment without this still targets the field. The same holds for the other Q setters.
	 */
	public void setQConditionValue(String qConditionValue) {
		QConditionValue = qConditionValue;
	}

	public String getQContent() {
		return QContent;
	}

	public void setQContent(String qContent) {
		QContent = qContent;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getQId() {
		return QId;
	}

	public void setQId(String qId) {
		QId = qId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getConsultNum() {
		return consultNum;
	}

	public void setConsultNum(int consultNum) {
		this.consultNum = consultNum;
	}


	public String getQType() {
		return QType;
	}

	public void setQType(String qType) {
		QType = qType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(int rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public String getQUserId() {
		return QUserId;
	}

	public void setQUserId(String qUserId) {
		QUserId = qUserId;
	}
	
	
}
