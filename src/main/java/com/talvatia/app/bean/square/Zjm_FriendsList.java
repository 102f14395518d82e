/*
 * Carries one friend entry as Serializable data. Its fields are public and also exposed through
 * get/set pairs, so a value can be read or written either directly or through an accessor with the
 * same effect. Every field is a String and starts as null.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

/**
 * 好友列表基本信息
 */
public class Zjm_FriendsList implements Serializable {
    /**
     * Because no serialVersionUID is declared, the serialization runtime derives one from the
     * class structure. Adding, removing or renaming fields changes it, and instances serialized
     * before such a change then fail to deserialize.
     */
    public String photosmall;  //头像
    public String userName;  //真实姓名
    public String gender;  //性别
    public String healthScore;  //健康积分
    public String nickName;  //昵称
    public String frUserId;  //好友userId
    public String userId;
    public String dictName;
    public String aliasName;  //别名
    public String name;

    /**
     * Reads healthScorebl, which is declared just below, a forward reference Java allows. It is a
     * separate field from healthScore, and setting one does not change the other.
     */
    public String getHealthScorebl() {
        return healthScorebl;
    }

    public void setHealthScorebl(String healthScorebl) {
        this.healthScorebl = healthScorebl;
    }

    public  String healthScorebl;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Public like the other fields, so a direct assignment skips setUserCode; both routes write
     * the same field.
     */
    public  String userCode;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(String healthScore) {
        this.healthScore = healthScore;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }
}
