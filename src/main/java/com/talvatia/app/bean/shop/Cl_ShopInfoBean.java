/*
 * Holds one product SKU's detail data as a flat serializable record: prices, stock, size and
 * weight, brand, shop fields, images, review counts and ratios, follow state and reservation
 * state. Each accessor reads or writes one field directly, with no validation, defaults or
 * cross-field rules, so counts and ratios stay exactly as the caller set them. The only behaviour
 * beyond storage is toString, which lists every field in its own order.
 */
package com.talvatia.app.bean.shop;

import java.io.Serializable;
import java.util.List;

public class Cl_ShopInfoBean implements Serializable {
    /**
     * skuPrice and marketPrice are separate doubles that nothing here compares, so a market price
     * below the SKU price is stored as given.
     */
    private double skuPrice;
    private String prodAttr;
    /**
     * prodType, like rackType, prodIsDel and the reserve fields, is a bare int whose allowed
     * values this class neither lists nor checks.
     */
    private int prodType;

    /**
     * high, length and wide are held as text while weight is a double, so any comparison or
     * arithmetic on the size fields needs parsing first. A null is kept as null and prints as null
     * in toString.
     */
    private String high;
    private String length;
    private String wide;
    private String skuCode;
    private String brandName;
    /**
     * Flags of a similar kind use different types: skuIsDel is a boolean read through isSkuIsDel,
     * while prodIsDel is an int read through getProdIsDel. Callers must therefore test one for
     * true and the other against a number.
     */
    private boolean skuIsDel;
    private String prodUnit;
    private int prodIsDel;
    private String prodEnterprise;
    private String eaName;
    /**
     * Despite the is-prefix, isSelfSupport and isJdSale are Strings, and their getters return that
     * text, so callers compare string values rather than booleans.
     */
    private String isSelfSupport;//是否自营
    private String isJdSale;//是否京东
    /**
     * inventory is 0 when never set, and that default cannot be told apart here from a real stock
     * of zero.
     */
    private int inventory;
    private String description;
    /**
     * eaId and shopId are returned as stored, null included. Cl_ShopCartBean's getters of the same
     * names substitute "0", so copying an empty id between the two beans changes what it reads as.
     */
    private String eaId;
    private double weight;
    private String shopName;
    private String prodId;
    private int rackType;
    private double marketPrice;
    private String prodName;
    private String skuId;
    private String shopId;
    private boolean skuFlags;
    private String prodPackinglist;
    private String skuName;
    private String brandImg;
    /**
     * prodImages is serialized with the bean, so the list object and its elements must themselves
     * be serializable at that moment. The getter hands back the held list object, so edits through
     * it change this bean.
     */
    private List<Cl_ShopInfoPicBean> prodImages;
    /**
     * status and skuFlags are plain booleans that default to false.
     */
    private boolean status;
    /**
     * commentRatio and haopinglv are text, while the good, neutral, negative and total comment
     * counts are ints. Each setter stores its value independently, so changing a count does not
     * update either ratio or the total.
     */
    private String commentRatio;
    private int commentNeutral;//中评
    private int commentNetive;//差评
    private int commentCount;
    /**
     * The field name starts with a capital Q, its accessors are getQCount and setQCount, and
     * toString labels it QCount.
     */
    private int QCount; //问答总数
    private int commentGood;
    private String logoImg;
    private String haopinglv;
    /**
     * prodCount holds whatever count the caller sets, since this class never adds to it.
     */
    private int prodCount;//销售量
    /**
     * attentionState and attentionId are set separately, so nothing ties a state change to a
     * matching id.
     */
    private int attentionState;//是否关注
    private String attentionId;//关注id
    /**
     * reserveState and reserveIsActive are independent ints, and setting one never changes the
     * other.
     */
    private int reserveState;//预约状态
    private int reserveIsActive;//预约是否有效


    public String getIsSelfSupport() {
        return isSelfSupport;
    }

    public void setIsSelfSupport(String isSelfSupport) {
        this.isSelfSupport = isSelfSupport;
    }

    public String getIsJdSale() {
        return isJdSale;
    }

