/*
 * Models a paged team listing: a total count, an untyped rowListStr value, and a list of nested
 * RowListBean rows that each describe one team or circle entry. Every member is a plain field with
 * a getter and setter that store and return values unchanged; nothing validates, derives or keeps
 * fields in step. Both the outer class and RowListBean are Serializable, so the whole object, rows
 * included, can be written by Java serialization provided the List implementation is serializable
 * too.
 */
package com.talvatia.app.bean.homesquare;

import java.io.Serializable;
import java.util.List;

public class HomeSquareTeamListBean implements Serializable{

    /**
     * Stored apart from rowList; nothing forces it to equal rowList.size(), so it may count rows
     * that were not loaded.
     */
    private int total;

    /**
     * Typed Object, so any value is accepted and callers must check its type before casting.
     */
    private Object rowListStr;

    public Object getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(Object rowListStr) {
        this.rowListStr = rowListStr;
    }

    private List<RowListBean> rowList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * Static, so rows exist without an outer instance, and Serializable because default
     * serialization of the outer object walks into rowList and would throw
     * NotSerializableException on any element that is not.
     */
    public static class RowListBean implements Serializable{

        private int actionCreateNum;

        private int joinNum;

        private int actionKcal;

        private String circleDepth;

        /**
         * Accessors sit above their fields in several places; member order has no effect in Java,
         * so fields may be regrouped freely.
         */
        public String getAppState() {
            return appState;
        }

        public void setAppState(String appState) {
            this.appState = appState;
        }

        private String appState;

        private String relationId;

        private String circleDistrict;

        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        /**
         * An int with no range check, whereas status-like fields below such as checkType, joinType
         * and accessRights are Strings that must be compared with equals.
         */
        private int userRole;

        private String city;

        private String p_relationId;

        private String district;

        private String relationMemberId;

        private String checkType;

        private String circleProvice;

        private String provice;

        private String createUser;

        private String circleThemeFile;

        private String circleRemark;

        /**
         * Membership flags here (isCircleMember, isInTeam, isInCircle) are Strings, not booleans;
         * an unset value is null, so test them with the constant on the left of equals.
         */
        private String isCircleMember;

        private String accessRights;

        private String circleName;

        /**
         * Primitive boolean that starts false; its accessors are isClick and setClick, so a
         * JavaBeans view names the property click while the field itself is isClick.
         */
        private boolean isClick;

        private String joinType;

        private String productId;

        private String createTime;

        /**
         * Starts false when never set; its getter is isCareTeam.
         */
        private boolean careTeam;

        /**
         * May be null rather than empty when never set, so iterate it only after a null check.
         */
        private List<String> actionList;

        public String getIsInTeam() {
            return isInTeam;
        }

        public void setIsInTeam(String isInTeam) {
            this.isInTeam = isInTeam;
        }

        private String isInTeam;

        public String getIsInCircle() {
            return isInCircle;
        }

        public void setIsInCircle(String isInCircle) {
            this.isInCircle = isInCircle;
        }

        private String isInCircle;

        public String getCircleDistrict() {
            return circleDistrict;
        }

        public void setCircleDistrict(String circleDistrict) {
            this.circleDistrict = circleDistrict;
        }

        public int getActionKcal() {
            return actionKcal;
        }

        public void setActionKcal(int actionKcal) {
            this.actionKcal = actionKcal;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public int getActionCreateNum() {
            return actionCreateNum;
        }

        public void setActionCreateNum(int actionCreateNum) {
            this.actionCreateNum = actionCreateNum;
        }

        public String getP_relationId() {
            return p_relationId;
        }

        public void setP_relationId(String p_relationId) {
            this.p_relationId = p_relationId;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getCircleThemeFile() {
            return circleThemeFile;
        }

        public void setCircleThemeFile(String circleThemeFile) {
            this.circleThemeFile = circleThemeFile;
        }

        public String getCircleDepth() {
            return circleDepth;
        }

        public void setCircleDepth(String circleDepth) {
            this.circleDepth = circleDepth;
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

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCircleProvice() {
            return circleProvice;
        }

        public void setCircleProvice(String circleProvice) {
            this.circleProvice = circleProvice;
        }

        public String getCircleCity() {
            return circleCity;
        }

        public void setCircleCity(String circleCity) {
            this.circleCity = circleCity;
        }

        private String circleCity;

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

        /**
         * Starts at 0 until set; it is unrelated to joinNum and actionCreateNum, which are each
         * set on their own.
         */
        private int countTeam;

        public int getCountTeam() {
            return countTeam;
        }

        public void setCountTeam(int countTeam) {
            this.countTeam = countTeam;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getCircleRemark() {
            return circleRemark;
        }

        public void setCircleRemark(String circleRemark) {
            this.circleRemark = circleRemark;
        }

        public List<String> getActionList() {
            return actionList;
        }

        public void setActionList(List<String> actionList) {
            this.actionList = actionList;
        }

        public String getIsCircleMember() {
            return isCircleMember;
        }

        public void setIsCircleMember(String isCircleMember) {
            this.isCircleMember = isCircleMember;
        }

        /**
         * Only setClick changes this flag; no other member of the class touches it.
         */
        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public String getRelationMemberId() {
            return relationMemberId;
        }

        public void setRelationMemberId(String relationMemberId) {
            this.relationMemberId = relationMemberId;
        }

        public boolean isCareTeam() {
            return careTeam;
        }

        public void setCareTeam(boolean careTeam) {
            this.careTeam = careTeam;
        }
    }
}
