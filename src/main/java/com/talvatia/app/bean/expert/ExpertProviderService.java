/*
 * Models a result made of a total count and a list of RowsBean records, each describing one
 * service offering through its name, price, timing, scope and status fields. Neither the outer
 * object nor any row has an explicit constructor, so total starts at 0 and rows at null. All
 * values arrive through setters. No code ties total to rows.size(), so callers must not assume
 * they match. Rows mix primitive and String types, which decides whether a missing value shows up
 * as null or as 0/false.
 */
package com.talvatia.app.bean.expert;

import java.util.List;

public class ExpertProviderService {


    /**
     * Stored exactly as given. For example, a total of 40 with a list of 10 rows is kept without
     * complaint, since total is not derived from the list.
     */
    private int total;
    /**
     * This stays null until setRows is called, so code that iterates the rows should check for
     * null first.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * are visible in this object.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Keeps the given reference without copying it; later changes to the caller's list show
     * through getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so a row can be created without an outer ExpertProviderService instance. Six
     * fields are missing from the sample list below: eaName, serviceId, userName, userId, eaId and
     * name.
     */
    public static class RowsBean {
        /**
         * serviceComponent : 服务机构
         * serviceOrderNum : 1
         * serviceCode : 1
         * serviceWay : 住院日程
         * serviceReservation : true
         * userCode : 01;02;03
         * serviceState : true
         * serviceStartTime : 2017年10月20日
         * serviceScore : 9
         * serviceDictId : 1
         * infoContent : 测试啊
         * serviceScope : 测试任务类型
         * serviceRemark : 测试描述
         * serviceEndTime : 2017年12月30日
         * serviceMarketMoney : 100
         * serviceValid : 14天
         * serviceName : 测试任务1
         * serviceTime : 1小时
         * serviceDocType : 测试类型
         * renawl : true
         * servicePower : 测试权限
         * imgUrl : 测试产品
         * upTime : 2017-10-17 11:10:00
         * createTime : 2017-10-17 10:50:51
         * createUser : 03
         * serviceMoney : 100.0
         * serviceUserNum : 3
         * upUser : 01
         */

        private String serviceComponent;
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int serviceOrderNum;
        private String serviceCode;
        private String serviceWay;
        /**
         * A primitive boolean, so a missing value reads as false, the same as an explicit false.
         * serviceState and renawl below behave the same way.
         */
        private boolean serviceReservation;
        /**
         * Held as one string. The sample shows several codes joined by semicolons, for example
         * 01;02;03, and this class never splits them, so callers split on ';' when they need the
         * separate codes.
         */
        private String userCode;
        private boolean serviceState;
        private String eaName;
        /**
         * The start, end, up and create times are all raw text in whatever format arrives. Nothing
         * here parses or orders them, so an end earlier than a start is stored unchanged.
         */
        private String serviceStartTime;
        /**
         * serviceScore is a String, while serviceOrderNum and serviceUserNum are ints. Parse it
         * before comparing scores, because as strings "10" sorts before "9".
         */
        private String serviceScore;
        private String serviceDictId;
        private String infoContent;
        private String serviceScope;
        private String serviceRemark;
        private String serviceId;
        private String serviceEndTime;
        /**
         * serviceMarketMoney is text, while serviceMoney below is a double. To compare the
         * sample's "100" with 100.0, parse this field first.
         */
        private String serviceMarketMoney;
        /**
         * serviceValid and serviceTime may hold non-digit text, as their sample values do, so they
         * cannot be used in arithmetic without parsing.
         */
        private String serviceValid;
        private String serviceName;
        private String userName;
        private String serviceTime;
        private String userId;
        private String serviceDocType;
        /**
         * The accessor pair is isRenawl and setRenawl, matching the field name exactly as it is
         * spelled.
         */
        private boolean renawl;
        private String servicePower;
        /**
         * Stored with no URL check; the sample value is plain text, so code that loads it as an
         * image should handle values that do not resolve.
         */
        private String imgUrl;
        private String upTime;
        private String createTime;
        private String eaId;
        private String name;
        private String createUser;
        /**
         * A double, so decimal amounts may not be exact, and an unset value reads as 0.0.
         */
        private double serviceMoney;
        /**
         * An int that reads as 0 when never set, like serviceOrderNum.
         */
        private int serviceUserNum;
        private String upUser;

        public String getServiceComponent() {
            return serviceComponent;
        }

        public void setServiceComponent(String serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        public int getServiceOrderNum() {
            return serviceOrderNum;
        }

        public void setServiceOrderNum(int serviceOrderNum) {
            this.serviceOrderNum = serviceOrderNum;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean, while the setter keeps the
         * set prefix.
         */
        public boolean isServiceReservation() {
            return serviceReservation;
        }

        public void setServiceReservation(boolean serviceReservation) {
            this.serviceReservation = serviceReservation;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public boolean isServiceState() {
            return serviceState;
        }

        public void setServiceState(boolean serviceState) {
            this.serviceState = serviceState;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getServiceDictId() {
            return serviceDictId;
        }

        public void setServiceDictId(String serviceDictId) {
            this.serviceDictId = serviceDictId;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public String getServiceScope() {
            return serviceScope;
        }

        public void setServiceScope(String serviceScope) {
            this.serviceScope = serviceScope;
        }

        public String getServiceRemark() {
            return serviceRemark;
        }

        public void setServiceRemark(String serviceRemark) {
            this.serviceRemark = serviceRemark;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public String getServiceMarketMoney() {
            return serviceMarketMoney;
        }

        public void setServiceMarketMoney(String serviceMarketMoney) {
            this.serviceMarketMoney = serviceMarketMoney;
        }

        public String getServiceValid() {
            return serviceValid;
        }

        public void setServiceValid(String serviceValid) {
            this.serviceValid = serviceValid;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getServiceDocType() {
            return serviceDocType;
        }

        public void setServiceDocType(String serviceDocType) {
            this.serviceDocType = serviceDocType;
        }

        public boolean isRenawl() {
            return renawl;
        }

        public void setRenawl(boolean renawl) {
            this.renawl = renawl;
        }

        public String getServicePower() {
            return servicePower;
        }

        public void setServicePower(String servicePower) {
            this.servicePower = servicePower;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUpTime() {
            return upTime;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Returns the raw double, for example 100.0; any currency or decimal formatting is left to
         * the caller.
         */
        public double getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(double serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public int getServiceUserNum() {
            return serviceUserNum;
        }

        public void setServiceUserNum(int serviceUserNum) {
            this.serviceUserNum = serviceUserNum;
        }

        /**
         * upUser and createUser hold codes in the same style as the userCode entries in the
         * sample, but the class never checks them against userCode.
         */
        public String getUpUser() {
            return upUser;
        }

        public void setUpUser(String upUser) {
            this.upUser = upUser;
        }
    }
}