    public void setIsJdSale(String isJdSale) {
        this.isJdSale = isJdSale;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public String getProdAttr() {
        return prodAttr;
    }

    public void setProdAttr(String prodAttr) {
        this.prodAttr = prodAttr;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isSkuIsDel() {
        return skuIsDel;
    }

    public void setSkuIsDel(boolean skuIsDel) {
        this.skuIsDel = skuIsDel;
    }

    public String getProdUnit() {
        return prodUnit;
    }

    public void setProdUnit(String prodUnit) {
        this.prodUnit = prodUnit;
    }

    public int getProdIsDel() {
        return prodIsDel;
    }

    public void setProdIsDel(int prodIsDel) {
        this.prodIsDel = prodIsDel;
    }

    public String getProdEnterprise() {
        return prodEnterprise;
    }

    public void setProdEnterprise(String prodEnterprise) {
        this.prodEnterprise = prodEnterprise;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public int getRackType() {
        return rackType;
    }

    public void setRackType(int rackType) {
        this.rackType = rackType;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isSkuFlags() {
        return skuFlags;
    }

    public void setSkuFlags(boolean skuFlags) {
        this.skuFlags = skuFlags;
    }

    public String getProdPackinglist() {
        return prodPackinglist;
    }

    public void setProdPackinglist(String prodPackinglist) {
        this.prodPackinglist = prodPackinglist;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public List<Cl_ShopInfoPicBean> getProdImages() {
        return prodImages;
    }

    public void setProdImages(List<Cl_ShopInfoPicBean> prodImages) {
        this.prodImages = prodImages;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCommentRatio() {
        return commentRatio;
    }

    public void setCommentRatio(String commentRatio) {
        this.commentRatio = commentRatio;
    }

    public int getCommentNeutral() {
        return commentNeutral;
    }

    public void setCommentNeutral(int commentNeutral) {
        this.commentNeutral = commentNeutral;
    }

    public int getCommentNetive() {
        return commentNetive;
    }

    public void setCommentNetive(int commentNetive) {
        this.commentNetive = commentNetive;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentGood() {
        return commentGood;
    }

    public void setCommentGood(int commentGood) {
        this.commentGood = commentGood;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getHaopinglv() {
        return haopinglv;
    }

    public void setHaopinglv(String haopinglv) {
        this.haopinglv = haopinglv;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public int getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public int getQCount() {
        return QCount;
    }

    public void setQCount(int QCount) {
        this.QCount = QCount;
    }

    public int getReserveState() {
        return reserveState;
    }

    public void setReserveState(int reserveState) {
        this.reserveState = reserveState;
    }

    public int getReserveIsActive() {
        return reserveIsActive;
    }

    public void setReserveIsActive(int reserveIsActive) {
        this.reserveIsActive = reserveIsActive;
    }

    /**
     * Fields appear in a different order from their declarations, with prodType first and skuPrice
     * third. reserveState is wrapped in quotes although it is an int, for example
     * reserveState='2'. prodImages is rendered by List.toString, which calls each element's
     * toString.
     */
    @Override
    public String toString() {
        return "Cl_ShopInfoBean{" +
                "prodType=" + prodType +
                ", prodAttr='" + prodAttr + '\'' +
                ", skuPrice=" + skuPrice +
                ", high='" + high + '\'' +
                ", length='" + length + '\'' +
                ", wide='" + wide + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", skuIsDel=" + skuIsDel +
                ", prodUnit='" + prodUnit + '\'' +
                ", prodIsDel=" + prodIsDel +
                ", prodEnterprise='" + prodEnterprise + '\'' +
                ", eaName='" + eaName + '\'' +
                ", inventory=" + inventory +
                ", description='" + description + '\'' +
                ", eaId='" + eaId + '\'' +
                ", weight=" + weight +
                ", shopName='" + shopName + '\'' +
                ", prodId='" + prodId + '\'' +
                ", rackType=" + rackType +
                ", marketPrice=" + marketPrice +
                ", prodName='" + prodName + '\'' +
                ", skuId='" + skuId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", skuFlags=" + skuFlags +
                ", prodPackinglist='" + prodPackinglist + '\'' +
                ", skuName='" + skuName + '\'' +
                ", brandImg='" + brandImg + '\'' +
                ", prodImages=" + prodImages +
                ", status=" + status +
                ", commentRatio='" + commentRatio + '\'' +
                ", commentNeutral=" + commentNeutral +
                ", commentNetive=" + commentNetive +
                ", commentCount=" + commentCount +
                ", QCount=" + QCount +
                ", commentGood=" + commentGood +
                ", logoImg='" + logoImg + '\'' +
                ", haopinglv='" + haopinglv + '\'' +
                ", prodCount=" + prodCount +
                ", attentionState=" + attentionState +
                ", attentionId='" + attentionId + '\'' +
                ", reserveState='" + reserveState + '\'' +
                ", reserveIsActive=" + reserveIsActive +
                '}';
    }
}
