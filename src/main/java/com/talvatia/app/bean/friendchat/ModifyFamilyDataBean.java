package com.talvatia.app.bean.friendchat;

/**
 * Data of a family member as shown on the modify screen.
 */
public class ModifyFamilyDataBean {

    private String userInfoId;
    private String userCode;
    private String userName;
    private String aliasName;
    private String gender;
    private String birthday;
    private String mobile;
    private String certState;
    private String certNo;
    private String relation;
    private String relationCode;
    private String relationName;
    private String canUpdate;

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertState() {
        return certState;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getRelation() {
        return relation;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getCanUpdate() {
        return canUpdate;
    }
}
