/*
 * Gives each user field a named static setter and getter that pass a fixed key from the nested
 * PrefConstants, and a fixed default, to SP, inherited from BasePrefUtilsData. A field's setter
 * and getter share both the key and the value type, so a field written as an int must also be read
 * as an int. Most string getters default to "", so callers test for an empty string rather than
 * null, while numeric defaults differ per field. userClear passes clearing on to SP, and the
 * coupon pair takes a raw key from the caller instead of a constant.
 */
package com.talvatia.app.utils;

import com.talvatia.basic.utils.sharedPreferences.BasePrefUtilsData;

/**
 * 儲存用户数据的Utils，不关联到任何其他类
 * 如果有关联到每个类里面实现
 */
public class PrefUtilsData extends BasePrefUtilsData {


    /**
     * The time is stored as a decimal string, so 42 becomes "42", and getGetTokenTime parses it
     * back.
     */
    public static void setGetTokenTime(long time) {
        SP.putString(PrefConstants.GETTOKENTIME, "" + time);
    }

    public static long getGetTokenTime() {
        // The default "-1" makes a never-set time come back as -1. A stored value that is not a
        // whole number, such as "", makes Long.parseLong throw NumberFormatException.
        String time = SP.getString(PrefConstants.GETTOKENTIME, "-1");
        return Long.parseLong(time);
    }

    /**
     * The whole user is kept under one key as a single string; its format is decided by whoever
     * calls this.
     */
    public static void setUser(String value) {
        SP.putString(PrefConstants.USER, value);
    }

    public static String getUser() {
        // Returns "" until setUser has run, so an empty string means no user is stored.
        return SP.getString(PrefConstants.USER, "");
    }

    public static void setAdCode(String value) {
        SP.putString(PrefConstants.ADCODE, value);
    }

    public static String getAdCode() {
        // Returns "" until an ad code is saved.
        return SP.getString(PrefConstants.ADCODE, "");
    }

    public static void setIsHXLogin(boolean value) {
        SP.putBoolean(PrefConstants.HXLOGINSTATE, value);
    }

    /**
     * Defaults to false, so before any setIsHXLogin call the HX state reads as not logged in.
     */
    public static boolean getHXIsLogin() {
        return SP.getBoolean(PrefConstants.HXLOGINSTATE, false);
    }

    public static void setIsLogin(boolean value) {
        SP.putBoolean(PrefConstants.ISLOGIN, value);
    }

    /**
     * Defaults to false, so a fresh install reads as logged out until setIsLogin(true) runs.
     */
    public static boolean getIsLogin() {
        return SP.getBoolean(PrefConstants.ISLOGIN, false);
    }

    public static void setToken(String value) {
        SP.putString(PrefConstants.TOKEN, value);
    }

    public static String getToken() {
        // An unsaved token reads as "", not null, so emptiness is the check for "no token".
        return SP.getString(PrefConstants.TOKEN, "");
    }

    public static void setUserId(String value) {
        SP.putString(PrefConstants.USERID, value);
    }

    public static String getUserId() {
        // Returns "" until an id is saved; ids are kept as strings, so no numeric parsing happens
        // here.
        return SP.getString(PrefConstants.USERID, "");
    }


    public static void setUserCode(String value) {
        SP.putString(PrefConstants.USERCODE, value);
    }

    public static String getUserCode() {
        return SP.getString(PrefConstants.USERCODE, "");
    }

    public static void setName(String value) {
        SP.putString(PrefConstants.NAME, value);
    }

    public static String getName() {
        return SP.getString(PrefConstants.NAME, "");
    }

    public static void setUserName(String value) {
        SP.putString(PrefConstants.USERNAME, value);
    }

    public static String getUserName() {
        return SP.getString(PrefConstants.USERNAME, "");
    }

    public static void setGender(int value) {
        SP.putInt(PrefConstants.GENDER, value);
    }

    public static int getGender() {
        // Gender is an int defaulting to 0, so a stored 0 cannot be told apart from never set.
        return SP.getInt(PrefConstants.GENDER, 0);
    }

    public static void setBirthDate(String value) {
        SP.putString(PrefConstants.BIRTHDATE, value);
    }

    public static String getBirthDate() {
        // The birth date is stored exactly as given; no format is checked on write or read.
        return SP.getString(PrefConstants.BIRTHDATE, "");
    }

    public static void setMobile(String value) {
        SP.putString(PrefConstants.MOBILE, value);
    }

