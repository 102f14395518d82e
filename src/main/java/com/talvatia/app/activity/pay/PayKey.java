/*
 * Intent extra keys that jumpTo writes and onLoadData2Remote reads; both sides use these
 * constants, so each string only has to match itself.
 */
package com.talvatia.app.activity.pay;

public interface PayKey {
    public static final String PRODUCT_NAME = "productName";
    public static final String ORDER_NO = "orderNo";
    public static final String ORDER_AMOUNT = "orderAmount";
    public static final String PAY_CHANNEL = "payChannel ";
    public static final String SEND_TIME = "sendTime";
    public static final String ORDER_TIME = "orderTime";
    public static final String EXPIRE_TIME = "expireTime";
    public static final String USER_ID  = "userId";
    public static final String PRODUCT_ID = "productId";
}
