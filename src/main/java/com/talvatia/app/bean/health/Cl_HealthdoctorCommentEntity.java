/*
 * Holds one comment on a service: a score, the comment text, the commenter's name and photo,
 * gender, a star count and several time and service descriptors. Every field is set and read
 * independently, with no derivation between them. It implements Serializable with no explicit
 * serialVersionUID, so the JVM computes one from the class shape; adding or removing a field
 * changes that value and stops older serialized instances from being read back.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;

public class Cl_HealthdoctorCommentEntity implements Serializable{

    /**
     * The score is text while star is an int; the two are stored independently and nothing keeps
     * them in agreement.
     */
    private String commentValue;   //评分
    private String serviceWay;
    private String commentContent;
    private String userName;
    private String photosmall;
    /**
     * A capitalised field name; any name-based mapping must use QId exactly as spelled.
     */
    private String QId;
    /**
     * An int with default 0; the class assigns no meaning to particular values.
     */
    private int gender;
    private int star;
    private String afterServiceTime;

    /**
     * The text companion of serviceWay; setting serviceWay does not update it.
     */
    private String serviceWayStr;  //服务类型
    private String createTime;
    private String createTimeCost;  //问诊时间
    /**
     * Stored as given; nothing here computes it from createTime.
     */
    private String diffTime;
    private String serviceDictCode;
    private String serviceDictName; //服务名称

    public String getAfterServiceTime() {
        return afterServiceTime;
    }

    public void setAfterServiceTime(String afterServiceTime) {
        this.afterServiceTime = afterServiceTime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getServiceDictCode() {
        return serviceDictCode;
    }

    public void setServiceDictCode(String serviceDictCode) {
        this.serviceDictCode = serviceDictCode;
    }

    public String getQId() {
        return QId;
    }

    public void setQId(String QId) {
        this.QId = QId;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }


    public String getServiceDictName() {
        return serviceDictName;
    }

    public void setServiceDictName(String serviceDictName) {
        this.serviceDictName = serviceDictName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getServiceWayStr() {
        return serviceWayStr;
    }

    public void setServiceWayStr(String serviceWayStr) {
        this.serviceWayStr = serviceWayStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeCost() {
        return createTimeCost;
    }

    public void setCreateTimeCost(String createTimeCost) {
        this.createTimeCost = createTimeCost;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public void setCommentValue(String commentValue) {
        this.commentValue = commentValue;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
