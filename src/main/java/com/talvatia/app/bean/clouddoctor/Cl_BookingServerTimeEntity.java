/*
 * Describes one time slot of a booking day: its time text, two capacity counts and four boolean
 * states used for display and selection. Instances of this type are the elements of the timeList
 * held by Cl_BookingServerEntity.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * 时间\时间段\是否预约\剩余人数bean
 */

public class Cl_BookingServerTimeEntity implements Serializable {
    private String timeScope;
    private String openTime;
    private String time;
    private boolean hasBooking;
    /**
     * Both counts are primitive ints starting at 0, so a slot whose counts were never set reads as
     * zero capacity with zero bookings.
     */
    private int totalCount; //总数
    private int curentCount; //当前预约人数
    /**
     * These four flags are independent primitive booleans defaulting to false; the class sets none
     * of them from another, so each must be assigned on its own.
     */
    private boolean timeIsOut; //判断时间段是否为过期
    private boolean hasOpenTime; //是否开通时间段
    private boolean hasSelectTime; //是否被选中


    public boolean isTimeIsOut() {
        return timeIsOut;
    }

    public void setTimeIsOut(boolean timeIsOut) {
        this.timeIsOut = timeIsOut;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHasBooking() {
        return hasBooking;
    }

    public void setHasBooking(boolean hasBooking) {
        this.hasBooking = hasBooking;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurentCount() {
        return curentCount;
    }

    public void setCurentCount(int curentCount) {
        this.curentCount = curentCount;
    }

    public boolean isHasOpenTime() {
        return hasOpenTime;
    }

    public void setHasOpenTime(boolean hasOpenTime) {
        this.hasOpenTime = hasOpenTime;
    }

    public boolean isHasSelectTime() {
        return hasSelectTime;
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
    }
}
