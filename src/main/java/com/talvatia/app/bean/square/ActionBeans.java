/*
 * Holds one page of activity records as plain data: an outer object with a total count and a list
 * of ActionListOfMeBean rows, each row a flat set of private fields reached only through get and
 * set pairs. Nothing here computes or validates anything. Each setter stores its argument
 * unchanged and each getter returns the stored value, so a caller fills the object field by field
 * and reads it back later. Both classes implement Serializable, so an instance with its rows can
 * be written with Java serialization, provided the list object it holds is serializable too.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

//活动列表
public class ActionBeans implements Serializable{


    /**
     * Kept apart from the list and never derived from it, so total can differ from
     * actionListOfMe.size(); it reads 0 until setTotal is called.
     */
    private int total;

    /**
     * Starts as null, not as an empty list, so a reader must check for null before iterating when
     * setActionListOfMe has not run.
     */
    private List<ActionListOfMeBean> actionListOfMe;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same list reference that was stored, so adding or removing rows through it
     * changes this object as well.
     */
    public List<ActionListOfMeBean> getActionListOfMe() {
        return actionListOfMe;
    }

    /**
     * Stores the given reference without copying it; passing null returns the field to its unset
     * state.
     */
    public void setActionListOfMe(List<ActionListOfMeBean> actionListOfMe) {
        this.actionListOfMe = actionListOfMe;
    }

    /**
     * Declared static, so a row can be built with new ActionBeans.ActionListOfMeBean() and needs
     * no enclosing ActionBeans instance.
     */
    public static class ActionListOfMeBean implements Serializable{
        /**
         * Int fields such as this one read 0 when never set, so a stored 0 cannot be told apart
         * from a value that was never supplied.
         */
        private int invitedState;
        /**
         * All time fields in this class are raw strings; none is parsed or format-checked here, so
         * any ordering or comparison of times is left to the caller.
         */
        private String startTime;
        private String actionTime;
        private String actionTitle;
        private String actionId;
        private String retLimitTime;
        private int actionFlag;
        private String relationMemberId;
        private String userName;
        /**
         * joinNumAll, tojoinNum, applyNum, joinNum and actionLimit are plain ints with no range
         * check and nothing tying them together, so a negative count is stored exactly as given.
         */
        private int joinNumAll;
        private String checkType;
        private String productId;
        private String actionTimeEnd;
        /**
         * Stored separately from actionTypeName; setting one never updates the other, so the two
         * can disagree if only one is filled.
         */
        private String actionType;
        private String actionMemberId;
        private int tojoinNum;
        private int retType;
        private String eaName;

        private String relationId;
        private int applyNum;

        private int joinNum;
        private String actionState;
        private String eaId;
        private String createTime;
        private String createUser;
        /**
         * Held as a String, while aaccessRights is an int; they are separate fields with their own
         * accessors and are never converted into each other.
         */
        private String caccessRights;
        private int actionLimit;
        private String circleName;
        private int aaccessRights;
        private int memberRole;
        private String actionPlace;
        private String checkMark;
        private String readyTime;
        private String startPlace;
        private String readyPlace;
        private String returnTime;

        /**
         * checkTime, checkUser, checkType and checkMark are independent strings; none is filled
         * from another, so each must be set on its own.
         */
        private String checkTime;
        private String regTime;
        private String actionThemeFile;
        private String checkUser;

        private String actionTypeName;


        /**
         * Accessor names follow the getX and setX pattern, so a tool that reads bean properties
         * sees this field as the property invitedState.
         */
        public int getInvitedState() {
            return invitedState;
        }

        public void setInvitedState(int invitedState) {
            this.invitedState = invitedState;
        }

        public String getActionTime()
        {
            return actionTime;
        }

        public void setActionTime(String actionTime)
        {
            this.actionTime = actionTime;
        }


        public String getActionTitle()
        {
            return actionTitle;
        }

        public void setActionTitle(String actionTitle)
        {
            this.actionTitle = actionTitle;
        }


        /**
         * Returns the last value passed to setJoinNum, not a count taken from any list.
         */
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


        public String getActionMemberId()
        {
            return actionMemberId;
        }

        public void setActionMemberId(String actionMemberId)
        {
            this.actionMemberId = actionMemberId;
        }

        public String getRetLimitTime()
        {
            return retLimitTime;
        }

        /**
         * Plain assignment like every other setter: no trimming, no null check and no format check
         * on the time text.
         */
        public void setRetLimitTime(String retLimitTime)
        {
            this.retLimitTime=retLimitTime;
        }

        public int getRetType()
        {
            return retType;
        }

        public void setRetType(int retType)
        {
            this.retType=retType;
        }


        public String getEaName()
        {
            return eaName;
        }

        public void setEaName(String eaName)
        {
            this.eaName=eaName;
        }

        public String getActionTimeEnd() {
            return actionTimeEnd;
        }

        public void setActionTimeEnd(String actionTimeEnd) {
            this.actionTimeEnd = actionTimeEnd;
        }

        public int getActionFlag() {
            return actionFlag;
        }

        public void setActionFlag(int actionFlag) {
            this.actionFlag = actionFlag;
        }

        public String getRelationMemberId() {
            return relationMemberId;
        }

        public void setRelationMemberId(String relationMemberId) {
            this.relationMemberId = relationMemberId;
        }


        public String getActionThemeFile() {
            return actionThemeFile;
        }

        public void setActionThemeFile(String actionThemeFile) {
            this.actionThemeFile = actionThemeFile;
        }



        public int getJoinNumAll() {
            return joinNumAll;
        }

        public void setJoinNumAll(int joinNumAll) {
            this.joinNumAll = joinNumAll;
        }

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


        public String getCheckUser()
        {
            return checkUser;
        }

        public void setCheckUser(String checkUser)
        {
            this.checkUser=checkUser;
        }


        public String getCaccessRights() {
            return caccessRights;
        }

        public void setCaccessRights(String caccessRights) {
            this.caccessRights = caccessRights;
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

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public int getAaccessRights() {
            return aaccessRights;
        }

        /**
         * Takes an int, unlike setCaccessRights, which takes a String, so callers must pass the
         * matching type to each.
         */
        public void setAaccessRights(int aaccessRights) {
            this.aaccessRights = aaccessRights;
        }


        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }


        public int getMemberRole() {
            return memberRole;
        }

        public void setMemberRole(int memberRole) {
            this.memberRole = memberRole;
        }

        public int getTojoinNum() {
            return tojoinNum;
        }

        public void setTojoinNum(int tojoinNum) {
            this.tojoinNum = tojoinNum;
        }


        public String getActionPlace() {
            return actionPlace;
        }

        public void setActionPlace(String actionPlace) {
            this.actionPlace = actionPlace;
        }

        public String getCheckMark() {
            return checkMark;
        }

        public void setCheckMark(String checkMark) {
            this.checkMark = checkMark;
        }


        public String getReadyTime() {
            return readyTime;
        }

        public void setReadyTime(String readyTime) {
            this.readyTime = readyTime;
        }

        public String getStartTime()
        {
            return startTime;
        }

        public void setStartTime(String startTime)
        {
            this.startTime = startTime;
        }

        public String getStartPlace()
        {
            return startPlace;
        }

        public void setStartPlace(String startPlace)
        {
            this.startPlace = startPlace;
        }

        public String getReadyPlace()
        {
            return readyPlace;
        }

        public void setReadyPlace(String readyPlace)
        {
            this.readyPlace = readyPlace;
        }

        public String getReturnTime()
        {
            return returnTime;
        }

        public void setReturnTime(String returnTime)
        {
            this.returnTime = returnTime;
        }

        public String getRegTime()
        {
            return regTime;
        }

        public void setRegTime(String regTime)
        {
            this.regTime = regTime;
        }

        public String getActionTypeName() {
            return actionTypeName;
        }

        public void setActionTypeName(String actionTypeName) {
            this.actionTypeName = actionTypeName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            // Last accessor; every accessor in this class is written by hand, so a new field needs
            // its own get and set pair added in the same pattern.
            this.checkTime = checkTime;
        }
    }
}
