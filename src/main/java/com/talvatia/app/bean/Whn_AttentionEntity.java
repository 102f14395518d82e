/*
 * Holds one followed person: a user id and type, a relation id, name, gender, photo, organisation,
 * department, specialty and dictName, all as plain fields with getters and setters.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

/***
 * 关注
 *
 */
public class Whn_AttentionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String department;//上级科室
	private String departmentInfo;//代表成员最新咨询日期
	private String dictName;
	/**
	 * Nothing links docId to docType, since each has its own setter, so a caller that changes one
	 * must set the other to keep the pair consistent.
	 */
	private long docId;//用户ID（docType=0表示注册用户，docType=1表示医生）
	private String docSpecialty;//擅长信息
	/**
	 * Unset, this reads 0, which under the listed codes means an ordinary user, so a missing value
	 * and code 0 look the same.
	 */
	private long docType;//用户类型，0：普通用户；1：医生；2：护士；3 药师；注：非注册用户没有该值
	/**
	 * Unset, gender reads 0, which under the listed code means male, so records that lack the
	 * field show as male.
	 */
	private int gender;//0 男  1女
	/**
	 * An int relation key, separate from the long docId that identifies the user.
	 */
	private int id;//医生关系ID
	private String name;//用户姓名
	private String orgName;//用户所在机构名称
	private String photosmall;//用户头像地址
	public String getDepartment() {
		return department;
	}
	public String getDepartmentInfo() {
		return departmentInfo;
	}
	public String getDictName() {
		return dictName;
	}
	public long getDocId() {
		return docId;
	}
	public String getDocSpecialty() {
		return docSpecialty;
	}
	public long getDocType() {
		return docType;
	}
	public int getGender() {
		return gender;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getPhotosmall() {
		return photosmall;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public void setDepartmentInfo(String departmentInfo) {
		this.departmentInfo = departmentInfo;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	public void setDocId(long docId) {
		this.docId = docId;
	}
	public void setDocSpecialty(String docSpecialty) {
		this.docSpecialty = docSpecialty;
	}
	public void setDocType(long docType) {
		this.docType = docType;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setPhotosmall(String photosmall) {
		this.photosmall = photosmall;
	}
}