    public static String getMobile() {
        return SP.getString(PrefConstants.MOBILE, "");
    }

    public static void setIdentifyMobile(String value) {
        SP.putString(PrefConstants.IDENTIFYMOBILE, value);
    }

    public static String getIdentifyMobile() {
        return SP.getString(PrefConstants.IDENTIFYMOBILE, "");
    }

    public static void setEmail(String value) {
        SP.putString(PrefConstants.EMAIL, value);
    }

    public static String getEmail() {
        return SP.getString(PrefConstants.EMAIL, "");
    }

    public static void setIsAuth(boolean value) {
        SP.putBoolean(PrefConstants.ISAUTH, value);
    }

    public static boolean getIsAuth() {
        // false when never set.
        return SP.getBoolean(PrefConstants.ISAUTH, false);
    }

    public static void setIdentifyEmail(String value) {
        SP.putString(PrefConstants.IDENTIFYEMAIL, value);
    }

    public static String getIdentifyEmail() {
        return SP.getString(PrefConstants.IDENTIFYEMAIL, "");
    }

    public static void setROrgName(String value) {
        SP.putString(PrefConstants.RORGNAME, value);
    }

    public static String getROrgName() {
        return SP.getString(PrefConstants.RORGNAME, "");
    }

    public static void setAddress(String value) {
        SP.putString(PrefConstants.ADDRESS, value);
    }

    public static String getAddress() {
        return SP.getString(PrefConstants.ADDRESS, "");
    }

    public static void setPostCode(String value) {
        SP.putString(PrefConstants.POSTCODE, value);
    }

    public static String getPostCode() {
        return SP.getString(PrefConstants.POSTCODE, "");
    }

    public static void setProvinceCode(String value) {
        SP.putString(PrefConstants.PROVINCECODE, value);
    }

    public static String getProvinceCode() {
        return SP.getString(PrefConstants.PROVINCECODE, "");
    }

    public static void setCityCode(String value) {
        SP.putString(PrefConstants.CITYCODE, value);
    }

    public static String getCityCode() {
        return SP.getString(PrefConstants.CITYCODE, "");
    }

    public static void setAreaCode(String value) {
        SP.putString(PrefConstants.AREACODE, value);
    }

    public static String getAreaCode() {
        return SP.getString(PrefConstants.AREACODE, "");
    }

    /**
     * Weight is a float and must be read back with getFloat under the same key; writing it as
     * another type under WEIGHT would make the read fail.
     */
    public static void setWeight(float value) {
        SP.putFloat(PrefConstants.WEIGHT, value);
    }

    public static float getWeight() {
        // Defaults to 60f when no weight was saved, so an unset weight reads the same as a saved
        // 60.
        return SP.getFloat(PrefConstants.WEIGHT, 60f);
    }

    public static void setHeight(int value) {
        SP.putInt(PrefConstants.HEIGHT, value);
    }

    public static int getHeight() {
        // Defaults to 170 when unset; height is an int while weight is a float.
        return SP.getInt(PrefConstants.HEIGHT, 170);
    }

    public static void setThirdId(String value) {
        SP.putString(PrefConstants.THIRDID, value);
    }

    public static String getThirdId() {
        return SP.getString(PrefConstants.THIRDID, "");
    }

    public static void setThirdType(String value) {
        SP.putString(PrefConstants.THIRDTYPE, value);
    }

    public static String getThirdType() {
        return SP.getString(PrefConstants.THIRDTYPE, "");
    }

    public static void setPwd(String value) {
        SP.putString(PrefConstants.PASSWORD, value);
    }

    public static String getPwd() {
        return SP.getString(PrefConstants.PASSWORD, "");
    }

    public static void setHealthBeans(int value) {
        SP.putInt(PrefConstants.HEALTHBEANS, value);
    }

    public static int getHealthBeans() {
        // 0 until a count is saved, so zero beans and never-set look the same.
        return SP.getInt(PrefConstants.HEALTHBEANS, 0);
    }

    public static void setPhotoMiddle(String value) {
        SP.putString(PrefConstants.PHOTOMIDDLE, value);
    }

    public static String getPhotoMiddle() {
        return SP.getString(PrefConstants.PHOTOMIDDLE, "");
    }

    public static void setLoginAge(String value) {
        SP.putString(PrefConstants.LOGINAGE, value);
    }

    public static String getLoginAge() {
        return SP.getString(PrefConstants.LOGINAGE, "");
    }

    public static void setUserInfoId(String value) {
        SP.putString(PrefConstants.USERINFOID, value);
    }

