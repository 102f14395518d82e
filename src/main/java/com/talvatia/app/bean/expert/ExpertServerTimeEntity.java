/*
 * Describes one bookable time slot: its label, its exact time, booking and selection flags, booked
 * and total counts, and an open flag. The constructor sets only serverTime and hasBooking. The
 * rest start at their defaults: time null, both counts 0, hasSelectTime and hasOpenTime false. The
 * class is Serializable, so any field type added later must be serializable too.
 */
package com.talvatia.app.bean.expert;

import java.io.Serializable;

/**
 * 健康专家服务时间段entity
 */

public class ExpertServerTimeEntity implements Serializable {
    private String serverTime;        //服务时间段
    private boolean hasBooking;         //是否有人预约
    private String time;              // 时间的具体时分
    private boolean hasSelectTime;       //是否已被选中
    /**
     * curentCount and totalCount are never compared here. For example, 5 booked out of 4 total is
     * stored without complaint, so any full-slot check belongs to the caller.
     */
    private int curentCount;           //当前已被预约数量
    private  int totalCount;          //可预约总数
    private boolean hasOpenTime;          //是否已开启,true已开启，false未开启

    /**
     * hasBooking is passed in directly rather than worked out from curentCount, and the class
     * never recomputes it. A caller that updates the counts must update the flag as well.
     */
    public ExpertServerTimeEntity(String serverTime,boolean hasBooking){
        this.serverTime = serverTime;
        this.hasBooking = hasBooking;

    }
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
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
