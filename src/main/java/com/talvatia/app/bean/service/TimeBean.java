/*
 * Holds the fields of one time slot as mutable values read and written through getters and
 * setters, with no logic between them. Date, week, value, scope, people limits and cost are all
 * strings, and three separate booleans, state, showState and timeState, start as false and change
 * only through their setters. Unlike ServiceInfoBean, it does not implement Serializable.
 */
package com.talvatia.app.bean.service;

public class TimeBean {
    private String reservationId;
    /**
     * peopleLimit and peopleScope are strings; any numeric comparison between them, such as
     * checking a count against a limit, needs parsing by the caller and is not done here.
     */
    private String peopleLimit;
    private String peopleScope;

    private String timeElse; //非时间段的其他标示
    private boolean state;
    private String timeDate;
    private String timeWeek;

    private String timeValue;

    private String timeScope;

    // 预约医生时，时间段的附加项
    private String serviceTime;
    /**
     * consultCost is a string rather than a number and stays null until set.
     */
    private String consultCost;

    /**
     * showState and timeState are independent of state; setting any one of the three leaves the
     * other two unchanged.
     */
    private boolean showState;

    private boolean timeState;

    public boolean isTimeState() {
        return timeState;
    }

    public void setTimeState(boolean timeState) {
        this.timeState = timeState;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getConsultCost() {
        return consultCost;
    }

    public void setConsultCost(String consultCost) {
        this.consultCost = consultCost;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public String getPeopleLimit() {
        return peopleLimit;
    }

    public void setPeopleLimit(String peopleLimit) {
        this.peopleLimit = peopleLimit;
    }

    public String getPeopleScope() {
        return peopleScope;
    }

    public void setPeopleScope(String peopleScope) {
        this.peopleScope = peopleScope;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getTimeElse() {
        return timeElse;
    }

    public void setTimeElse(String timeElse) {
        this.timeElse = timeElse;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getTimeWeek() {
        return timeWeek;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public void setTimeWeek(String timeWeek) {
        this.timeWeek = timeWeek;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }
}
