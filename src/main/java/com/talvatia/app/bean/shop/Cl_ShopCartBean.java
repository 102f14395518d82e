/*
 * Holds one cart entry for a product SKU with its shop data and two check flags, and applies
 * defaults only when values are read. getQuantity limits the stored quantity by inventory, and
 * getEaId and getShopId replace an empty id with "0". Setters store raw values with no checks.
 * toString prints the raw fields, so it can differ from those getters.
 */
package com.talvatia.app.bean.shop;

import com.talvatia.app.utils.StringUtils;

import java.io.Serializable;

/**
 * 商家购物车bean
 */
public class Cl_ShopCartBean implements Serializable {
    private String skuName;

    private String cartitemId;
    private String fileName;
    private int quantity;

    private String productId;
    private double price;
    private String filePath;

    private boolean flags;
    private String prodName;//商品标题
    private String eaId;//店铺id
    private String eaName;//店铺名字
    private int inventory;
    private String shopName;
    private String shopId;
    private String skuId;
    /**
     * Both check flags start false and change only through their setters.
     */
    private boolean hasParentCheck = false;
    private boolean hasChildCheck = false;

    public boolean isHasParentCheck() {
        return hasParentCheck;
    }

    public void setHasParentCheck(boolean hasParentCheck) {
        this.hasParentCheck = hasParentCheck;
    }

    public boolean isHasChildCheck() {
        return hasChildCheck;
    }

    public void setHasChildCheck(boolean hasChildCheck) {
        this.hasChildCheck = hasChildCheck;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getCartitemId() {
        return cartitemId;
    }

    public void setCartitemId(String cartitemId) {
        this.cartitemId = cartitemId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns a count bounded by stock instead of the stored field: a negative inventory yields 1,
     * a quantity above inventory yields inventory, and otherwise quantity is returned as set. For
     * example, quantity 5 gives 3 with inventory 3, 1 with inventory -1, and 0 with inventory 0.
     * The field itself is never changed.
     */
    public int getQuantity() {
        if (inventory < 0) {
            return 1;
        }
        if (quantity > inventory) {
            return inventory;
        }
        return quantity;
    }

    /**
     * Stores the raw count, since the inventory cap is applied only when getQuantity reads it, so
     * the order of this call and setInventory does not matter.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isFlags() {
        return flags;
    }

    public void setFlags(boolean flags) {
        this.flags = flags;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getEaId() {
        // Whatever StringUtils.isEmpty treats as empty comes back as "0" instead of the stored
        // value. The field keeps what was set.
        if (StringUtils.isEmpty(eaId)) {
            return "0";
        }
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        // Same substitution as getEaId: an empty shopId reads as "0".
        if (StringUtils.isEmpty(shopId)) {
            return "0";
        }
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    /**
     * Prints raw fields, so quantity, eaId and shopId here can differ from their getters, for
     * example quantity=5 while getQuantity returns 3.
     */
    @Override
    public String toString() {
        return "Cl_ShopCartBean{" +
                "skuName='" + skuName + '\'' +
                ", cartitemId='" + cartitemId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", quantity=" + quantity +
                ", productId='" + productId + '\'' +
                ", price=" + price +
                ", filePath='" + filePath + '\'' +
                ", flags=" + flags +
                ", prodName='" + prodName + '\'' +
                ", eaId='" + eaId + '\'' +
                ", eaName='" + eaName + '\'' +
                ", inventory=" + inventory +
                ", shopName='" + shopName + '\'' +
                ", shopId='" + shopId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", hasParentCheck=" + hasParentCheck +
                ", hasChildCheck=" + hasChildCheck +
                '}';
    }
}
