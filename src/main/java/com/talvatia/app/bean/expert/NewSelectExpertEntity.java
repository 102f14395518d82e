/*
 * Holds a page of expert listing rows: a total plus a RowsBean list. Each row carries a doctor's
 * profile, one offered service with its price and booking flag, location text, counters, and a
 * DisArrayBean list of linked entries with department ids and codes. The classes only store and
 * return values, with no computation or checks. Many fields mirror SelectExpertEntity.RowsBean but
 * with different types: money here is a String, the score a double and the service number an int.
 * Values therefore cannot be moved between the two classes without conversion.
 */
package com.talvatia.app.bean.expert;

import java.util.List;

public class NewSelectExpertEntity {

    /**
     * Independent of rows; nothing keeps it equal to rows.size(), and it reads 0 when never set.
     */
    private int total;
    /**
     * Null until setRows is called; getRows returns this same list, not a copy.
     */
    private List<RowsBean> rows;
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One expert row with its service details; every accessor reads or writes a single field
     * directly.
     */
    public static class RowsBean {

        private String userId;
        private String name;
        private String serviceScopeName;
        private String proTitle;
        private String serviceName ;
        /**
         * Defaults to false when never set.
         */
        private boolean serviceReservation;
        /**
         * A String here, unlike the double used by the other listing classes, so any arithmetic or
         * price formatting needs a parse; null when unset.
         */
        private String serviceMoney;
        private String photosmall;
        private String rfqId;
        private String eaName;
        /**
         * Kept as text exactly as received; any unit or number format comes from whoever calls the
         * setter.
         */
        private String distance;
        private String serviceComponent;
        private String serviceWay;
        private String attentionCount;
        /**
         * Null until set, and getDisArray returns the stored list itself, so changes through it
         * show up in this row.
         */
        private List<DisArrayBean> disArray;
        private String serviceId;
        private String serviceScope;
        /**
         * Numeric here, unlike the String score in the sibling classes; unset reads 0.0.
         */
        private double serviceScore;
        /**
         * Defaults to 0 when never set.
         */
        private int serviceNum;
        private String hospital;
        private String department;

        /**
         * serverCount and attentionCount are Strings, so nothing here can sum or compare them as
         * numbers without parsing.
         */
        private String serverCount ;
        private String medicalOrgName ;

        private String docSpecialty;
        private String docResume;
        private String docTime;
        private String hospitalStr;
        private String familyContractTeamId;

        public String getHospitalStr() {
            return hospitalStr;
        }

        public void setHospitalStr(String hospitalStr) {
            this.hospitalStr = hospitalStr;
        }

        public String getFamilyContractTeamId() {
            return familyContractTeamId;
        }

        public void setFamilyContractTeamId(String familyContractTeamId) {
            this.familyContractTeamId = familyContractTeamId;
        }

        public void setDocTime(String docTime){
            this.docTime=docTime;
        }
        public String getDocTime(){
            return docTime;
        }
        public String getDocResume() {
            return docResume;
        }

        public void setDocResume(String docResume) {
            this.docResume = docResume;
        }
        public String getDistance() {
            return distance;
        }
        public void setDistance(String distance) {
            this.distance = distance;
        }
        public String getServerCount() {
            return serverCount;
        }
        public String getMedicalOrgName(){
            return medicalOrgName ;
        }
        public void setMedicalOrgName(String medicalOrgName){
            this.medicalOrgName = medicalOrgName;
        }
        public void setServerCount(String serverCount) {
            this.serverCount = serverCount;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public boolean isServiceReservation() {
            return serviceReservation;
        }

        public void setServiceReservation(boolean serviceReservation) {
            this.serviceReservation = serviceReservation;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getServiceComponent() {
            return serviceComponent;
        }

        public void setServiceComponent(String serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        public String getDocSpecialty() {
            return docSpecialty;
        }

        public void setDocSpecialty(String docSpecialty) {
            this.docSpecialty = docSpecialty;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }

        public String getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRfqId() {
            return rfqId;
        }

        public void setRfqId(String rfqId) {
            this.rfqId = rfqId;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(double serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getServiceScopeName() {
            return serviceScopeName;
        }

        public void setServiceScopeName(String serviceScopeName) {
            this.serviceScopeName = serviceScopeName;
        }

        public String getServiceScope() {
            return serviceScope;
        }

        public void setServiceScope(String serviceScope) {
            this.serviceScope = serviceScope;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public List<DisArrayBean> getDisArray() {
            return disArray;
        }

        public void setDisArray(List<DisArrayBean> disArray) {
            this.disArray = disArray;
        }

        /**
         * One linked entry per element of disArray; it carries its own rfqId field, and nothing
         * here ties that value to the enclosing row's rfqId.
         */
        public static class DisArrayBean {

            private String disId;
            private String disName;
            private String rfqId;
            private String relationId;
            /**
             * The id fields and the code fields are stored separately; no check keeps a given id
             * matched to its corresponding code.
             */
            private String depIdF;
            private String depIdS;
            private String depCodeF;
            private String depCodeS;

            public String getDepCodeF() {
                return depCodeF;
            }

            public void setDepCodeF(String depCodeF) {
                this.depCodeF = depCodeF;
            }

            public String getRelationId() {
                return relationId;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public String getDepCodeS() {
                return depCodeS;
            }

            public void setDepCodeS(String depCodeS) {
                this.depCodeS = depCodeS;
            }

            public String getDisId() {
                return disId;
            }

            public void setDisId(String disId) {
                this.disId = disId;
            }
            public String getDepIdF() {
                return depIdF;
            }

            public void setDepIdF(String depIdF) {
                this.depIdF = depIdF;
            }

            public String getDisName() {
                return disName;
            }

            public void setDisName(String disName) {
                this.disName = disName;
            }

            public String getRfqId() {
                return rfqId;
            }

            public void setRfqId(String rfqId) {
                this.rfqId = rfqId;
            }

            public String getDepIdS() {
                return depIdS;
            }

            public void setDepIdS(String depIdS) {
                this.depIdS = depIdS;
            }
        }
    }
}
