/*
 * Serializable holder for one health service order. It combines schedule details (time scope, day,
 * start and service times), cost data, order ids, doctor details, a service description, comment
 * fields and several deletion flags. Every getter and setter stores or returns its value
 * unchanged, with no validation. Defaults are Java's own: null for the Strings and 0.0 for
 * costMoney. Most values, counts and states included, are Strings, so callers parse them when they
 * need numbers.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;

public class Whn_HealthServiceEntity  implements Serializable{


	/**
	 * Read by Java serialization when an instance is deserialized; getSerialVersionUID exposes the
	 * same constant.
	 */
	private static final long serialVersionUID = 1L;
	/** 服务时段*/
	private String timeScope;
	/** 服务时段名称*/
	private String serviceDictName;
	/** 服务时段id*/
	private String serviceDictCode;
	/**
	 * String form of the day; the class does not parse or check it.
	 */
	private String dataDay;
	/**
	 * Kept as a String here, unlike the int comment score in MyConsultationCommentEntity, so
	 * values passed between the two need conversion.
	 */
	private String commentValue;
	private String commentContent;
	/**
	 * Stored beside serviceState as a separate value. Neither setter updates the other, so callers
	 * keep the two consistent themselves.
	 */
	private String dictServiceState;
	private String serviceState;
	private String costId;
	private String costCode;
	/** 订单总价*/
	private double costMoney;
	/** 总共数量*/
	private String costNumber;
	/**
	 * costState, consultNumber and the other count or state fields are Strings, so an empty or
	 * non-numeric value passes through unchecked.
	 */
	private String costState;
	private String consultNumber;
	private String startTime;
	private String total;
	/** 医生Id*/
	private String docId;
	private String orderCode;
	private String orderId;
	/** 医生名称*/
	private String docName;
	private String docPhotosmall;
	/** 医生头像*/
	private String photosmall;
	/**
	 * Kept as a String, unlike the int gender in Onlookers.
	 */
	private String docGender;
	/** 服务栏目编号或者服务介绍*/
	private String serviceId;
	private String serviceIntroduction;
	/** 服务项目 */
	private String serviceWay;
	private String createTime;
	/**
	 * The only public field here, so it can be set directly as well as through setDocIsDel; both
	 * paths write the same field.
	 */
	public String docIsDel;
	/** 日程编号*/
	private String docIds;
	/** 服务时间*/
	private String serviceTime;
	/** 服务地址*/
	private String addressStr;

	/**
	 * serIsDel and dictIsDel sit alongside docIsDel as separate flags. Each has its own setter,
	 * and none affects the others.
	 */
	private String serIsDel;

	private String dictIsDel;


	public String getServiceState() {
		return serviceState;
	}

	public void setServiceState(String serviceState) {
		this.serviceState = serviceState;
	}

	public String getDictServiceState() {
		return dictServiceState;
	}

	public void setDictServiceState(String dictServiceState) {
		this.dictServiceState = dictServiceState;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getSerIsDel() {
		return serIsDel;
	}

	public void setSerIsDel(String serIsDel) {
		this.serIsDel = serIsDel;
	}

	public String getDictIsDel() {
		return dictIsDel;
	}

	public void setDictIsDel(String dictIsDel) {
		this.dictIsDel = dictIsDel;
	}

	public String getDocGender() {
		return docGender;
	}

	public void setDocGender(String docGender) {
		this.docGender = docGender;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocPhotosmall() {
		return docPhotosmall;
	}

	public void setDocPhotosmall(String docPhotosmall) {
		this.docPhotosmall = docPhotosmall;
	}

	public String getPhotosmall() {
		return photosmall;
	}

	public void setPhotosmall(String photosmall) {
		this.photosmall = photosmall;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getDocIsDel() {
		return docIsDel;
	}

	public void setDocIsDel(String docIsDel) {
		this.docIsDel = docIsDel;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public String getServiceWay() {
		return serviceWay;
	}

	public void setServiceWay(String serviceWay) {
		this.serviceWay = serviceWay;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getServiceDictName() {
		return serviceDictName;
	}

	public void setServiceDictName(String serviceDictName) {
		this.serviceDictName = serviceDictName;
	}

	public String getServiceDictCode() {
		return serviceDictCode;
	}

	public void setServiceDictCode(String serviceDictCode) {
		this.serviceDictCode = serviceDictCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns docIds, a field separate from docId despite the similar name; each has its own
	 * setter.
	 */
	public String getDocIds() {
		return docIds;
	}

	public void setDocIds(String docIds) {
		this.docIds = docIds;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getCostId() {
		return costId;
	}

	public void setCostId(String costId) {
		this.costId = costId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCostCode() {
		return costCode;
	}

	public void setCostCode(String costCode) {
		this.costCode = costCode;
	}

	public String getCommentValue() {
		return commentValue;
	}

	public void setCommentValue(String commentValue) {
		this.commentValue = commentValue;
	}

	public String getDataDay() {
		return dataDay;
	}

	public void setDataDay(String dataDay) {
		this.dataDay = dataDay;
	}

	public String getTimeScope() {
		return timeScope;
	}

	public void setTimeScope(String timeScope) {
		this.timeScope = timeScope;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public double getCostMoney() {
		return costMoney;
	}

	/**
	 * Stores the value unrounded. As a double, a sum such as 0.1 + 0.2 comes out as
	 * 0.30000000000000004, so rounding for display is left to callers.
	 */
	public void setCostMoney(double costMoney) {
		this.costMoney = costMoney;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCostState() {
		return costState;
	}

	public void setCostState(String costState) {
		this.costState = costState;
	}

	public String getCostNumber() {
		return costNumber;
	}

	public void setCostNumber(String costNumber) {
		this.costNumber = costNumber;
	}

	public String getConsultNumber() {
		return consultNumber;
	}

	public void setConsultNumber(String consultNumber) {
		this.consultNumber = consultNumber;
	}

	public String getServiceIntroduction() {
		return serviceIntroduction;
	}

	public void setServiceIntroduction(String serviceIntroduction) {
		this.serviceIntroduction = serviceIntroduction;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant 1L; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	

}
