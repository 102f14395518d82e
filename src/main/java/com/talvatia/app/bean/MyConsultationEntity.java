/*
 * Describes one question a user asked an expert. It holds the question's id, text, type and
 * condition value, the expert's user id, name, photo and departments, the create and end times, a
 * points value, a thanks count, a list of replies and a boolean comment flag. Each member is a
 * plain stored field with a getter and a setter; nothing is derived or checked.
 */
package com.talvatia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的提问
 */
public class MyConsultationEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	
	/**
	 * Stays null until setComment(List) is called, since nothing else assigns it.
	 */
	private List<MyConsultationCommentEntity> comment;//(最新一条)
	private int consultNum;//提问感谢数(状态值为4，提问点赞和分享总数，排除默认)
	private String createTime;//提问创建时间
	private String departmentBig; //（大科室）
	private String departmentSmall;//（小科室）  
	private String endTime;//提问状态结束时间
	private String name;//专家姓名
	private String photosmall;//专家照片
	/**
	 * The fields whose names begin with a capital Q are assigned without this., because their
	 * setter parameters are spelled with a lowercase q and so do not shadow them.
	 */
	private long QConditionValue;//提问条件值
	private String QContent;//提问内容
	private long QId;//提问ID
	private String QType;//提问类型
	private long QUserId;//专家用户ID
	private int rewardMoney;//提问点数
	private String userName;//提问用户昵称
	/**
	 * This flag shares the setter name setComment with the reply list. The overload is chosen only
	 * by argument type, so setComment(true) sets this flag and setComment(list) sets the list.
	 */
	private boolean isComment;
	public List<MyConsultationCommentEntity> getComment() {
		return comment;
	}
	public int getConsultNum() {
		return consultNum;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDepartmentBig() {
		return departmentBig;
	}
	public String getDepartmentSmall() {
		return departmentSmall;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getName() {
		return name;
	}
	public String getPhotosmall() {
		return photosmall;
	}
	public long getQConditionValue() {
		return QConditionValue;
	}
	public String getQContent() {
		return QContent;
	}
	public long getQId() {
		return QId;
	}
	public String getQType() {
		return QType;
	}
	public long getQUserId() {
		return QUserId;
	}
	public int getRewardMoney() {
		return rewardMoney;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Reads the flag, not the list, so it says nothing about whether any reply entries are
	 * present.
	 */
	public boolean isComment() {
		return isComment;
	}
	public void setComment(List<MyConsultationCommentEntity> comment) {
		this.comment = comment;
	}
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}
	public void setConsultNum(int consultNum) {
		this.consultNum = consultNum;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDepartmentBig(String departmentBig) {
		this.departmentBig = departmentBig;
	}
	public void setDepartmentSmall(String departmentSmall) {
		this.departmentSmall = departmentSmall;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotosmall(String photosmall) {
		this.photosmall = photosmall;
	}
	public void setQConditionValue(long qConditionValue) {
		QConditionValue = qConditionValue;
	}
	public void setQContent(String qContent) {
		QContent = qContent;
	}
	public void setQId(long qId) {
		QId = qId;
	}
	public void setQType(String qType) {
		QType = qType;
	}
	public void setQUserId(long qUserId) {
		QUserId = qUserId;
	}
	public void setRewardMoney(int rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
