/*
 * Holds four text values with get/set pairs and no other logic; each one starts as null until it
 * is set.
 */
package com.talvatia.app.bean.square;

public class Zjm_NewFriends {

    /**
     * Unlike the friend list class, these fields are private and the class is not Serializable, so
     * they can only be reached through the accessors.
     */
    private String ivNewFriends;
    private String tvName;
    private String tvVerifyMessage;
    private String tvAdd;

    public String getIvNewFriends() {
        return ivNewFriends;
    }

    public void setIvNewFriends(String ivNewFriends) {
        this.ivNewFriends = ivNewFriends;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvVerifyMessage() {
        return tvVerifyMessage;
    }

    public void setTvVerifyMessage(String tvVerifyMessage) {
        this.tvVerifyMessage = tvVerifyMessage;
    }

    public String getTvAdd() {
        return tvAdd;
    }

    public void setTvAdd(String tvAdd) {
        this.tvAdd = tvAdd;
    }
}
