/*
 * Holds a count in total, a list of RowListBean rows and an untyped rowListStr value, the same
 * top-level fields as SquareTeamDetailActivityListBean but with a different nested row type, so
 * the two outer classes cannot stand in for each other. Every accessor stores or returns its field
 * as is, with no checks or derived values. total and rowList are set independently, so nothing
 * ties total to the size of the list.
 */
package com.talvatia.app.bean.homesquare;

import java.util.List;

/**
 * 圈子动态—圈子详情
 */
public class SquareTeamDetailHeadBean {

    /**
     * Typed as Object, so a reader must check its runtime type before casting.
     */
    private Object rowListStr;

    /**
     * Reads 0 when never set, the same as a real count of zero.
     */
    private int total;

    /**
     * Null until set; the getter returns the same list reference that the setter stored, not a
     * copy.
     */
    private List<RowListBean> rowList;

    public Object getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(Object rowListStr) {
        this.rowListStr = rowListStr;
    }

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
     * Distinct from SquareTeamDetailActivityListBean.RowListBean despite the same simple name;
     * importing one hides the other, so code handling both must qualify at least one with its
     * outer class.
     */
    public static class RowListBean {

        /**
         * careTeam is a boolean that reads false when unset, whereas isInTeam is a String that
         * reads null, so careTeam is tested directly but isInTeam needs equals and a null-safe
         * comparison.
         */
        private boolean careTeam;
        /**
         * actionKcal, prodName, pname and upTime are typed Object, so they accept any value, and a
         * reader must check the runtime type before casting or a ClassCastException follows.
         */
        private Object actionKcal;
        private String city;
        /**
         * joinNum, countTeam, actionCreateNum, mumberNum, careNum and examineNum are ints that
         * read 0 when unset, so a zero count and a missing one look the same.
         */
        private int joinNum;
        private String upUserName;
        private String nodeSname;
        private String checkName;
        /**
         * userCode and userCode1, like name and name1, are independent fields with independent
         * accessors; writing one never writes the other.
         */
        private String userCode;
        private String eaName;
        /**
         * The accessor names getP_relationId and setP_relationId keep the underscore, so tools
         * that derive property names from accessors see the name p_relationId; renaming the field
         * alone does not rename that property.
         */
        private String p_relationId;
        /**
         * mumberRole and userRole are separate ints with no range enforced on either; setting one
         * leaves the other unchanged.
         */
        private int mumberRole;
        private String circleDepth;
        /**
         * provice and city are separate Strings from circleProvice, circleCity and circleDistrict;
         * none of them falls back to another when it is null.
         */
        private String provice;
        private Object prodName;
        private String circleProvice;
        private String circleCity;
        private int countTeam;
        private String relationMemberId;
        private String circleRemark;
        private String circleDistrict;
        /**
         * checkType, joinType, accessRights and circleDepth are Strings, so they must be compared
         * with equals rather than ==.
         */
        private String checkType;
        private String upUserCode;
        private String isInTeam;
        private String productId;
        private Object pname;
        private String relationId;
        private String userName;
        private int actionCreateNum;
        private int mumberNum;
        private String upName;
        private String checkUser;
        private Object upTime;
        private int careNum;
        private String circleThemeFile;
        /**
         * checkTime and createTime are plain Strings in this row, whereas the activity row holds
         * checkTime as an Object, so the two row types need different handling for that field.
         */
        private String checkTime;
        private String createTime;
        private int examineNum;
        private String userCode1;
        private String joinType;
        private String name;
        private String createUser;
        private String accessRights;
        private int userRole;
        private String circleName;
        private String name1;

        /**
         * The is prefix is allowed for boolean getters, so bean-convention tools see this getter
         * and setCareTeam as one property named careTeam.
         */
        public boolean isCareTeam() {
            return careTeam;
        }

        public void setCareTeam(boolean careTeam) {
            this.careTeam = careTeam;
        }

        public Object getActionKcal() {
            return actionKcal;
        }

        public void setActionKcal(Object actionKcal) {
            this.actionKcal = actionKcal;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public String getUpUserName() {
            return upUserName;
        }

        public void setUpUserName(String upUserName) {
            this.upUserName = upUserName;
        }

        public String getNodeSname() {
            return nodeSname;
        }

        public void setNodeSname(String nodeSname) {
            this.nodeSname = nodeSname;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getP_relationId() {
            return p_relationId;
        }

        public void setP_relationId(String p_relationId) {
            this.p_relationId = p_relationId;
        }

        public int getMumberRole() {
            return mumberRole;
        }

        public void setMumberRole(int mumberRole) {
            this.mumberRole = mumberRole;
        }

        public String getCircleDepth() {
            return circleDepth;
        }

        public void setCircleDepth(String circleDepth) {
            this.circleDepth = circleDepth;
        }

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public Object getProdName() {
            return prodName;
        }

        public void setProdName(Object prodName) {
            this.prodName = prodName;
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

        public int getCountTeam() {
            return countTeam;
        }

        public void setCountTeam(int countTeam) {
            this.countTeam = countTeam;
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

        public String getCircleDistrict() {
            return circleDistrict;
        }

        public void setCircleDistrict(String circleDistrict) {
            this.circleDistrict = circleDistrict;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getUpUserCode() {
            return upUserCode;
        }

        public void setUpUserCode(String upUserCode) {
            this.upUserCode = upUserCode;
        }

        /**
         * Returns null when never set, so compare it by calling equals on a known constant rather
         * than on this result.
         */
        public String getIsInTeam() {
            return isInTeam;
        }

        public void setIsInTeam(String isInTeam) {
            this.isInTeam = isInTeam;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public Object getPname() {
            return pname;
        }

        public void setPname(Object pname) {
            this.pname = pname;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getActionCreateNum() {
            return actionCreateNum;
        }

        public void setActionCreateNum(int actionCreateNum) {
            this.actionCreateNum = actionCreateNum;
        }

        public int getMumberNum() {
            return mumberNum;
        }

        public void setMumberNum(int mumberNum) {
            this.mumberNum = mumberNum;
        }

        public String getUpName() {
            return upName;
        }

        public void setUpName(String upName) {
            this.upName = upName;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public Object getUpTime() {
            return upTime;
        }

        public void setUpTime(Object upTime) {
            this.upTime = upTime;
        }

        public int getCareNum() {
            return careNum;
        }

        public void setCareNum(int careNum) {
            this.careNum = careNum;
        }

        public String getCircleThemeFile() {
            return circleThemeFile;
        }

        public void setCircleThemeFile(String circleThemeFile) {
            this.circleThemeFile = circleThemeFile;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getExamineNum() {
            return examineNum;
        }

        public void setExamineNum(int examineNum) {
            this.examineNum = examineNum;
        }

        public String getUserCode1() {
            return userCode1;
        }

        public void setUserCode1(String userCode1) {
            this.userCode1 = userCode1;
        }

        public String getJoinType() {
            return joinType;
        }

        public void setJoinType(String joinType) {
            this.joinType = joinType;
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

        public String getAccessRights() {
            return accessRights;
        }

        public void setAccessRights(String accessRights) {
            this.accessRights = accessRights;
        }

        /**
         * Returns the raw int as stored; this class maps none of its values to a named role.
         */
        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }
    }
}
