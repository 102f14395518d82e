/*
 * Maps a list payload to objects for Gson: a total count, a raw rowListStr value and a list of
 * RowListBean records. Each record holds per-user profile, score, counter and reward fields, plus
 * a nested list of TouxiangBean entries. Gson fills fields by name, so under default naming each
 * Java field name is its JSON key, with the annotated _$12 as the only exception. Renaming a field
 * therefore stops it being read, with no error. The accessors do nothing beyond reading and
 * writing their fields.
 */
package com.talvatia.app.bean.encourage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EncourageListBean {

    /**
     * Independent of rowList: nothing ties it to rowList.size(), and it stays 0 when the key is
     * absent.
     */
    private int total;
    /**
     * Typed as Object, so Gson stores whatever shape arrives: a JSON string becomes a String, a
     * number a Double, an object a Map and an array a List. Callers must check the type with
     * instanceof before casting.
     */
    private Object rowListStr;

    private List<RowListBean> rowList;

    public Object getRowListStr() {
        return rowListStr;
    }

    public void setRowListStr(Object rowListStr) {
        this.rowListStr = rowListStr;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; it is null when
     * the key was absent.
     */
    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    public static class RowListBean {
        /**
         * Under default Gson naming the key is exactly IuserId with a capital I, which is distinct
         * from the userId field below; the two are filled separately.
         */
        private String IuserId;
        // JSON key "12"
        @SerializedName("12")
        private String _$12;
        private String userCreditId;
        private String userId;
        private String dictCode;
        /**
         * healthScorebl is a String while healthScore is an int; they are separate fields, and
         * neither is computed from the other.
         */
        private String healthScorebl;
        /**
         * Counters are primitive ints, so a key missing from the JSON leaves 0, which cannot be
         * told apart from a real zero. A fractional value such as 3.5 makes Gson fail with a
         * JsonSyntaxException.
         */
        private int creditScore;
        private int userBeans;
        private int dzCounts;
        private int dzIsSuppoutNow;
        private String userCode;
        private String userName;
        private int userAge;
        /**
         * userLevelNum is a String while userLevel is an int; they are set independently.
         */
        private String userLevelNum;
        private String userinfoId;
        private String dictName;
        private String dictValue;
        private String dictId;
        private int healthScore;
        private String aliasName;
        private int userLevel;
        private String photosmall;
        private String birthDate;
        /**
         * checkTime, eaId, upTime, upUser and updateUser are Object-typed like rowListStr, so
         * their runtime class depends on the JSON value, and each may be null.
         */
        private Object checkTime;
        private Object eaId;
        private String frUserId;
        private int gender;
        /**
         * Gson binds the key isDel to this field, while the accessors are named isIsDel and
         * setIsDel. Renaming the accessors has no effect on parsing, but renaming the field does.
         */
        private boolean isDel;
        private String name;
        private String nickName;
        private int redPackStatus;
        private int redPackageScore;
        private int shangJinRenShu;
        /**
         * shangJinZE is the only double in this record, so a whole number such as 12 in the JSON
         * reads back as 12.0.
         */
        private double shangJinZE;
        /**
         * Null when the key is absent or JSON null, so check it before iterating; an empty JSON
         * array gives an empty list instead.
         */
        private List<TouxiangBean> touxiang;
        private Object upTime;
        private Object upUser;
        private String updateTime;
        private Object updateUser;
        private int userPoints;
        /**
         * userRegTime, birthDate and updateTime are kept as raw Strings, with no date parsing or
         * format check.
         */
        private String userRegTime;
        private int userStars;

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

        public double getShangJinZE() {
            return shangJinZE;
        }

        public void setShangJinZE(double shangJinZE) {
            this.shangJinZE = shangJinZE;
        }

        public int getUserStars() {
            return userStars;
        }

        public void setUserStars(int userStars) {
            this.userStars = userStars;
        }

        public int getShangJinRenShu() {
            return shangJinRenShu;
        }

        public void setShangJinRenShu(int shangJinRenShu) {
            this.shangJinRenShu = shangJinRenShu;
        }

        public int getDzIsSuppoutNow() {
            return dzIsSuppoutNow;
        }

        public void setDzIsSuppoutNow(int dzIsSuppoutNow) {
            this.dzIsSuppoutNow = dzIsSuppoutNow;
        }

        public String get_$12() {
            return _$12;
        }

        public void set_$12(String _$12) {
            this._$12 = _$12;
        }

        public String getUserinfoId() {
            return userinfoId;
        }

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }

        public int getDzCounts() {
            return dzCounts;
        }

        public void setDzCounts(int dzCounts) {
            this.dzCounts = dzCounts;
        }

        public String getUserLevelNum() {
            return userLevelNum;
        }

        public void setUserLevelNum(String userLevelNum) {
            this.userLevelNum = userLevelNum;
        }

        public int getUserBeans() {
            return userBeans;
        }

        public void setUserBeans(int userBeans) {
            this.userBeans = userBeans;
        }

        public int getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(int creditScore) {
            this.creditScore = creditScore;
        }

        /**
         * healthAge and checkType are declared among the accessors; field placement affects
         * neither Gson binding nor Java semantics.
         */
        private int healthAge;
        private int checkType;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public String getUserCreditId() {
            return userCreditId;
        }

        public void setUserCreditId(String userCreditId) {
            this.userCreditId = userCreditId;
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

        public Object getUpTime() {
            return upTime;
        }

        public void setUpTime(Object upTime) {
            this.upTime = upTime;
        }

        public int getUserPoints() {
            return userPoints;
        }

        public void setUserPoints(int userPoints) {
            this.userPoints = userPoints;
        }

        public Object getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(Object checkTime) {
            this.checkTime = checkTime;
        }

        public int getRedPackStatus() {
            return redPackStatus;
        }

        public void setRedPackStatus(int redPackStatus) {
            this.redPackStatus = redPackStatus;
        }

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getHealthScorebl() {
            return healthScorebl;
        }

        public void setHealthScorebl(String healthScorebl) {
            this.healthScorebl = healthScorebl;
        }

        public Object getEaId() {
            return eaId;
        }

        public void setEaId(Object eaId) {
            this.eaId = eaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFrUserId() {
            return frUserId;
        }

        public void setFrUserId(String frUserId) {
            this.frUserId = frUserId;
        }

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

        public String getIuserId() {
            return IuserId;
        }

        public void setIuserId(String IuserId) {
            this.IuserId = IuserId;
        }

        public List<TouxiangBean> getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(List<TouxiangBean> touxiang) {
            this.touxiang = touxiang;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public int getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(int healthScore) {
            this.healthScore = healthScore;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getHealthAge() {
            return healthAge;
        }

        public void setHealthAge(int healthAge) {
            this.healthAge = healthAge;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        /**
         * A nested static class, so it can be created without a RowListBean instance; Gson builds
         * one for each element of the touxiang array.
         */
        public static class TouxiangBean {
            private String photomiddle;

            public String getPhotomiddle() {
                return photomiddle;
            }

            public void setPhotomiddle(String photomiddle) {
                this.photomiddle = photomiddle;
            }
        }
    }
}