    public static String getUserInfoId() {
        return SP.getString(PrefConstants.USERINFOID, "");
    }

    public static void setIscertNo(String value) {
        SP.putString(PrefConstants.ISCERTNO, value);
    }

    public static String getIscertNo() {
        return SP.getString(PrefConstants.ISCERTNO, "");
    }

    public static void setCertNo(String value) {
        SP.putString(PrefConstants.CERTNO, value);
    }

    public static String getCertNo() {
        return SP.getString(PrefConstants.CERTNO, "");
    }

    public static void setUserType(String value) {
        SP.putString(PrefConstants.USERTYPE, value);
    }

    public static String getUserType() {
        return SP.getString(PrefConstants.USERTYPE, "");
    }

    public static void setUserTypeInfo(String value) {
        SP.putString(PrefConstants.USERTYPEINFO, value);
    }

    public static String getUserTypeInfo() {
        return SP.getString(PrefConstants.USERTYPEINFO, "");
    }

    public static void setEaId(String value) {
        SP.putString(PrefConstants.EAID, value);
    }

    public static String getEaId() {
        return SP.getString(PrefConstants.EAID, "");
    }

    public static void setStreetCode(String value) {
        SP.putString(PrefConstants.STREETCODE, value);
    }

    public static String getStreetCode() {
        return SP.getString(PrefConstants.STREETCODE, "");
    }




    public static void setCheckUserIdentityInformation(boolean value){
        SP.putBoolean(PrefConstants.CHECK_USER_IDENTITY_INFORMATION, value);
    }

    /**
     * 返回用户身份信息是否完整，默认为false(不完整)
     * @return
     */
    public static boolean  getCheckUserIdentityInformation(){
        // Stays false until setCheckUserIdentityInformation(true) is called.
        return SP.getBoolean(PrefConstants.CHECK_USER_IDENTITY_INFORMATION, false);
    }

    /**
     * Unlike the other setters, the key comes from the caller rather than PrefConstants, so a key
     * equal to one of those constants, such as "token", would overwrite that field.
     */
    public static void setCouponId(String key, String value) {
        SP.putString(key, value);
    }

    public static String getCouponId(String key) {
        // Returns "" for any key never passed to setCouponId.
        return SP.getString(key, "");
    }

    public static void setHealthScore(String value) {
        SP.putString(PrefConstants.HEALTHSCORE, value);
    }

    public static String getHealthScore() {
        // The default "0.00" is a string with two decimals, so a parse on a fresh install yields
        // 0.0.
        return SP.getString(PrefConstants.HEALTHSCORE, "0.00");
    }

    public static void setScoreTime(String value) {
        SP.putString(PrefConstants.SCORETIME, value);
    }

    public static String getScoreTime() {
        return SP.getString(PrefConstants.SCORETIME, "");
    }

    public static void setTerritory(String value) {
        SP.putString(PrefConstants.TERRITORY, value);
    }

    public static String getTerritory() {
        return SP.getString(PrefConstants.TERRITORY, "");
    }

    public static void setIshasPlan(boolean value) {
        SP.putBoolean(PrefConstants.ISHASPLAN, value);
    }

    public static boolean getIshasPlan() {
        // false when never set, as with getIsHasPrescrition below.
        return SP.getBoolean(PrefConstants.ISHASPLAN, false);
    }

    public static void setIsHasPrescrition(boolean value) {
        SP.putBoolean(PrefConstants.ISHASPRESCRITION, value);
    }

    public static boolean getIsHasPrescrition() {
        return SP.getBoolean(PrefConstants.ISHASPRESCRITION, false);
    }

    public static void setAllCount(String value) {
        SP.putString(PrefConstants.ALLCOUNT, value);
    }

    public static String getAllCount() {
        // Message counts are strings defaulting to "0", so callers parse them and get 0 before any
        // count is saved; getSystemCount, getSubscribleCount and getEaseMessageCount follow the
        // same rule.
        return SP.getString(PrefConstants.ALLCOUNT, "0");
    }

    public static void setSystemCount(String value) {
        SP.putString(PrefConstants.SYSTEMCOUNT, value);
    }

    public static void setSubscribleCount(String value) {
        SP.putString(PrefConstants.SUBSCRIBLECOUNT, value);
    }

    public static String getSubscribleCount() {
        return SP.getString(PrefConstants.SUBSCRIBLECOUNT, "0");
    }

    public static String getSystemCount() {
        return SP.getString(PrefConstants.SYSTEMCOUNT, "0");
    }

