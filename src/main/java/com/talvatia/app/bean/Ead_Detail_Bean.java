/*
 * Holds the detail fields for one entry as plain strings plus a single boolean isSubscribe, each
 * copied in and out by paired accessors with no parsing.
 */
package com.talvatia.app.bean;

public class Ead_Detail_Bean {

    /**
     * Defaults to false; its accessors are named getIsSubscribe and setIsSubscribe rather than
     * isSubscribe, so any lookup by accessor name must use those.
     */
    private boolean isSubscribe;
    /**
     * Every string field starts null and is returned exactly as set, with no trimming or format
     * checks.
     */
    private String shopTel;
    private String shopPic;
    private String attention;
    private String strScope;
    /**
     * Kept as a string, so numeric comparison or sorting by distance needs the caller to parse it
     * first; compared as text, "10" sorts before "9".
     */
    private String distance;
    private String shopServiceTime;
    private String registerHospital;
    private String shopName;
    private String strDistrict;
    private String nonatomic;

    public String getNonatomic() {
        return nonatomic;
    }

    public boolean getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setNonatomic(String nonatomic) {
        this.nonatomic = nonatomic;
    }

    public String getRegisterHospital() {
        return registerHospital;
    }

    public void setRegisterHospital(String registerHospital) {
        this.registerHospital = registerHospital;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public String getStrScope() {
        return strScope;
    }

    public void setStrScope(String strScope) {
        this.strScope = strScope;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShopServiceTime() {
        return shopServiceTime;
    }

    public void setShopServiceTime(String shopServiceTime) {
        this.shopServiceTime = shopServiceTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStrDistrict() {
        return strDistrict;
    }

    public void setStrDistrict(String strDistrict) {
        this.strDistrict = strDistrict;
    }
}
