/*
 * Holds one booking entry with many time-scope strings, the current time, the service way and a
 * selection flag, plus a list of Cl_New_BookingServerTimeEntity slots and a nested
 * TimeScopeCanBean. Every field is private with a plain getter and setter pair, so reading and
 * writing have no side effects. Unlike Cl_BookingServerEntity it does not implement Serializable,
 * so writing it through an ObjectOutputStream fails with NotSerializableException.
 */
package com.talvatia.app.bean.clouddoctor;

import java.util.List;

public class Cl_Booking_ServerEntity {
    private String objectId;
    /**
     * currentTime and the other time fields are plain Strings; the class does no parsing or
     * comparison, so any date arithmetic happens in callers.
     */
    private String currentTime;
    private String reservationId;
    private String serviceTime;
    private String timeScopeDis;
    private String timeScopeUse;
    private String timeScope;
    private String timeScopeRest;
    private String dataDay;
    private String timeScopeBuy;
    private String timeScopeOnsite;
    /**
     * A nested object rather than a String like the other timeScope fields, so source data must
     * supply a structured value here; it stays null until setTimeScopeCan is called.
     */
    private TimeScopeCanBean timeScopeCan;
    private String distanceTime;
    private String timeScopeBusy;
    private String serviceWay;
    /**
     * Primitive boolean, so a new entry starts unselected and is never null.
     */
    private boolean hasSel;
    /**
     * The element type differs from the one in Cl_BookingServerEntity's list, so the two entities'
     * lists cannot be swapped without conversion.
     */
    private List<Cl_New_BookingServerTimeEntity> timeList;


    public TimeScopeCanBean getTimeScopeCan() {
        return timeScopeCan;
    }

    public void setTimeScopeCan(TimeScopeCanBean timeScopeCan) {
        this.timeScopeCan = timeScopeCan;
    }

    public String getTimeScopeOnsite() {
        return timeScopeOnsite;
    }

    public void setTimeScopeOnsite(String timeScopeOnsite) {
        this.timeScopeOnsite = timeScopeOnsite;
    }

    public boolean isHasSel() {
        return hasSel;
    }

    public void setHasSel(boolean hasSel) {
        this.hasSel = hasSel;
    }

    public List<Cl_New_BookingServerTimeEntity> getTimeList() {
        return timeList;
    }

    /**
     * Keeps the caller's list reference itself; later edits to that list are seen through
     * getTimeList.
     */
    public void setTimeList(List<Cl_New_BookingServerTimeEntity> timeList) {
        this.timeList = timeList;
    }

    public String getTimeScopeBuy() {
        return timeScopeBuy;
    }

    public void setTimeScopeBuy(String timeScopeBuy) {
        this.timeScopeBuy = timeScopeBuy;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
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

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public String getTimeScopeDis() {
        return timeScopeDis;
    }

    public void setTimeScopeDis(String timeScopeDis) {
        this.timeScopeDis = timeScopeDis;
    }

    public String getTimeScopeRest() {
        return timeScopeRest;
    }

    public void setTimeScopeRest(String timeScopeRest) {
        this.timeScopeRest = timeScopeRest;
    }

    public String getDistanceTime() {
        return distanceTime;
    }

    public void setDistanceTime(String distanceTime) {
        this.distanceTime = distanceTime;
    }

    public String getTimeScopeBusy() {
        return timeScopeBusy;
    }

    public void setTimeScopeBusy(String timeScopeBusy) {
        this.timeScopeBusy = timeScopeBusy;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTimeScopeUse() {
        return timeScopeUse;
    }

    public void setTimeScopeUse(String timeScopeUse) {
        this.timeScopeUse = timeScopeUse;
    }

    /**
     * Static nested class, so it can be created without an enclosing Cl_Booking_ServerEntity and
     * holds no hidden reference to one. Both of its text values start null until set.
     */
    public static class TimeScopeCanBean {
        private String timeScopeOk;
        private String timeScopeOut;

        public String getTimeScopeOut() {
            return timeScopeOut;
        }

        public void setTimeScopeOut(String timeScopeOut) {
            this.timeScopeOut = timeScopeOut;
        }

        public String getTimeScopeOk() {
            return timeScopeOk;
        }

        public void setTimeScopeOk(String timeScopeOk) {
            this.timeScopeOk = timeScopeOk;
        }
    }
}
