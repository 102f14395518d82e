/*
 * Holds one person entry as text properties with get/set pairs, plus a single boolean, hasChecked,
 * which is the only field that is not a String. The String fields start as null and the boolean
 * starts as false, so a new bean reports isHasChecked() as false until setHasChecked(true) is
 * called. The accessors only store and return values, with no validation and no derived results.
 */
package com.talvatia.app.bean.square;

public class Whn_PeopleManageListBean {
    private String friend;

    /**
     * Kept separate from userId, and nothing here ties the two together; each must be set on its
     * own.
     */
    private String frUserId;

    private String total;

    private String joinActionNum;

    /**
     * checkType, checkMark, checkUser and checkTime are set one by one. The class does not require
     * them to be filled together, so any of them can be null while the others hold values.
     */
    private String checkType;

    private String photosmall;

    private String gender;

    private String joinNum;

    /**
     * Kept as text, which preserves leading zeros and a leading plus sign that a numeric type
     * would drop.
     */
    private String mobile;

    private String relationId;

    private String checkMark;

    private String userName;

    private String userId;

    private String checkUser;

    private String eaName;

    private String checkTime;

    private String userNick;

    private String userType;

    private String createTime;

    private String userRole;

    private String relationMemberId;

    /**
     * Text, so sums across entries need parsing. For example, "30" + "45" gives "3045", not 75.
     */
    private String countKcal;

    private String countActions;

    private String insName;

    private String productId;

    /**
     * A primitive, so it can never be null and defaults to false. Its getter is named
     * isHasChecked, from which introspection derives the property name hasChecked.
     */
    private boolean hasChecked;



    public String getCountActions() {
        return countActions;
    }

    public void setCountActions(String countActions) {
        this.countActions = countActions;
    }

    public String getCountKcal() {
        return countKcal;
    }

    public void setCountKcal(String countKcal) {
        this.countKcal = countKcal;
    }

    public String getInsName() {
        return insName;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getJoinActionNum() {
        return joinActionNum;
    }

    public void setJoinActionNum(String joinActionNum) {
        this.joinActionNum = joinActionNum;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(String checkMark) {
        this.checkMark = checkMark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getRelationMemberId() {
        return relationMemberId;
    }

    public void setRelationMemberId(String relationMemberId) {
        this.relationMemberId = relationMemberId;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

}
