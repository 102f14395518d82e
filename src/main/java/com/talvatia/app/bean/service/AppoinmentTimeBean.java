/*
 * Holds one page of appointment time slots as plain mutable data: an int total beside a list of
 * RowsBean entries, each a flat set of String fields plus one int reservationType. No method
 * validates, converts or copies anything, so each getter returns exactly the last value its setter
 * stored, and the setters can be called in any order. Fields that are never set stay null, or 0
 * for the int fields.
 */
package com.talvatia.app.bean.service;

import java.util.List;

public class AppoinmentTimeBean {

    /**
     * Nothing ties total to rows.size(), so the count can differ from the number of rows actually
     * held.
     */
    private int total;
    /**
     * Starts null, not empty, so getRows returns null until setRows is called and callers must
     * check before iterating.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list also show up in
     * this bean.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A static nested class, so rows can be created without an outer AppoinmentTimeBean instance.
     */
    public static class RowsBean {

        private String timeScope;
        private String eaId;
        private String objectId;
        private String serviceTime;
        /**
         * Limits, cost and scope are kept as text, so a caller must parse them before doing
         * arithmetic, and parsing fails on null or non-numeric values.
         */
        private String peopleLimit;
        private String serviceTimeLimit;
        private String consultCost;
        private String reservationId;
        /**
         * The only numeric row field; it reads 0 when never set, which looks the same as an
         * explicit 0.
         */
        private int reservationType;
        private String peopleScope;
        private String dataDay;

        public String getServiceTimeLimit() {
            return serviceTimeLimit;
        }

        public void setServiceTimeLimit(String serviceTimeLimit) {
            this.serviceTimeLimit = serviceTimeLimit;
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

        public int getReservationType() {
            return reservationType;
        }

        public void setReservationType(int reservationType) {
            this.reservationType = reservationType;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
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
}
