/*
 * Holds one user-style record in thirty-nine fields, read and written only through getters and
 * setters that copy values straight in and out. The Gson annotation shows the class is filled from
 * JSON; under Gson's default naming each field takes the JSON key spelled exactly like it, so
 * renaming a field quietly stops it from being filled. Primitive fields whose key is absent stay
 * at 0 or false, while String and Object fields stay null. Nothing here derives one field from
 * another or checks a range.
 */
package com.talvatia.app.bean.homesquare;

import com.google.gson.annotations.SerializedName;

public class DetailFriendInviteItemBean {

    private  int userBeans;

    private  int userStars;

    /**
     * Stored on its own; nothing here computes it from birthDate, so the two can disagree.
     */
    private  int userAge;

    private  String userName;

    private  String photosmall;

    /**
     * The JSON key "11" is not a legal Java identifier, so the annotation binds it to field11; the
     * annotation, not the field name, decides which key fills it, and its accessors are get_$11
     * and set_$11.
     */
    @SerializedName("11")
    private  String field11;

    private  int userPoints;

    /**
     * Declared as Object, so by default Gson fills it with whatever shape the JSON holds: a string
     * stays a String, a number becomes a Double (5 arrives as 5.0), a nested object becomes a map,
     * and null stays null. Callers must check the type before casting; the same holds for
     * checkTime, updateUser, eaId, upTime and upUser.
     */
    private  Object aliasName;

    private  String userId;

    private  String userinfoId;

    private  Object checkTime;

    private  int healthAge;

    /**
     * An int, while userLevelNum below is a String; they are separate fields with no conversion
     * between them.
     */
    private  int userLevel;

    private  Object updateUser;

    private  String dictValue;

    private  String nickName;

    /**
     * Primitive, so an absent key reads false; its getter is named isIsDel, and since Gson reads
     * the field itself the accessor names do not affect mapping.
     */
    private  boolean isDel;

    private  int creditScore;

    private  int gender;

    private  String frUserId;

    private  String userCode;

    private  String birthDate;

    private  int redPackageScore;

    private  String userCreditId;

    private  String dictName;

    private  String updateTime;

    private  Object eaId;

    private  String name;

    private  int checkType;

    private  Object upTime;

    private  Object upUser;

    private  String dictId;

    private  String dictCode;

    private  int redPackStatus;

    private  String userLevelNum;

    private  int healthScore;

    /**
     * Times such as this one, updateTime and birthDate are kept as unparsed text, so comparing
     * them compares strings, not instants.
     */
    private  String userRegTime;

    private  String key;

    /**
     * The leading capital is part of the key under default naming, so the JSON must spell it
     * IuserId; it is distinct from userId and userinfoId.
     */
    private  String IuserId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public String getUserRegTime() {
        return userRegTime;
    }

    public void setUserRegTime(String userRegTime) {
        this.userRegTime = userRegTime;
    }

    public int getRedPackageScore() {
        return redPackageScore;
    }

    public void setRedPackageScore(int redPackageScore) {
        this.redPackageScore = redPackageScore;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserStars() {
        return userStars;
    }

    public void setUserStars(int userStars) {
        this.userStars = userStars;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getIuserId() {
        return IuserId;
    }

    /**
     * The parameter differs from the field only in letter case, so the assignment needs no this
     * qualifier.
     */
    public void setIuserId(String iuserId) {
        IuserId = iuserId;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getUserLevelNum() {
        return userLevelNum;
    }

    public void setUserLevelNum(String userLevelNum) {
        this.userLevelNum = userLevelNum;
    }

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setUserinfoId(String userinfoId) {
        this.userinfoId = userinfoId;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public int getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(int userBeans) {
        this.userBeans = userBeans;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public int getRedPackStatus() {
        return redPackStatus;
    }

    public void setRedPackStatus(int redPackStatus) {
        this.redPackStatus = redPackStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    public int getHealthAge() {
        return healthAge;
    }

    public void setHealthAge(int healthAge) {
        this.healthAge = healthAge;
    }

    public String getUserCreditId() {
        return userCreditId;
    }

    public void setUserCreditId(String userCreditId) {
        this.userCreditId = userCreditId;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * Returns the value bound to the JSON key "11", or null if that key was absent.
     */
    public String get_$11() {
        return field11;
    }

    public void set_$11(String field11) {
        this.field11 = field11;
    }

    public Object getAliasName() {
        return aliasName;
    }

    public void setAliasName(Object aliasName) {
        this.aliasName = aliasName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getUpTime() {
        return upTime;
    }

    public void setUpTime(Object upTime) {
        this.upTime = upTime;
    }

    public Object getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Object checkTime) {
        this.checkTime = checkTime;
    }

    public Object getEaId() {
        return eaId;
    }

    public void setEaId(Object eaId) {
        this.eaId = eaId;
    }

    /**
     * Reads false when the key was missing, because the primitive boolean defaults to false.
     */
    public boolean isIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public Object getUpUser() {
        return upUser;
    }

    public void setUpUser(Object upUser) {
        this.upUser = upUser;
    }
}
