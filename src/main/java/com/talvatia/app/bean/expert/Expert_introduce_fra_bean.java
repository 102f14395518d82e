/*
 * Holds one page of results as a total count and a list of RowsBean records, the same outer shape
 * as Expert_introduce_bean but with a different field set per row. Each RowsBean field is private
 * with a matching getter and setter and no logic, so the class only carries values between whoever
 * fills it and whoever reads it. The list is stored and returned by reference, and total is never
 * checked against its size.
 */
package com.talvatia.app.bean.expert;

import java.util.List;

public class Expert_introduce_fra_bean {

    /**
     * total defaults to 0, changes only through setTotal and is never computed from rows, so it
     * can differ from the number of rows actually held.
     */
    private int total;
    /**
     * rows stays null until setRows is called, and getRows returns that same list object, so
     * callers must handle null and will share any edits they make to it.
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
     * A separate type from Expert_introduce_bean.RowsBean even though both share the simple name,
     * so code that imports one cannot use it where the other is expected.
     */
    public static class RowsBean {

        private String userId;
        private String proTitle;
        private String rfqId;
        private String docCheckTime;
        private String createTime;
        private String name;
        /**
         * onlineAdvice, phoneAdvice and attentionAdvice are unrelated Strings with no shared
         * logic; setting one never changes the others.
         */
        private String onlineAdvice;
        private String departmentRemark;
        private String phoneAdvice;
        private String docType;
        private String dictName;
        private String createEaName;
        /**
         * serviceDictCode and curServiceDictCode are independent fields; no method compares them
         * or keeps them in step.
         */
        private String serviceDictCode;
        private String departmentInfo;
        /**
         * serviceMoney is a String, while docScore is a double and serviceCostCount an int, so
         * this amount has to be parsed before any arithmetic, unlike the double amount fields of
         * the other bean.
         */
        private String serviceMoney;
        private String curServiceDictCode;
        private String upTime;
        private String docTypeId;
        private String orgCode;
        private String docTypeName;
        /**
         * serviceCostCount and gender read 0 when never set and docScore reads 0.0, so an unset
         * value looks the same as a real zero; every String field reads null instead.
         */
        private int serviceCostCount;
        private String hospital;
        private String department;
        private String serviceIcon;
        private String docResume;
        private String attentionAdvice;
        private String serviceNameSmall;
        private String orgName;
        private int gender;
        private String docSpecialty;
        private String serviceDictName;
        private double docScore;
        private String photosmall;

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        /**
         * Returns the stored double unrounded; any rounding or formatting for display is left to
         * whoever reads it.
         */
        public double getDocScore() {
            return docScore;
        }

        public void setDocScore(double docScore) {
            this.docScore = docScore;
        }

        public String getServiceDictName() {
            return serviceDictName;
        }

        public void setServiceDictName(String serviceDictName) {
            this.serviceDictName = serviceDictName;
        }

        public String getDocSpecialty() {
            return docSpecialty;
        }

        public void setDocSpecialty(String docSpecialty) {
            this.docSpecialty = docSpecialty;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public String getDepartmentRemark() {
            return departmentRemark;
        }

        public void setDepartmentRemark(String departmentRemark) {
            this.departmentRemark = departmentRemark;
        }

        public String getPhoneAdvice() {
            return phoneAdvice;
        }

        public void setPhoneAdvice(String phoneAdvice) {
            this.phoneAdvice = phoneAdvice;
        }

        public String getRfqId() {
            return rfqId;
        }

        public void setRfqId(String rfqId) {
            this.rfqId = rfqId;
        }

        public String getDocTypeName() {
            return docTypeName;
        }

        public void setDocTypeName(String docTypeName) {
            this.docTypeName = docTypeName;
        }

        public String getDocTypeId() {
            return docTypeId;
        }

        public void setDocTypeId(String docTypeId) {
            this.docTypeId = docTypeId;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public int getServiceCostCount() {
            return serviceCostCount;
        }

        public void setServiceCostCount(int serviceCostCount) {
            this.serviceCostCount = serviceCostCount;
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

        public String getDocResume() {
            return docResume;
        }

        public void setDocResume(String docResume) {
            this.docResume = docResume;
        }

        public String getAttentionAdvice() {
            return attentionAdvice;
        }

        public void setAttentionAdvice(String attentionAdvice) {
            this.attentionAdvice = attentionAdvice;
        }

        public String getServiceNameSmall() {
            return serviceNameSmall;
        }

        public void setServiceNameSmall(String serviceNameSmall) {
            this.serviceNameSmall = serviceNameSmall;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getCreateEaName() {
            return createEaName;
        }

        public void setCreateEaName(String createEaName) {
            this.createEaName = createEaName;
        }

        public String getServiceDictCode() {
            return serviceDictCode;
        }

        public void setServiceDictCode(String serviceDictCode) {
            this.serviceDictCode = serviceDictCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public String getUpTime() {
            return upTime;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public String getDocCheckTime() {
            return docCheckTime;
        }

        public void setDocCheckTime(String docCheckTime) {
            this.docCheckTime = docCheckTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnlineAdvice() {
            return onlineAdvice;
        }

        public void setOnlineAdvice(String onlineAdvice) {
            this.onlineAdvice = onlineAdvice;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(String departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getCurServiceDictCode() {
            return curServiceDictCode;
        }

        public void setCurServiceDictCode(String curServiceDictCode) {
            this.curServiceDictCode = curServiceDictCode;
        }
    }
}
