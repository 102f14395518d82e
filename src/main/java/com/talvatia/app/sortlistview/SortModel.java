/*
 * Plain data holder for one indexed row: a display name, its index letter, and user fields (ids,
 * user name, nickname, alias, small photo), all set through accessors with no checks.
 */
package com.talvatia.app.sortlistview;

/**
 * One row of a letter-indexed list (a friend or a food); sortLetters is its index letter, A-Z or #.
 */
public class SortModel {

    /**
     * SortAdapter shows this text as the row's title.
     */
    private String name;
    /**
     * SortAdapter reads its first character, so it must be non-empty for every row shown there. It
     * must also be upper case for the letter header to appear.
     */
    private String sortLetters;
    private String userId;
    private String frUserId;
    private String userName;
    private String nickName;
    private String aliasName;
    private String photosmall;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }
}