    public static void setEaseMessageCount(String value) {
        SP.putString(PrefConstants.EASEMESSAGECOUNT, value);
    }

    public static String getEaseMessageCount() {
        return SP.getString(PrefConstants.EASEMESSAGECOUNT, "0");
    }

    public static void putSophixCode(int value) {
        SP.putInt(PrefConstants.SOPHIXCODE, value);
    }

    public static int getSophixCode(int defaultValue) {
        // The caller supplies the default instead of a fixed value here, so an unset code returns
        // whatever each call site passes; getPayType works the same way.
        return SP.getInt(PrefConstants.SOPHIXCODE, defaultValue);
    }

    public static void putIsThirdLogin(boolean value) {
        SP.putBoolean(PrefConstants.ISTHIRDLOGIN, value);
    }

    public static boolean getIsThirdLogin() {
        // false unless putIsThirdLogin(true) was called.
        return SP.getBoolean(PrefConstants.ISTHIRDLOGIN, false);
    }

    public static void putPayType(int value) {
        SP.putInt(PrefConstants.PAYTYPE, value);
    }

    public static int getPayType(int defaultValue) {
        return SP.getInt(PrefConstants.PAYTYPE, defaultValue);
    }

    /**
     * 清空用户数据
     */
    public static void userClear() {

        // Which keys are removed is decided by SP; this method only forwards the call.
        SP.userClear();


    }

    public static void setAge(String value) {
        SP.putString(PrefConstants.AGE, value);
    }

    public static String getAge() {
        // Age is a string defaulting to "", so callers convert it themselves.
        return SP.getString(PrefConstants.AGE, "");
    }

    /**
     * 常量的接口
     */
    public interface PrefConstants {
        /**
         * These strings are the stored key names; renaming one makes values saved under the old
         * name unreachable, and two constants with the same string would make two fields overwrite
         * each other.
         */
        String GETTOKENTIME = "getTokenTime";
        // 用戶信息map
        String USER = "user";
        /**
         * The only key here that carries a package prefix; the full string is what is matched.
         */
        String ADCODE = "com.talvatia.app.adCode";
        String HXLOGINSTATE = "HXLoginState";
        String ISLOGIN = "isLogin";
        String TOKEN = "token";
        String USERID = "userId";
        String USERCODE = "userCode";
        String NAME = "name";
        String USERNAME = "userName";
        String GENDER = "gender";
        String BIRTHDATE = "birthDate";
        String MOBILE = "mobile";
        String IDENTIFYMOBILE = "identifyMobile";
        String EMAIL = "email";
        String ISAUTH = "isAuth";
        String IDENTIFYEMAIL = "identifyEmail";
        /**
         * Keys are case-sensitive, so this capitalised name must match exactly on every read and
         * write.
         */
        String RORGNAME = "ROrgName";
        String ADDRESS = "address";
        String POSTCODE = "postCode";
        String PROVINCECODE = "provinceCode";
        String CITYCODE = "cityCode";
        String AREACODE = "areaCode";


        String WEIGHT = "weight";
        String HEIGHT = "height";
        String THIRDID = "thirdId";
        String THIRDTYPE = "thirdType";
        String PASSWORD = "pwd";
        String HEALTHBEANS = "healthBeans";
        String PHOTOMIDDLE = "photomiddle";
        String LOGINAGE = "loginAge";
        String USERINFOID = "userinfoId";
        String ISCERTNO = "iscertNo";
        String CERTNO = "certNo";
        String USERTYPE = "userType";
        String USERTYPEINFO = "userTypeInfo";
        String EAID = "eaId";
        String STREETCODE = "streetCode";

        String HEALTHSCORE = "healthScore";
        String SCORETIME = "scoreTime";

        String TERRITORY = "territory";
        String ISHASPLAN = "isHasPlan";
        String ISHASPRESCRITION = "isHasPrescrition";
        String ALLCOUNT = "allCount";
        String SYSTEMCOUNT = "systemCount";
        String SUBSCRIBLECOUNT = "subscribleCount";

        String EASEMESSAGECOUNT="easeMessageCount";
        String SOPHIXCODE = "sophixCode";
        String ISTHIRDLOGIN = "isThirdLogin";
        String PAYTYPE = "payType";
        /**
         * Written in snake_case unlike most keys; only the exact string matters for lookup.
         */
        String CHECK_USER_IDENTITY_INFORMATION = "check_user_identity_information";
        String AGE = "age";
    }

}
