/*
 * Carries the details of one video appointment room as five strings, each with a plain getter and
 * setter; no field is parsed, validated or defaulted, so unset values read as null.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;

/**
 * @Description (视频预约房间信息的数据类)
 */

public class Ly_HealthVideoRoom implements Serializable {
    private String requestConNo;
    /**
     * serviceTime and beginTime are both kept as raw strings, so any date parsing or comparison
     * between them is left to the caller.
     */
    private String serviceTime;
    private String beginTime;
    private String userPhoto;
    private String userName;

    public String getRequestConNo() {
        return requestConNo;
    }

    public void setRequestConNo(String requestConNo) {
        this.requestConNo = requestConNo;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
