package com.talvatia.app.bean.homesquare;

import java.io.Serializable;

/**
 * One member of a team or activity, or one friend that can be invited. key is the letter the
 * list sorts and groups by ("@" for the leaders at the top, "#" for names without a letter).
 */
public class DetailFriendItemBean implements Serializable {

    private String userId;
    private String frUserId;
    private String relationMemberId;
    private String userName;
    private String name;
    private String aliasName;
    private String photosmall;
    /** 1 founder, 2 manager, 3 member. */
    private int userRole;
    private String key;

    public String getUserId() {
        return userId;
    }

    public String getFrUserId() {
        return frUserId;
    }

    public String getRelationMemberId() {
        return relationMemberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    /**
     * Reads 0 when the role was never set, which matches none of 1, 2 or 3.
     */
    public int getUserRole() {
        return userRole;
    }

    public String getKey() {
        return key;
    }

    /**
     * Set key before sorting or grouping: a null key is neither a letter, "@" nor "#".
     */
    public void setKey(String key) {
        this.key = key;
    }
}
