package com.talvatia.app.bean.friendchat;

/**
 * Reply of the family phone, ID-card and code checks: the state, whether the person is new to the app, and the found user with the relation state between the two.
 */
public class FamilyCheckPhoneBean {

    private String state;
    /**
     * isNew is text, not boolean; compare the string value.
     */
    private String isNew;
    private String userId;
    private String userName;
    private String photo;
    private String gender;
    private String relationName;
    private String relationState;

    public String getState() {
        return state;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGender() {
        return gender;
    }

    public String getRelationName() {
        return relationName;
    }

    /**
     * The only setter here: relationName can be overwritten after the reply, so it may not match
     * the server's value.
     */
    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationState() {
        return relationState;
    }
}
