/*
 * Holds a count in total, a list of RowListBean rows and an untyped rowListStr value, each stored
 * and returned as is through its getter and setter. total and rowList are set separately, so
 * nothing here keeps total equal to rowList.size(), and a caller that needs the number of rows
 * actually held should measure the list. RowListBean is a static nested class distinct from the
 * class of the same simple name nested in SquareTeamDetailHeadBean, so code using both must
 * qualify at least one with its outer class.
 */
package com.talvatia.app.bean.homesquare;

import java.util.List;

/**
 * 圈子动态—获取圈子下活动列表
 */
public class SquareTeamDetailActivityListBean {

    /**
     * Typed as Object, so it accepts any value including null, and a reader must check its runtime
     * type before casting; a wrong cast fails with ClassCastException.
     */
    private Object rowListStr;

    /**
     * A primitive int, so an unset total reads 0, the same as a real count of zero.
     */
    private int total;

    /**
     * Null until setRowList is called; getRowList then hands back the stored list itself, so
     * callers should guard against null, and edits made through the returned reference change this
     * bean's contents.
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
     * Each row is a flat set of independent fields, and no getter computes anything from another
     * field, so pairs such as actionTime and actionTimeEnd are never compared or ordered here;
     * they agree only if whatever fills the row makes them agree.
     */
    public static class RowListBean {

        private String actionFlag;
        /**
         * pic0, pic1 and pic2 are three separate String fields rather than a list, so a row holds
         * at most three such values, and each must be read and null-checked on its own.
         */
        private String pic0;
        private String pic1;
        private String pic2;
        private String actionTitle;
        private String actionThemeFile;
        private String eaName;
        private String productId;
        private String relationId;
        private String photomiddle;
        private String checkUser;
        /**
         * createTime, actionTime, actionTimeEnd and retLimitTime are plain Strings that this class
         * never parses, so any ordering or date comparison has to parse them first and must handle
         * a null or malformed value.
         */
        private String createTime;
        private String name;
        /**
         * userName and userName1, like userCode and userCode1, are separate fields with separate
         * accessors; setting one never updates the other.
         */
        private String userName;
        private String mobile;
        private String userId;
        private String userName1;
        private String eaId;
        private String accessRights;
        private String userCode1;
        private String userCode;
        private String createUser;
        /**
         * isCheckState and isActionMember are ints while isCircleMember is a String, so a check
         * uses == on the first two but equals on the third; an unset int reads 0, whereas an unset
         * String reads null.
         */
        private int isCheckState;
        private String actionContent;
        private String actionId;
        private Object memberRole;
        private String actionPlace;
        /**
         * applyNum, joinNum and actionLimit are ints that read 0 when never set, so a zero value
         * cannot be told apart from one that was never filled in.
         */
        private int applyNum;
        private String retLimitTime;
        /**
         * No range is enforced on retType or rankMethod; any int passed to their setters is stored
         * as given.
         */
        private int retType;
        private int actionLimit;
        private int joinNum;
        /**
         * checkType, actionType, actionState, actionFlag and accessRights are Strings, so they
         * must be compared with equals rather than ==.
         */
        private String checkType;
        /**
         * memberRole, actionTypeName, checkMark, checkTime, regTime, startPlace, startTime,
         * readyTime, readyPlace and returnTime are all typed Object, so they accept any value, and
         * each reader must test the runtime type before casting or a ClassCastException follows.
         */
        private Object actionTypeName;
        private Object checkMark;
        private Object checkTime;
        private Object regTime;
        private String circleDepth;
        private String actionType;
        private int isActionMember;
        private String actionTime;
        private String actionTimeEnd;
        private String actionState;
        private int rankMethod;
        private String isCircleMember;
        private Object startPlace;
        private Object startTime;
        private Object readyTime;
        private Object readyPlace;
        private Object returnTime;
        private String circleName;

        /**
         * The accessors below follow a different order from the field declarations above, so find
         * a field's getter by its name rather than by its position.
         */
        public String getActionTitle() {
            return actionTitle;
        }

        public void setActionTitle(String actionTitle) {
            this.actionTitle = actionTitle;
        }

