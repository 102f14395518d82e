/*
 * Holds one page of user messages as a String total plus a list of Msg rows. Every field is public
 * and has no accessors, so callers read and write the fields directly.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

public class Jq_MessageBean {
    /**
     * Msg is a non-static inner class, so each instance belongs to an enclosing Jq_MessageBean.
     * All its values, counts included, are kept as Strings.
     */
    public class Msg implements Serializable{
        public String userMessageId;
        public String messageSenderId;
        public String messageRecipientId;
        public String isDel;
        public String createUser;
        public String createTime;
        public String messageSenderUserName;
        public String messageRecipientName;
        public String messageSenderName;
        public String messageTitle;
        /** 消息内容*/
        public String messageConent;
        public String messageConentSourceId;
        public String countDoctorConsult;
        public String countMessageSystem;
        public String countMessageDoctor;
        public String countMessageFriends;
        public String countMessageAll;
        public String messageConentAPP;
        /** 0为系统消息，1为APP*/
        public String access;
        /** 接收者状态 0是新消息 1是已查看 2是已处理*/
        public String messageLookStatus;
        /** 发送者状态 0是处理中 1是处理完成*/
        public String messageSenderStatus;
        public String itemIsDel;
        public String activeIsDel;
        public String userCode;
        public String userinfoId;
        public String messageParticipateStatus;
    }

    /**
     * Kept as a String, so code that needs a number must parse it first.
     */
    public String total;
    public List<Msg> rows;

}
