/*
 * Holds one followed team together with one member's profile. The team part is its name, remark,
 * follow date, member count, team id, score and picture. The rest are the person fields also found
 * in Whn_AttentionEntity plus a professional title. All values sit in plain fields behind getters
 * and setters, with no derived values or checks.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

/***
 * 代表团队
 *
 */
public class Whn_AttentionTeamEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String circleName;//代表团队名称
	
	private String circleRemark;//代表团队备注
	
	private String createTime;//代表团队关注日期
	
	/**
	 * The int counts default to 0 when unset, so a team with no members and a missing count look
	 * the same.
	 */
	private int adviceCount;//该专家被用户关注的代表总数
	
	private String department;//上级科室
	
	private String departmentInfo;//代表成员最新咨询日期
	
	private String dictName;
	
	private int docCount;//代表成员人数
	
	/**
	 * Nothing links docId to docType, since they are set separately, so both must be updated
	 * together.
	 */
	private long docId;//用户ID（docType=0表示注册用户，docType=1表示医生）
	
	/**
	 * A long team key, separate from the int id below. Each has its own setter, and changing one
	 * leaves the other untouched.
	 */
	private long docRelationId;//代表团队ID
	
	private String docSpecialty;//擅长信息
	
	/**
	 * Unset, this reads 0, the code listed for an ordinary user, so absence and code 0 cannot be
	 * told apart.
	 */
	private long docType;//用户类型，0：普通用户；1：医生；2：护士；3 药师；注：非注册用户没有该值
	
	/**
	 * Unset, gender reads 0, which under the listed code means male.
	 */
	private int gender;//0 男  1女
	
	private int id;//专家关系ID
	
	private String name;//用户姓名
	
	private String orgName;//用户所在机构名称
	
	private String photosmall;//用户头像地址
	
	/**
	 * Only this class carries a title, which is absent from Whn_AttentionEntity.
	 */
	private String proTitle;//职称

	public int getAdviceCount() {
		return adviceCount;
	}

	public String getCircleName() {
		return circleName;
	}

	public String getCircleRemark() {
		return circleRemark;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDepartment() {
		return department;
	}

	public String getDepartmentInfo() {
		return departmentInfo;
	}

	public String getDictName() {
		return dictName;
	}

	public int getDocCount() {
		return docCount;
	}

	public long getDocId() {
		return docId;
	}

	public long getDocRelationId() {
		return docRelationId;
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

	public String getProTitle() {
		return proTitle;
	}

	public void setAdviceCount(int adviceCount) {
		this.adviceCount = adviceCount;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public void setCircleRemark(String circleRemark) {
		this.circleRemark = circleRemark;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public void setDocCount(int docCount) {
		this.docCount = docCount;
	}

	public void setDocId(long docId) {
		this.docId = docId;
	}

	public void setDocRelationId(long docRelationId) {
		this.docRelationId = docRelationId;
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

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	
	
	
	/**
	 * Only getters are declared for this field and circleThemeFile, so no code in this file
	 * assigns them and they stay null unless filled by something other than a setter.
	 */
	private String circleScore;//团队积分
	private String circleThemeFile;//团队头像

	public String getCircleScore() {
		return circleScore;
	}

	public String getCircleThemeFile() {
		return circleThemeFile;
	}
}
