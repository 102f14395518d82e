/*
 * Exposes a total and a rowList of Beam entries entirely through public fields with no methods, so
 * every read and write goes straight to the fields.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：团队活动bean
 */

public class Team_Actbean implements Serializable {
    public String total;

    /**
     * Non-static inner class, so each Beam needs an enclosing Team_Actbean and is created as
     * bean.new Beam(). Its actionFlag is a String here, unlike the int in TeamBean.
     */
    public class Beam implements Serializable{
        public String accessRights;
        public String actionId;
        public String actionPlace;
        public String actionTime;
        public String actionTimeEnd;
        public String actionContent;
        public String actionThemeFile;
        public String actionType;
        public String checkMark;
        public String userName;
        public String actionFlag;
        public String actionTitle;
        public String circleName;
        public String actionState;
        public String userCode;
        public String joinNum;
        public String pic0;
        public String pic1;
        public String pic2;
        public String isActionMember;
        public String isCircleMember;
        public String retType;
        public String retLimitTime;
        public String eaName;
        public String readyTime;
        public String createTime;

    }
    public List<Beam> rowList;
}
