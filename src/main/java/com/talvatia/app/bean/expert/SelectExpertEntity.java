/*
 * Holds a page of expert rows for a selection list: a total plus RowsBean entries with doctor
 * profile, service, price, follow state and counters. RowsBean also declares ItemsRowList, the
 * check-item type that NewExpertProviderService.RowsBean reuses for its items list, and exposes
 * its own items as a public field. Only storage happens here; no method computes or validates
 * anything.
 */
package com.talvatia.app.bean.expert;

import java.io.Serializable;
import java.util.List;

public class SelectExpertEntity {

    /**
     * Independent of rows; nothing keeps it equal to rows.size(), and it is 0 when never set.
     */
    private int total ;
    private List<RowsBean> rows ;

    public int getTotal() {
        return total ;
    }

    public void setTotal(int total) {
        this.total = total ;
    }

    public List<RowsBean> getRows() {
        return rows ;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows ;
    }

    public static class RowsBean {

        /**
         * A String, so whether a row counts as followed depends entirely on how the caller tests
         * it; no boolean is derived here, and it is null when unset.
         */
        private String attentionId;//是否关注
        private String hospital;
        private String docSpecialty;
        private String department;
        private String proTitle;
        private String docResume;
        private boolean serviceReservation;
        private String serviceWay;
        /**
         * Written through two setters, one taking a double and one taking an int; both store into
         * this field, and it reads 0.0 when never set.
         */
        private double serviceMoney;
        private String serviceName;
        private String serviceId;
        private String userId;
        private String authorizeId;
        private String serverCount;//服务数量
        private String doctorName;
        private String serviceComponent;
        private String distance;
        private String eaName;
        private String name;
        private String photosmall;//图片
        private String attentionCount;//关注数量
        private String serviceScope;
        /**
         * serviceScore and serviceNum are Strings here, while NewSelectExpertEntity keeps them as
         * double and int.
         */
        private String serviceScore;
        private String serviceNum;
        private String eaId;
        private String docTime;
        private String hospitalStr;

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getEaId() {
            return eaId;
        }

        public void setDocTime(String docTime){
            this.docTime = docTime;
        }
        public String getDocTime(){
            return docTime;
        }

        public String getHospitalStr() {
            return hospitalStr;
        }

        public void setHospitalStr(String hospitalStr) {
            this.hospitalStr = hospitalStr;
        }

        public void setAuthorizeId(String authorizeId) {
            this.authorizeId = authorizeId;
        }

        public String getAuthorizeId() {
            return authorizeId;
        }

        public void setDocResume(String docResume) {
            this.docResume = docResume;
        }

        public String getDocResume() {
            return docResume;
        }

        public void setDocSpecialty(String docSpecialty) {
            this.docSpecialty = docSpecialty;
        }

        public String getDocSpecialty() {
            return docSpecialty;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getServerCount() {
            return serverCount;
        }

        public void setServerCount(String serverCount) {
            this.serverCount = serverCount;
        }

        public void setServiceMoney(double serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(String attentionId) {
            this.attentionId = attentionId;
        }

        public void setServiceReservation(boolean serviceReservation) {
            this.serviceReservation = serviceReservation;
        }

        public boolean isServiceReservation() {
            return serviceReservation;
        }

        public String getServiceComponent() {
            return serviceComponent;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public String getServiceName() {
            return serviceName;
        }

        public double getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceComponent(String serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * Overload of setServiceMoney(double): an int argument such as 50 binds here and widens to
         * 50.0, a 49.5 goes to the double version, and a long also goes there since long cannot
         * narrow to int.
         */
        public void setServiceMoney(int serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }


        public String getAttentionCount() {
            return attentionCount;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceNum(String serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getServiceNum() {
            return serviceNum;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        public String getServiceScope() {
            return serviceScope;
        }

        public void setServiceScope(String serviceScope) {
            this.serviceScope = serviceScope;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Implements Serializable, and its fields are a boolean, Strings and a double, all of
         * which serialize; fields are public with no accessors, and
         * NewExpertProviderService.RowsBean uses this type for its items list.
         */
        public static class ItemsRowList implements Serializable {
            /**
             * Each new instance starts unchecked; as a public non-transient field, any code can
             * flip it, and its state travels with serialization.
             */
            public boolean isCheck=false;
            public String serviceDictItemId;
            public String serviceDictItemContent;
            public String serviceDictItemName;
            /**
             * Per-item price, 0.0 when absent.
             */
            public double serviceItemMoney;
        }

        /**
         * Public field with no getter or setter, unlike the rest of the row; null until assigned.
         */
        public List<ItemsRowList> items;
    }
}
