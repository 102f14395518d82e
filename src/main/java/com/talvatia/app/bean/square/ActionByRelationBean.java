/*
 * Carries a list of activity rows returned for a relation, plus a total and an untyped rowListStr
 * value, all as plain serializable data. The outer object holds only these three fields with get
 * and set pairs. Each RowListBean is a flat record of strings and ints with no behaviour beyond
 * its accessors, so all meaning is given to the values by the code that fills and reads them. No
 * accessor derives, validates or copies anything: what a setter receives is exactly what the
 * matching getter returns. Serialization walks the row list and rowListStr, so each value stored
 * there must be serializable for writing to succeed.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

//根据关系获取所有的活动列表
public class ActionByRelationBean implements Serializable{

    /**
     * Independent of rowList; nothing sets it from the list size, so total and rowList.size() can
     * differ, and total reads 0 when never set.
     */
    private int total;
    /**
     * Typed as Object, so it accepts any value, and a reader must inspect or cast what
     * getRowListStr returns. Nothing links it to rowList, and if it holds a non-serializable
     * object, Java serialization of this bean throws NotSerializableException.
     */
    private Object rowListStr;

    /**
     * Null until setRowList is called, so iteration needs a null check rather than assuming an
     * empty list.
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

    /**
     * Returns the stored list reference itself, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * Static nested class, so rows can be created and filled without an ActionByRelationBean
     * instance and later placed in rowList.
     */
    public static class RowListBean implements Serializable {
        private String userName;
        private String productId;
        private String regTime;
        private String checkType;
        private String actionContent;
        /**
         * userName1 and userCode1 are separate fields from userName and userCode with their own
         * accessors; no getter falls back from one to the other when one is null.
         */
        private String userName1;
        /**
         * A String here, while ActionBeans.ActionListOfMeBean keeps memberRole as an int, so
         * moving values between the two row types needs an explicit conversion.
         */
        private String memberRole;
        private String checkMark;
        private String photomiddle;
        private String name;
        private String eaId;
        /**
         * Int with no range check; an unset value reads 0.
         */
        private int rankMethod;
        private String createTime;
        private String createUser;
        private String readyTime;
        /**
         * A single int field, where the other row class has both caccessRights and aaccessRights,
         * so the two row types do not map field for field.
         */
        private int accessRights;
        private String circleName;
        private String actionId;
        private String startTime;
        private String userCode1;
        private int actionFlag;
        private String userCode;
        private int actionLimit;
        /**
         * pic0, pic1 and pic2 are three independent string fields, not a list, so code that needs
         * all of them must call each getter and handle each null separately.
         */
        private String pic1;
        private String checkTime;
        /**
         * Stored as text, so any numeric use requires the caller to parse it and deal with a parse
         * failure.
         */
        private String circleDepth;
        /**
         * isCircleMember, isActionMember and isCheckState are ints, not booleans; any number set
         * is kept as given, and an unset one reads 0.
         */
        private int isCircleMember;
        private int isActionMember;
        private int applyNum;
        private int isCheckState;



        /**
         * actionTime, actionTimeEnd, startTime, readyTime, returnTime, regTime, checkTime,
         * createTime and retLimitTime are all raw strings; nothing here checks that the end comes
         * after the start.
         */
        private String actionTimeEnd;
        private String pic0;
        private String mobile;
        private String relationId;
        private String userId;

        private String actionTime;
        private String actionState;
        private int joinNum;
        /**
         * Stored apart from actionTypeName, so setting either one leaves the other unchanged.
         */
        private String actionType;
        private String pic2;
        private String actionThemeFile;
        private String returnTime;
        private int retType;
        private String retLimitTime;
        /**
         * Paired with eaId only by name; the two are set independently, so one may be present
         * while the other is null.
         */
        private String eaName;
        private String checkUser;
        private String actionTypeName;
        private String startPlace;
        private String actionPlace;
        private String readyPlace;
        private String actionTitle;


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
         * Because the field name already starts with "is", this getter and setter pair exposes a
         * bean property named isCircleMember, not circleMember.
         */
        public int getIsCircleMember() {
            return isCircleMember;
        }

        public void setIsCircleMember(int isCircleMember) {
            this.isCircleMember = isCircleMember;
        }

        public String getReadyTime() {
            return readyTime;
        }

        public void setReadyTime(String readyTime) {
            this.readyTime = readyTime;
        }

        public String getActionContent() {
            return actionContent;
        }

        public void setActionContent(String actionContent) {
            this.actionContent = actionContent;
        }

        public int getActionFlag() {
            return actionFlag;
        }

        public void setActionFlag(int actionFlag) {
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

        public String getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(String startPlace) {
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

        public String getReadyPlace() {
            return readyPlace;
        }

        public void setReadyPlace(String readyPlace) {
            this.readyPlace = readyPlace;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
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

        /**
         * Returns the String form of memberRole, which may be null when unset, unlike the int
         * getter of the same name in the other row class, which returns 0.
         */
        public String getMemberRole() {
            return memberRole;
        }

        public void setMemberRole(String memberRole) {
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


        public int getJoinNum()
        {
            return joinNum;
        }

        public void setJoinNum(int joinNum)
        {
            this.joinNum = joinNum;
        }

        public String getActionState()
        {
            return actionState;
        }

        public void setActionState(String actionState)
        {
            this.actionState = actionState;
        }

        public String getCheckMark() {
            return checkMark;
        }

        public void setCheckMark(String checkMark) {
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
         * Returns the stored int as is; a caller testing membership must choose which values count
         * as true, since this class does not say.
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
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

        /**
         * Like the other is-prefixed int fields, exposed as the bean property isCheckState through
         * this pair.
         */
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

        public String getActionTypeName() {
            return actionTypeName;
        }

        public void setActionTypeName(String actionTypeName) {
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

        /**
         * Returns 0 when never set, which is indistinguishable from an explicit 0.
         */
        public int getAccessRights() {
            return accessRights;
        }

        public void setAccessRights(int accessRights) {
            this.accessRights = accessRights;
        }

        public String getActionPlace() {
            return actionPlace;
        }

        /**
         * Last accessor of the row; every accessor in this class is written by hand, so a new
         * field needs its own get and set pair added here.
         */
        public void setActionPlace(String actionPlace) {
            this.actionPlace = actionPlace;
        }
    }
}
