/*
 * Represents a list of team activities: a total and a rowList of TeamBean entries. Each entry
 * holds an activity's id, title, times, place, picture slots, membership flags and related codes.
 * Both classes are Serializable and only store values through getters and setters, with no
 * validation or derived fields. A caller reads rowList and then each TeamBean's accessors, and
 * nothing links total to the list size.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

public class TeamActivityBean implements Serializable {

    /**
     * total is a String here, unlike the int total in MembersBean. Numeric use needs
     * Integer.parseInt, which throws NumberFormatException on null or empty text.
     */
    private String total;
    /**
     * Null until setRowList is called, so iterating it while unset throws NullPointerException.
     * getRowList shares the stored list rather than copying it.
     */
    private List<TeamBean> rowList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TeamBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<TeamBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * Non-static inner class, so each TeamBean holds a reference to its TeamActivityBean and is
     * created as bean.new TeamBean(). Java serialization of a TeamBean writes that outer bean and
     * its whole rowList as well.
     */
    public class TeamBean implements Serializable {
        /**
         * accessRights : 1
         * actionId :
         * actionPlace :
         * actionTime : 2016-09-27 18:09
         * actionTimeEnd :
         * actionContent :
         * actionThemeFile :
         * actionType : 1
         * checkMark : 1
         * userName :
         * actionFlag : 1
         * actionTitle : 运动活动
         * circleName : 大家一起走起
         * actionState : 1
         * userCode :
         * joinNum : 1
         * pic0 :
         * pic1 :
         * pic2 :
         * isActionMember : 0
         * isCircleMember : 1
         * retType : 1
         * retLimitTime : 2016-09-28 18:09
         * eaName : 下午4点
         * readyTime : 15
         * createTime : 2016-09-27 18:09:57
         */

        private String accessRights;
        private String actionId;
        private String actionPlace;
        /**
         * actionTime, actionTimeEnd, retLimitTime and createTime are raw strings. The sample shows
         * actionTime to the minute but createTime to the second, so the two formats differ and
         * need separate parsing.
         */
        private String actionTime;
        private String actionTimeEnd;
        private String actionContent;
        private String actionThemeFile;
        private String actionType;
        private String checkMark;
        private String userName;
        /**
         * actionFlag is the only int in TeamBean. An unset flag reads as 0, and the sample value 1
         * arrives as a number rather than the string form used by the other flags.
         */
        private int actionFlag;
        private String actionTitle;
        private String circleName;
        private String actionState;
        private String userCode;
        /**
         * joinNum is a String, so incrementing or comparing counts needs parsing first; the sample
         * holds 1.
         */
        private String joinNum;
        /**
         * pic0, pic1 and pic2 are three fixed slots, not a list. A fourth picture has no field to
         * go in, and any absent slot stays null.
         */
        private String pic0;
        private String pic1;
        private String pic2;
        /**
         * isActionMember and isCircleMember are string flags, 0 and 1 in the sample. A check
         * therefore reads "1".equals(getIsCircleMember()) to stay null-safe.
         */
        private String isActionMember;
        private String isCircleMember;
        private String retType;
        private String retLimitTime;
        private String eaName;
        /**
         * readyTime is a String holding a number, 15 in the sample, so it must be parsed before
         * any arithmetic.
         */
        private String readyTime;
        private String createTime;

        public String getActionTitle() {
            return actionTitle;
        }

        public void setActionTitle(String actionTitle) {
            this.actionTitle = actionTitle;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(String joinNum) {
            this.joinNum = joinNum;
        }

        public String getActionState() {
            return actionState;
        }

        public void setActionState(String actionState) {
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRetType() {
            return retType;
        }

        public void setRetType(String retType) {
            this.retType = retType;
        }

        public String getRetLimitTime() {
            return retLimitTime;
        }

        public void setRetLimitTime(String retLimitTime) {
            this.retLimitTime = retLimitTime;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getReadyTime() {
            return readyTime;
        }

        public void setReadyTime(String readyTime) {
            this.readyTime = readyTime;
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

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getActionContent() {
            return actionContent;
        }

        public void setActionContent(String actionContent) {
            this.actionContent = actionContent;
        }

        public String getActionTimeEnd() {
            return actionTimeEnd;
        }

        public void setActionTimeEnd(String actionTimeEnd) {
            this.actionTimeEnd = actionTimeEnd;
        }

        public String getActionTime() {
            return actionTime;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public String getActionThemeFile() {
            return actionThemeFile;
        }

        public void setActionThemeFile(String actionThemeFile) {
            this.actionThemeFile = actionThemeFile;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getActionPlace() {
            return actionPlace;
        }

        public void setActionPlace(String actionPlace) {
            this.actionPlace = actionPlace;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAccessRights() {
            return accessRights;
        }

        public void setAccessRights(String accessRights) {
            this.accessRights = accessRights;
        }

        public String getIsActionMember() {
            return isActionMember;
        }

        public void setIsActionMember(String isActionMember) {
            this.isActionMember = isActionMember;
        }

        public String getIsCircleMember() {
            return isCircleMember;
        }

        public void setIsCircleMember(String isCircleMember) {
            this.isCircleMember = isCircleMember;
        }

        /**
         * Returns 0 when never set, which cannot be told apart from an explicit 0.
         */
        public int getActionFlag() {
            return actionFlag;
        }

        public void setActionFlag(int actionFlag) {
            this.actionFlag = actionFlag;
        }
    }
}
