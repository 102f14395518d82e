/*
 * Holds one user's profile summary: identifiers, name, gender, a small photo value and several
 * counts and totals. All of them are kept as Strings and exposed through plain getters and setters
 * with no conversion. Since it is Serializable and every field is a String, an instance can be
 * serialized as a whole.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

/**
 * 圈子主页的用户信息
 */

public class HomeSquareUserInfoBean implements Serializable{

    private String userCode;
    private String userId;
    /**
     * Counts and totals such as feedCount, sumKm, sumHour and sumCalorie are Strings, so
     * arithmetic or numeric sorting needs parsing first, and a value never set reads as null
     * rather than 0.
     */
    private String feedCount;
    private String photosmall;
    private String sumKm;
    private String gender;
    private String teamCount;
    private String actionCount;
    private String sumHour;
    private String sumCalorie;
    
    /**
     * userName, userId and userCode are independent Strings; setting one never fills or checks the
     * others.
     */
    private String userName;

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public String getSumCalorie() {
        return sumCalorie;
    }

    public void setSumCalorie(String sumCalorie) {
        this.sumCalorie = sumCalorie;
    }

    public String getActionCount() {
        return actionCount;
    }

    public void setActionCount(String actionCount) {
        this.actionCount = actionCount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSumKm() {
        return sumKm;
    }

    public void setSumKm(String sumKm) {
        this.sumKm = sumKm;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(String feedCount) {
        this.feedCount = feedCount;
    }

    public String getSumHour() {
        return sumHour;
    }

    public void setSumHour(String sumHour) {
        this.sumHour = sumHour;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
