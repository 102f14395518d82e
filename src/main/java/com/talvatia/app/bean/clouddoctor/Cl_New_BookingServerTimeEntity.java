/*
 * Describes one bookable time slot as a serializable bean. It holds its time text, a day, a
 * reservation id, a server time and several independent boolean flags, with no logic beyond plain
 * accessors.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * All four booleans start false, so a fresh slot has every flag off until a setter turns it on.
 */
public class Cl_New_BookingServerTimeEntity implements Serializable {
    /***
     serverTime 预约时间  比如 10:00-12:00
     reservationId 预约编号
     timeIsOut 判断时间是否过期（不可修改）
     */

    private String time;                //时间段
    /**
     * time and curentTime are separate strings despite their shared note, and nothing here copies
     * one into the other.
     */
    private String curentTime;          //时间段
    private boolean hasBooking;         //标识哪些时间段已经选择
    private boolean hasSelectTime;      //标识当前时间段是否可选
    private boolean timeIsOut;          //时间点是否已经过期
    private String dataDay;

    private String reservationId; //预约编号
    private String serverTime;
    /**
     * Not linked in code to timeIsOut. The two expiry flags are set and read separately, so
     * callers choose which one they check.
     */
    private boolean isOut;          /**时间是否过期*/


    /**
     * The accessor pair isOut and setOut makes bean introspection name this property out, not
     * isOut.
     */
    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getDataDay() {
        return dataDay;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public boolean isTimeIsOut() {
        return timeIsOut;
    }

    public void setTimeIsOut(boolean timeIsOut) {
        this.timeIsOut = timeIsOut;
    }

    public boolean isHasSelectTime() {
        return hasSelectTime;
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
    }

    public String getCurentTime() {
        return curentTime;
    }

    public void setCurentTime(String curentTime) {
        this.curentTime = curentTime;
    }

    public boolean isHasBooking() {
        return hasBooking;
    }

    public void setHasBooking(boolean hasBooking) {
        this.hasBooking = hasBooking;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
