package com.talvatia.app.bean.square;

/**
 * One user found by the friend search (service 211207). isFriend is "1" for someone already a
 * friend, who gets a mail button instead of an add button.
 */
public class Whn_FriendSearchBean {
    private String userId;
    private String userName;
    private String nickName;
    private String photosmall;
    /**
     * A String: only "1" means friend, so use "1".equals(isFriend). Any other value, null
     * included, shows the add button.
     */
    private String isFriend;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public String getIsFriend() {
        return isFriend;
    }
}