        public String getRetLimitTime() {
            return retLimitTime;
        }

        public void setRetLimitTime(String retLimitTime) {
            this.retLimitTime = retLimitTime;
        }

        public int getRetType() {
            return retType;
        }

        public void setRetType(int retType) {
            this.retType = retType;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        /**
         * The result is null when the field was never set, so call equals on a known constant
         * rather than on this result to avoid a NullPointerException.
         */
        public String getIsCircleMember() {
            return isCircleMember;
        }

        public void setIsCircleMember(String isCircleMember) {
            this.isCircleMember = isCircleMember;
        }

        public Object getReadyTime() {
            return readyTime;
        }

        public void setReadyTime(Object readyTime) {
            this.readyTime = readyTime;
        }

        public String getActionContent() {
            return actionContent;
        }

        public void setActionContent(String actionContent) {
            this.actionContent = actionContent;
        }

        public String getActionFlag() {
            return actionFlag;
        }

        public void setActionFlag(String actionFlag) {
            this.actionFlag = actionFlag;
        }

        public String getActionThemeFile() {
            return actionThemeFile;
        }

        public void setActionThemeFile(String actionThemeFile) {
            this.actionThemeFile = actionThemeFile;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public Object getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(Object startPlace) {
            this.startPlace = startPlace;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPhotomiddle() {
            return photomiddle;
        }

        public void setPhotomiddle(String photomiddle) {
            this.photomiddle = photomiddle;
        }

        public Object getReadyPlace() {
            return readyPlace;
        }

        public void setReadyPlace(Object readyPlace) {
            this.readyPlace = readyPlace;
        }

        public Object getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(Object returnTime) {
            this.returnTime = returnTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public Object getRegTime() {
            return regTime;
        }

        public void setRegTime(Object regTime) {
            this.regTime = regTime;
        }

        public Object getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(Object checkTime) {
            this.checkTime = checkTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public Object getMemberRole() {
            return memberRole;
        }

        public void setMemberRole(Object memberRole) {
            this.memberRole = memberRole;
        }

        public String getUserName1() {
            return userName1;
        }

        public void setUserName1(String userName1) {
            this.userName1 = userName1;
        }

        public String getActionTime() {
            return actionTime;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public String getActionState() {
            return actionState;
        }

        public void setActionState(String actionState) {
            this.actionState = actionState;
        }

        public Object getCheckMark() {
            return checkMark;
        }

        public void setCheckMark(Object checkMark) {
            this.checkMark = checkMark;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getPic0() {
            return pic0;
        }

        public void setPic0(String pic0) {
            this.pic0 = pic0;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getCircleDepth() {
            return circleDepth;
        }

        public void setCircleDepth(String circleDepth) {
            this.circleDepth = circleDepth;
        }

        /**
         * Returns the raw int as stored; this class defines no mapping from its values to a yes or
         * no answer.
         */
        public int getIsActionMember() {
            return isActionMember;
        }

        public void setIsActionMember(int isActionMember) {
            this.isActionMember = isActionMember;
        }

        public String getActionTimeEnd() {
            return actionTimeEnd;
        }

        public void setActionTimeEnd(String actionTimeEnd) {
            this.actionTimeEnd = actionTimeEnd;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public int getRankMethod() {
            return rankMethod;
        }

        public void setRankMethod(int rankMethod) {
            this.rankMethod = rankMethod;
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

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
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

        public int getIsCheckState() {
            return isCheckState;
        }

        public void setIsCheckState(int isCheckState) {
            this.isCheckState = isCheckState;
        }

        public int getActionLimit() {
            return actionLimit;
        }

        public void setActionLimit(int actionLimit) {
            this.actionLimit = actionLimit;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public Object getActionTypeName() {
            return actionTypeName;
        }

        public void setActionTypeName(Object actionTypeName) {
            this.actionTypeName = actionTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserCode1() {
            return userCode1;
        }

        public void setUserCode1(String userCode1) {
            this.userCode1 = userCode1;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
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

        public String getActionPlace() {
            return actionPlace;
        }

        public void setActionPlace(String actionPlace) {
            this.actionPlace = actionPlace;
        }
    }
}
