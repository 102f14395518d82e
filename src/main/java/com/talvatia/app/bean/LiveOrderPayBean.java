package com.talvatia.app.bean;

/**
 * Answer to a live-stream order: state suc/err_12, the order code and the sum to pay.
 */
public class LiveOrderPayBean {

    private String state;
    private String orderCode;
    /**
     * A string; parse it before any arithmetic or comparison of amounts.
     */
    private String payMoney;

    public String getState() {
        return state;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayMoney() {
        return payMoney;
    }
}
