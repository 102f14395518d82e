/*
 * Holds one doctor or expert record with identity keys, profile text, photos, scores, counts and
 * service details, all behind plain getters and setters. Counts are split between int fields and
 * String fields, and the three scores are doubles, so callers must know each field's type before
 * doing arithmetic. orgCode, docCount, docServiceType and upTime are declared further down among
 * the methods; Java lets methods use fields declared later, so this order has no effect. The total
 * field is public as well as having accessors.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

public class Cl_HealthDoctorEntity implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after fields change; on reading, a field
     * absent from the stream keeps its Java default (null, 0 or 0.0) and a field in the stream
     * that is no longer declared is ignored.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户id
     */
    private String userId;
    /**
     * docId
     */
    private String docId;


    /**
     * 用户角色
     */
    private int userRole;
    /**
     * 医院名称
     */
    private String hospital;

    //专家姓名
    private String name;
    //专家头像
    private String photosmall;

    /**
     * photomiddle is separate from photosmall; neither value is derived from the other, so each
     * must be set on its own.
     */
    private String photomiddle;

    //用户服务次数(服务医生)
    private int userCount;

    private String commentEx1;

    /**
     * circleName, circleRemark, circleScore and circleThemeFile form a group whose accessors come
     * further down; nothing ties their values to the name or hospital fields.
     */
    private String circleName;
    //服务评分(专家)
    private double serviceScore;

    /**
     * 详细地址
     */
    private String circleRemark;
    /**
     * 删除标识
     */
    private String isDel;

    /**
     * 地点id
     */
    private String areaId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 基层专家id
     */
    private String docRelationId;
    //院内专家id
    private String id;

    private String circleThemeFile;

    /**
     * serviceId is one of several identifier fields here, next to userId, docId, id, rfqId,
     * relationId, docRelationId and doctorMemberId; none is computed from another, and all start
     * null.
     */
    private String serviceId;

    //角色教育专家(等)id
    private String rfqId;

    private String rfqState;

    //职称
    private String proTitle;


    //服务评分(问诊)
    private double docScore;


    /**
     * 创建者
     */
    private String createUser;

    private String attentionState;

    /**
     * gender is an int defaulting to 0, so an unset gender and a gender of 0 read the same.
     */
    private int gender;

    /**
     * 服务次数
     */
    private String consultCount;

    private String fileId2;

    /**
     * attentionCount is an int while attentionState is a String; the class keeps no link between
     * them, so updating one leaves the other as it was.
     */
    private int attentionCount;

    private String proTitleId;

    /**
     * docState defaults to 0 like the other int fields; its setter makes no range check, so any
     * int is stored.
     */
    private int docState;

    private String userAreaCode;

    private String docTypeId;

    private String checkTime;


    /**
     * userConsultCount is a String while userCount is an int; text counts such as this one,
     * consultCount, adviceCount and commentCount need parsing before sums, and Integer.parseInt
     * throws on an empty or non-numeric value.
     */
    private String userConsultCount;

    private String department;
    /**
     * star is an int, separate from the three double score fields, so no fractional value can be
     * kept here.
     */
    private int star;
    private String docSpecialty;
    //得分
    private double circleScore;

    private String adviceCount;
    //角色公有表主键
    private String doctorMemberId;
    private String listType;
    //展示业务
    private String serviceDictName;

    private String dictName;
    private String docResume;
    private String docTypeName;
    private String docType;
    //价格
    private String serviceMoney;

    //总评分次数
    public String total;

    private String departmentInfo;

    private String commentCount;

    private String serviceIcon;

    private String departmentRemark;

    //业务小类
    private String serviceNameSmall;

    //业务小类编号
    private String serviceDictCode;

    //角色表主键
    private String relationId;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * total is public, so code may read or assign it directly or through these accessors; both
     * paths touch the same field.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * orgCode is declared further down, after getDocCount; field order does not matter to method
     * bodies.
     */
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getHospital() {
        return hospital;
    }

    /**
     * setHospital and the other String setters store the reference as given, including null or
     * empty text, with no trimming or validation.
     */
    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * serviceScore and docScore are separate doubles; setting one leaves the other unchanged.
     */
    public double getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getCommentEx1() {
        return commentEx1;
    }

    public void setCommentEx1(String commentEx1) {
        this.commentEx1 = commentEx1;
    }

    /**
     * userRole is an int that reads 0 until setUserRole is called.
     */
    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * docCount is an int defaulting to 0; its setter, setDocCount, comes further down among the
     * circle accessors.
     */
    public int getDocCount() {
        return docCount;
    }

    private int docCount;

    private String orgCode;

    public String getCircleThemeFile() {
        return circleThemeFile;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * circleScore is a double, so fractional values are kept; it reads 0.0 until setCircleScore
     * runs.
     */
    public double getCircleScore() {
        return circleScore;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleRemark() {
        return circleRemark;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setCircleThemeFile(String circleThemeFile) {
        this.circleThemeFile = circleThemeFile;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCircleScore(double circleScore) {
        this.circleScore = circleScore;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleRemark(String circleRemark) {
        this.circleRemark = circleRemark;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getListType() {
        return listType;
    }

    public String getDoctorMemberId() {
        return doctorMemberId;
    }

    public void setDoctorMemberId(String doctorMemberId) {
        this.doctorMemberId = doctorMemberId;
    }

    public String getDocRelationId() {
        return docRelationId;
    }

    public void setDocRelationId(String docRelationId) {
        this.docRelationId = docRelationId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUserConsultCount() {
        return userConsultCount;
    }

    public void setUserConsultCount(String userConsultCount) {
        this.userConsultCount = userConsultCount;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(String consultCount) {
        this.consultCount = consultCount;
    }

    private String docServiceType;

    /**
     * docServiceType is declared right above this pair rather than with the other fields; it
     * starts null.
     */
    public String getDocServiceType() {
        return docServiceType;
    }

    public void setDocServiceType(String docServiceType) {
        this.docServiceType = docServiceType;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getPhotomiddle() {
        return photomiddle;
    }

    public void setPhotomiddle(String photomiddle) {
        this.photomiddle = photomiddle;
    }

    public String getRfqState() {
        return rfqState;
    }

    public void setRfqState(String rfqState) {
        this.rfqState = rfqState;
    }

    public String getFileId2() {
        return fileId2;
    }

    public void setFileId2(String fileId2) {
        this.fileId2 = fileId2;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getProTitleId() {
        return proTitleId;
    }

    public void setProTitleId(String proTitleId) {
        this.proTitleId = proTitleId;
    }

    public int getDocState() {
        return docState;
    }

    public void setDocState(int docState) {
        this.docState = docState;
    }

    public String getUserAreaCode() {
        return userAreaCode;
    }

    public void setUserAreaCode(String userAreaCode) {
        this.userAreaCode = userAreaCode;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public double getDocScore() {
        return docScore;
    }

    public void setDocScore(double docScore) {
        this.docScore = docScore;
    }

    public String getDocSpecialty() {
        return docSpecialty;
    }

    public void setDocSpecialty(String docSpecialty) {
        this.docSpecialty = docSpecialty;
    }
    public int getGender() {
        return gender;
    }

    public boolean setGender(int gender) {
        this.gender = gender;
        return false;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    /**
     * upTime is declared just below its accessors and starts null like the other String fields.
     */
    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    private String upTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    /**
     * dictName is separate from serviceDictName; both start null and are set independently.
     */
    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(String departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDocResume() {
        return docResume;
    }

    public void setDocResume(String docResume) {
        this.docResume = docResume;
    }

    public String getServiceDictName() {
        return serviceDictName;
    }

    public void setServiceDictName(String serviceDictName) {
        this.serviceDictName = serviceDictName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getDepartmentRemark() {
        return departmentRemark;
    }

    public void setDepartmentRemark(String departmentRemark) {
        this.departmentRemark = departmentRemark;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public String getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(String docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getServiceNameSmall() {
        return serviceNameSmall;
    }

    public void setServiceNameSmall(String serviceNameSmall) {
        this.serviceNameSmall = serviceNameSmall;
    }

    public String getServiceDictCode() {
        return serviceDictCode;
    }

    public void setServiceDictCode(String serviceDictCode) {
        this.serviceDictCode = serviceDictCode;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getAdviceCount() {
        return adviceCount;
    }

    public void setAdviceCount(String adviceCount) {
        this.adviceCount = adviceCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * serviceMoney is a String, so a price is returned exactly as stored; turning it into a
     * number, for example with new BigDecimal, is left to callers.
     */
    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    /**
     * Static, so it can be called without an instance; it always returns the fixed value 1 held in
     * serialVersionUID.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
