/*
 * Models a paged list response: a total count, an untyped extra value, and a list of RowListBean
 * rows. Each row is a flat record of a user's profile, scores, levels, dictionary entry and
 * red-package fields. The SerializedName annotation shows these types are mapped from JSON by
 * Gson, which matches JSON keys to field names by reflection, so renaming a field changes the key
 * it reads unless an annotation pins it. Accessors add no logic, and every getter returns the
 * stored field as is.
 */
package com.talvatia.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RowListEntity {

    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds there: a map for an
     * object, a list for an array, a Double for a number, or a String. Callers must check the
     * runtime type before casting.
     */
    private Object rowListStr;
    /**
     * total is stored separately from rowList and is not checked against its size, so 10 rows with
     * a total of 57 is a valid state. It stays 0 when the key is absent.
     */
    private int total;
    /**
     * Null, not empty, when the JSON lacks this key, so iterate only after a null check.
     */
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

    public List<RowListBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * Declared static so it can be created without an enclosing RowListEntity, which lets Gson
     * build each row on its own.
     */
    public static class RowListBean {

        /**
         * The int fields here default to 0, so a missing key and an explicit 0 read the same after
         * parsing.
         */
        private int gender;
        private int userStars;
        private String nickName;
        /**
         * Like the other Object fields in this row, its runtime type depends on the JSON value it
         * was read from.
         */
        private Object updateUser;
        private String updateTime;
        private String dictId;
        private String userName;
        private String userId;
        /**
         * Dates and times such as userRegTime, updateTime and birthDate arrive as plain Strings,
         * so any ordering or arithmetic on them needs parsing first. upTime and checkTime are
         * untyped Objects instead.
         */
        private String userRegTime;
        private String birthDate;
        private int redPackageScore;

        private Object upTime;
        private int userPoints;
        private Object checkTime;
        private int redPackStatus;
        private Object eaId;
        private String name;
        private String dictName;
        private String frUserId;
        /**
         * One boolean backs two accessor pairs, isIsDel/setIsDel and isDel/setDel. Either pair
         * reads or writes the same value, and it is false when unset.
         */
        private boolean isDel;
        private int healthAge;
        private String userCreditId;
        private Object upUser;
        /**
         * The only float field; every other score in the row is an int, so a value such as 82.5
         * keeps its fraction only here.
         */
        private float healthScorebl;
        private String hfSubId;
        private int healthScore;
        private String userCode;
        private int userAge;
        /**
         * userLevel is an int while userLevelNum below is a String. They are separate fields, and
         * nothing here keeps them in step.
         */
        private int userLevel;
        private String dictCode;
        private int checkType;
        private String dictValue;
        private String aliasName;
        /**
         * A JSON key of "12" is not a legal Java name, so the annotation binds it to _$12. The
         * field can be renamed without changing the key as long as the annotation stays.
         */
        @SerializedName("12")
        private String _$12;
        private String userLevelNum;
        private String userinfoId;
        private int creditScore;
        private int userBeans;
        private String userRedpackageId;
        private String photosmall;

        public String getUserRedpackageId() {
            return userRedpackageId;
        }

        public void setUserRedpackageId(String userRedpackageId) {
            this.userRedpackageId = userRedpackageId;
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

        public String getHfSubId() {
            return hfSubId;
        }

        public void setHfSubId(String hfSubId) {
            this.hfSubId = hfSubId;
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

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        /**
         * Returns the value read from the JSON key "12", or null when that key was absent.
         */
        public String get_$12() {
            return _$12;
        }

        public void set_$12(String _$12) {
            this._$12 = _$12;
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

        /**
         * Gson ignores accessors, so these boolean getter names only matter to Java callers; the
         * JSON key is still the field name isDel.
         */
        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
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

        public Object getUpUser() {
            return upUser;
        }

        public void setUpUser(Object upUser) {
            this.upUser = upUser;
        }

        public boolean isDel() {
            return isDel;
        }

        public void setDel(boolean del) {
            isDel = del;
        }

        public float getHealthScorebl() {
            return healthScorebl;
        }

        /**
         * Stores the float as given, with no rounding or range check.
         */
        public void setHealthScorebl(float healthScorebl) {
            this.healthScorebl = healthScorebl;
        }
    }
}
