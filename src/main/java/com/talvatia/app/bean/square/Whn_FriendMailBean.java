package com.talvatia.app.bean.square;

/**
 * One private letter between the user and a friend. userId is the sender.
 */
public class Whn_FriendMailBean {
    /**
     * Compare with the current user's id to tell sent letters from received ones.
     */
    public String userId;
    public String userName;
    public String PHOTOSMALL;
    public String content;
    public String createTime;
}
