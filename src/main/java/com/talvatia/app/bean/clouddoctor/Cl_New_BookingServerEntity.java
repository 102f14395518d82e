/*
 * Holds booking data for a service reservation: five time-scope strings, a current time, a day,
 * ids, a selection flag and a list of time-slot entries. It is a plain serializable bean with no
 * logic, so each getter returns exactly what was last set and nothing ties the fields to each
 * other.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

/*服务预约*/
public class Cl_New_BookingServerEntity implements Serializable {

    private String timeScope;
    /**
     * Defaults to false on a new object. Because the getter is isHasSel, bean introspection names
     * the property hasSel.
     */
    private boolean hasSel;
    private String timeScopeBuy;
    private String timeScopeUse;
    /**
     * timeScope and its Buy, Use, Dis and Rest variants are five independent strings, and none is
     * computed from another here.
     */
    private String timeScopeDis;
    /**
     * Text, not a parsed date, so comparing it with other times needs explicit parsing.
     */
    private String currentTime;
    private String timeScopeRest;
    private String reservationId;
    /**
     * Distinct from the dataDay held by each slot in timeList; setting one does not update the
     * others.
     */
    private String dataDay;
    private String serviceTime;
    private String objectId;
    /**
     * Its element type is itself Serializable, so the slots serialize along with this object
     * provided the List implementation does too. It stays null until setTimeList is called.
     */
    private List<Cl_New_BookingServerTimeEntity> timeList;

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public boolean isHasSel() {
        return hasSel;
    }

    public void setHasSel(boolean hasSel) {
        this.hasSel = hasSel;
    }

    public String getTimeScopeBuy() {
        return timeScopeBuy;
    }

    public void setTimeScopeBuy(String timeScopeBuy) {
        this.timeScopeBuy = timeScopeBuy;
    }

    public String getTimeScopeUse() {
        return timeScopeUse;
    }

    public void setTimeScopeUse(String timeScopeUse) {
        this.timeScopeUse = timeScopeUse;
    }

    public String getTimeScopeDis() {
        return timeScopeDis;
    }

    public void setTimeScopeDis(String timeScopeDis) {
        this.timeScopeDis = timeScopeDis;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getTimeScopeRest() {
        return timeScopeRest;
    }

    public void setTimeScopeRest(String timeScopeRest) {
        this.timeScopeRest = timeScopeRest;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public List<Cl_New_BookingServerTimeEntity> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<Cl_New_BookingServerTimeEntity> timeList) {
        this.timeList = timeList;
    }
}
