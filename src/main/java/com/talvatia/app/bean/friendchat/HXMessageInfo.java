/*
 * Describes one conversation row for a message list: the conversation id, its last EMMessage from
 * the Hyphenate SDK, a photo, a chat type, an unread count, a time and several display names. It
 * only stores values; nothing derives contentInfo, msgCount or time from lastMessage, so callers
 * must fill them and keep them consistent. The two booleans, itemState and intentState, default to
 * false.
 */
package com.talvatia.app.bean.friendchat;

import com.hyphenate.chat.EMMessage;

public class HXMessageInfo {
    private String id; // 会话id
    private EMMessage lastMessage; //会话对应的最后一条消息
    private String photoUrl;
    /**
     * The explicit initializer gives 0, the same as Java's default, so getChatType returns 0 until
     * setChatType runs.
     */
    private int chatType = 0; //会话的类型

    /**
     * Defaults to false; nothing here toggles it except setItemState.
     */
    private boolean itemState;

    private String eaId;
    private String shopName;
    private boolean intentState;

    private String contentInfo; // 消息内容简要
    /**
     * A plain int with no floor: setMsgCount(-1) is stored as -1.
     */
    private int msgCount; // 未读消息数
    /**
     * A long, so values past Integer.MAX_VALUE (2147483647), such as millisecond timestamps, fit
     * without overflow.
     */
    private long time; // 消息时间
    private String messageReceive; //消息盒子默认展示数据消息
    private String frUsername; //消息盒子，头像FrUserName 消息发起人
    private String frPhotoUrl; // 消息盒子，头像  消息发起人照片
    private String userName; //消息名称：消息通类型和患者消息显示名

    public boolean isItemState() {
        return itemState;
    }

    public void setItemState(boolean itemState) {
        this.itemState = itemState;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isIntentState() {
        return intentState;
    }

    public void setIntentState(boolean intentState) {
        this.intentState = intentState;
    }

    /**
     * Returns the stored EMMessage reference itself, so changes made through it affect the object
     * this bean holds.
     */
    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessageReceive() {
        return messageReceive;
    }

    public void setMessageReceive(String messageReceive) {
        this.messageReceive = messageReceive;
    }

    public String getFrPhotoUrl() {
        return frPhotoUrl;
    }

    public void setFrPhotoUrl(String frPhotoUrl) {
        this.frPhotoUrl = frPhotoUrl;
    }

    public String getFrUsername() {
        return frUsername;
    }

    public void setFrUsername(String frUsername) {
        this.frUsername = frUsername;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
