/*
 * Gathers the values of one service reservation in one Serializable object: day and time ranges,
 * service way, content, reward and balance strings, state, reservation id, service code and
 * mobile. Every field except useYue is a plain String, so any parsing of dates, amounts or states
 * is left to the code that reads them. Strings that are never set stay null.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * 约服的接口
 */
public class Ly_yuEEntity implements Serializable {




    //日期的范围
    private String dayScope;
    //修改的内容
    private String content;
    //使用余额还是积分
    private boolean useYue;
    //服务的方式(面对面上门服务)
    private String serWay;
    //时间的范围
    private String timeScope;
    //奖励的金额和积分金额
    private String rewardMoney;
    //余额还是积分信息
    private String yuE;
    //取消还是删除
    private String state;
    //reservation的ID号码
    private String reservationId;
    //服务的编码
    private String serviceCode;
    //UI的电话
    private String mobile;

    public String getDayScope() {
        return dayScope;
    }

    public void setDayScope(String dayScope) {
        this.dayScope = dayScope;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named with get rather than is, so callers and any mapping by name must use getUseYue.
     */
    public boolean getUseYue() {
        return useYue;
    }

    public void setUseYue(boolean useYue) {
        this.useYue = useYue;
    }

    public String getSerWay() {
        return serWay;
    }

    public void setSerWay(String serWay) {
        this.serWay = serWay;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getYuE() {
        return yuE;
    }

    public void setYuE(String yuE) {
        this.yuE = yuE;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
