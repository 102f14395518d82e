/*
 * Carries one booking service entry as private fields with getters and setters, plus a list of
 * Cl_BookingServerTimeEntity items for its time slots and a hasSel flag. Every scalar value except
 * hasSel is stored as a String, including limits and costs, so any numeric use needs parsing by
 * the caller. No serialVersionUID is declared, so Java serialization computes one from the class
 * shape and any field change alters it.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

public class Cl_BookingServerEntity implements Serializable {
    private String objectId;
    private String reservationId;
    private String serviceTime;
    private String serviceDictName;
    private String peopleScope;
    private String timeScope;
    /**
     * Kept as text like consultCost and serviceTimeLimit; comparing two such values as Strings
     * orders them by character, so "9" sorts after "10".
     */
    private String peopleLimit;
    private String consultCost;
    private String serviceTimeLimit;
    private String dataDay;
    /**
     * A primitive boolean, so a new instance starts unselected (false) and the flag can never be
     * null.
     */
    private boolean hasSel;
    private List<Cl_BookingServerTimeEntity> timeList;

    public List<Cl_BookingServerTimeEntity> getTimeList() {
        return timeList;
    }

    /**
     * Stores the given list reference as is; later changes to that list show through getTimeList,
     * and null is kept as null.
     */
    public void setTimeList(List<Cl_BookingServerTimeEntity> timeList) {
        this.timeList = timeList;
    }

    public boolean isHasSel() {
        return hasSel;
    }

    public void setHasSel(boolean hasSel) {
        this.hasSel = hasSel;
    }

    public String getServiceTimeLimit() {
        return serviceTimeLimit;
    }

    public void setServiceTimeLimit(String serviceTimeLimit) {
        this.serviceTimeLimit = serviceTimeLimit;
    }

    public String getServiceDictName() {
        return serviceDictName;
    }

    public void setServiceDictName(String serviceDictName) {
        this.serviceDictName = serviceDictName;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getConsultCost() {
        return consultCost;
    }

    public void setConsultCost(String consultCost) {
        this.consultCost = consultCost;
    }

    public String getDataDay() {
        return dataDay;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public String getPeopleScope() {
        return peopleScope;
    }

    public void setPeopleScope(String peopleScope) {
        this.peopleScope = peopleScope;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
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

    public String getPeopleLimit() {
        return peopleLimit;
    }

    public void setPeopleLimit(String peopleLimit) {
        this.peopleLimit = peopleLimit;
    }


}
