/*
 * Carries the data for one event. mark and msg are set only through the constructors and have no
 * setters, while username and the three fr fields are filled later through setters. Any field not
 * given stays null.
 */
package com.talvatia.app.utils;

public class FirstEvent {
    private String mMsg;
    private String mark;


    public FirstEvent() {

    }

    /**
     * Sets only msg and leaves mark null.
     */
    public FirstEvent(String msg) {
        mMsg = msg;
    }

    /**
     * Takes mark first and then msg, the reverse of the order in which the fields are declared.
     */
    public FirstEvent(String mark, String msg) {
        this.mark = mark;
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getMark() {
        return mark;
    }


    /**
     * 通知个人中心更改姓名昵称
     */
    private String username;


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * 转发后刷新订单
     */
    private String frUserId;
    private String frUserName;
    private String frUserPhoto;

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    public String getFrUserName() {
        return frUserName;
    }

    public void setFrUserName(String frUserName) {
        this.frUserName = frUserName;
    }

    public String getFrUserPhoto() {
        return frUserPhoto;
    }

    public void setFrUserPhoto(String frUserPhoto) {
        this.frUserPhoto = frUserPhoto;
    }
}
