/*
 * Holds one incoming message record as plain String fields plus an optional nested DocInfo, with
 * one getter and one setter per field and no logic between them. Nothing validates values or links
 * one field to another, so codes such as messageType, hasCode and isDevice arrive and leave as raw
 * strings. The class and its nested DocInfo are Serializable, so a message can pass through Java
 * serialization as a whole. toString reports only part of the state.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

public class Jq_GeTuiMessage implements Serializable {

    /**
     * orderId is kept apart from orderCode. Neither setter touches the other field, and only
     * orderCode appears in toString.
     */
    private String orderId;
    private String orderCode ;
    /**
     * Stored as a String, so a check against the flag needs equals with a string such as "1". An
     * unset value is null, so call equals on the literal to avoid a NullPointerException.
     */
    private String hasCode ; //1 显示二维码；
    private String isDevice ; //0 显示设备相关内容；
    /**
     * Also a String, so a switch on it uses string cases such as "1" through "4". A switch on a
     * null String throws NullPointerException, so check for null before switching.
     */
    private String messageType ; //消息类型  1.加圈通过（显示二维码），2，约医生成功（显示星光会议编号），3.急诊信息（聊天），4.加圈成功（显示圈名）
    private String messageTitle;
    private String messageContent ;
    /**
     * docPhotomiddle and docName here are separate from the same-named fields inside DocInfo.
     * Setting one pair leaves the other unchanged, so readers must know which copy their data was
     * put in.
     */
    private String docPhotomiddle;
    private String docName;
    private String conferenceNumber;
    private String timeScope;//1 预约时间，2.加急时间
    private String serviceTime;//时间
    private String birthDate;
    private String userId;
    private String docUserId;
    private String requestConNo;
    private String meetingSource;
    /**
     * Null until setDocInfo is called. getDocInfo hands back the same reference, so changes made
     * through it show up in this message.
     */
    private DocInfo docInfo;

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDocUserId() {
    return docUserId;
    }

    public void setDocUserId(String docUserId) {
        this.docUserId = docUserId;
    }

    public String getMeetingSource() {
        return meetingSource;
    }

    public void setMeetingSource(String meetingSource) {
        this.meetingSource = meetingSource;
    }

    public String getRequestConNo() {
        return requestConNo;
    }

    public void setRequestConNo(String requestConNo) {
        this.requestConNo = requestConNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getHasCode() {
        return hasCode;
    }

    public void setHasCode(String hasCode) {
        this.hasCode = hasCode;
    }

    public String getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }

    public DocInfo getDocInfo() {
        return docInfo;
    }

    public void setDocInfo(DocInfo docInfo) {
        this.docInfo = docInfo;
    }

    public String getDocPhotomiddle() {
        return docPhotomiddle;
    }

    public void setDocPhotomiddle(String docPhotomiddle) {
        this.docPhotomiddle = docPhotomiddle;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    @Override
    public String toString() {
        // Lists only orderCode, messageType, messageTitle, messageContent, hasCode and isDevice,
        // so log output omits the ids, doctor fields, times and docInfo. Null fields print as the
        // text null inside quotes, e.g. orderCode='null'.
        return "Jq_GeTuiMessage{" +
                "orderCode='" + orderCode + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", hasCode='" + hasCode + '\'' +
                ", isDevice='" + isDevice + '\'' +
                '}';
    }

    /**
     * Being a non-static inner class, each DocInfo is bound to an enclosing Jq_GeTuiMessage and
     * can only be constructed through one, as in message.new DocInfo(). Serializing a DocInfo also
     * writes that enclosing message.
     */
    public class DocInfo implements Serializable {
        /**
         * These fields are package-private, so other classes in this package can read or write
         * them directly without going through the setters.
         */
        String docPhotomiddle ;
        String docName;

        public String getDocPhotomiddle() {
            return docPhotomiddle;
        }

        public void setDocPhotomiddle(String docPhotomiddle) {
            this.docPhotomiddle = docPhotomiddle;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }
    }
}
