/*
 * Read-only snapshot of a family member for editing: all thirteen fields are strings with getters,
 * and only relationName can be changed afterwards, through its setter. Flags such as certState and
 * canUpdate are text, so checks compare strings, and a null matches no value.
 */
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
    /**
     * relation, relationCode and relationName are three separate strings, and setRelationName
     * changes only the name, leaving relation and relationCode as they were.
     */
    private String relation;
    private String relationCode;
    private String relationName;
    private String canUpdate;

    public String getUserInfoId() {
        return userInfoId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertState() {
        return certState;
    }

    public String getCertNo() {
        return certNo;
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
