/*
 * Carries the descriptive and membership fields of one circle entry as Strings, each with a plain
 * getter and setter and no logic or cross-field checks. It is Serializable, so instances pass
 * through Java serialization with every field. That includes circleRemark and createTime, which
 * are declared further down among the accessors. Numeric-looking values such as the member count,
 * and codes such as checkType, stay as raw strings for callers to interpret.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

/**
 * 描述: 我关注的圈子
 */

public class Ly_AttentionSquareEntity implements Serializable {
    /**
     * Compared as text, so a caller testing for the value marked 1 in the comment needs
     * "1".equals(circleDepth), which also copes with null.
     */
    private String circleDepth;//圈子深度  1代表推广用的
    private String circleThemeFile;
    private String actionKcal;
    private String userName;
    private String joinType;
    /**
     * p_relationId sits beside relationId and relationMemberId as three separate identifiers, and
     * no setter fills one from another.
     */
    private String p_relationId;
    private String circleName;
    // 圈子成员数目
    private String mumberCount;
    // 进入权限 1无限制  2需要验证
    private String checkType;
    /**
     * accessRights and userAccessRights are two independent strings. Nothing here derives one from
     * the other or from checkType.
     */
    private String accessRights;
    private String userAccessRights;
    private String relationMemberId;
    private String relationId;
    private String createUser;
    /**
     * provice, city and district are stored independently, so a partial location, for example only
     * city set, leaves the other two null.
     */
    private String provice;
    private String city;
    private String district;
    private String productId;

    public String getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(String accessRights) {
        this.accessRights = accessRights;
    }

    public String getUserAccessRights() {
        return userAccessRights;
    }

    public void setUserAccessRights(String userAccessRights) {
        this.userAccessRights = userAccessRights;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getActionKcal() {
        return actionKcal;
    }

    public void setActionKcal(String actionKcal) {
        this.actionKcal = actionKcal;
    }

    /**
     * This field is declared between accessor methods. Its position changes neither its null
     * default nor its inclusion in serialization.
     */
    private String circleRemark;

    public String getCircleRemark() {
        return circleRemark;
    }

    public void setCircleRemark(String circleRemark) {
        this.circleRemark = circleRemark;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * createTime is kept as a String with no parsing, so getCreateTime returns whatever format the
     * setter received, unchanged.
     */
    private String createTime;


    public String getCircleDepth() {
        return circleDepth;
    }

    public void setCircleDepth(String circleDepth) {
        this.circleDepth = circleDepth;
    }

    public String getCircleThemeFile() {
        return circleThemeFile;
    }

    public void setCircleThemeFile(String circleThemeFile) {
        this.circleThemeFile = circleThemeFile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getP_relationId() {
        return p_relationId;
    }

    public void setP_relationId(String p_relationId) {
        this.p_relationId = p_relationId;
    }

    public String getMumberCount() {
        return mumberCount;
    }

    public void setMumberCount(String mumberCount) {
        this.mumberCount = mumberCount;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRelationMemberId() {
        return relationMemberId;
    }

    public void setRelationMemberId(String relationMemberId) {
        this.relationMemberId = relationMemberId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
