/*
 * Models a listing of teams: a total count and a typed list named listRowStr whose ListRowStrBean
 * items each carry one team entry's location, creator and descriptive fields. All members are
 * plain fields with getters and setters that copy values in and out without checks or derivation.
 * Both classes are Serializable, so the outer object serializes together with its rows as long as
 * the List implementation is serializable as well.
 */
package com.talvatia.app.bean.homesquare;

import java.io.Serializable;
import java.util.List;

public class MySquareTeamListBean implements Serializable{

    /**
     * Independent of listRowStr; total may differ from listRowStr.size() and nothing reconciles
     * them.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Despite the name this is the typed row list, whereas in HomeSquareTeamListBean the typed
     * list is rowList and rowListStr is an untyped Object.
     */
    public List<ListRowStrBean> getListRowStr() {
        return listRowStr;
    }

    public void setListRowStr(List<ListRowStrBean> listRowStr) {
        this.listRowStr = listRowStr;
    }

    private List<ListRowStrBean> listRowStr;


    /**
     * Static and Serializable, so rows can be created on their own and are written along with the
     * outer object by default serialization.
     */
    public static class ListRowStrBean implements Serializable {

        /**
         * Primitive int, so an unset value reads 0 rather than null.
         */
        private int actionKcal;

        public int getActionKcal() {
            return actionKcal;
        }

        public void setActionKcal(int actionKcal) {
            this.actionKcal = actionKcal;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        private String city;

        /**
         * Returns an Object, unlike the String accessRights below; the two fields are stored
         * separately and never kept in step.
         */
        public Object getUserAccessRights() {
            return userAccessRights;
        }

        public void setUserAccessRights(Object userAccessRights) {
            this.userAccessRights = userAccessRights;
        }

        /**
         * department and departmentInfo are distinct Strings with no link between them; setting
         * one leaves the other unchanged.
         */
        private String department;

        private String departmentInfo;

        private String checkType;

        private Object userAccessRights;

        private String hospital;

        public int getMumberCount() {
            return mumberCount;
        }

        public void setMumberCount(int mumberCount) {
            this.mumberCount = mumberCount;
        }

        /**
         * Spelled mumberCount, and the accessors use the same spelling, so any name-based mapping
         * must match it exactly.
         */
        private int mumberCount;

        public String getP_relationId() {
            return p_relationId;
        }

        public void setP_relationId(String p_relationId) {
            this.p_relationId = p_relationId;
        }

        private String p_relationId;

        public String getCircleDepth() {
            return circleDepth;
        }

        public void setCircleDepth(String circleDepth) {
            this.circleDepth = circleDepth;
        }

        private String circleDepth;

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getRelationMemberId() {
            return relationMemberId;
        }

        public void setRelationMemberId(String relationMemberId) {
            this.relationMemberId = relationMemberId;
        }

        public String getCircleRemark() {
            return circleRemark;
        }

        public void setCircleRemark(String circleRemark) {
            this.circleRemark = circleRemark;
        }

        /**
         * Several fields are declared after their accessors; member order has no effect in Java.
         */
        private String provice;

        private String relationMemberId;

        private String circleRemark;

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        private String productId;

        /**
         * Plain text with no fixed set of values enforced here.
         */
        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        private String docType;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        private String relationId;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public String getCircleThemeFile() {
            return circleThemeFile;
        }

        public void setCircleThemeFile(String circleThemeFile) {
            this.circleThemeFile = circleThemeFile;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getJoinType() {
            return joinType;
        }

        public void setJoinType(String joinType) {
            this.joinType = joinType;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        private String district;

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getAccessRights() {
            return accessRights;
        }

        public void setAccessRights(String accessRights) {
            this.accessRights = accessRights;
        }

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(String departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        private String userName;

        private String proTitle;

        private String circleThemeFile;

        private String createTime;

        private String joinType;

        private String createUser;

        private String accessRights;

        private String circleName;
    }
}
