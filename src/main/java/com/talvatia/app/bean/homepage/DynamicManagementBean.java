/*
 * Groups the counts of items not yet seen or handled, with one String field per category and a
 * plain getter and setter for each. Nothing here validates a value or supplies a default. Because
 * every count is a String, a field that was never set stays null, and callers must parse it before
 * comparing or summing. A count of "0" and a missing count are therefore different states that
 * callers have to handle separately.
 */
package com.talvatia.app.bean.homepage;

/**
 * 动态管理中未同步的数据信息
 */

public class DynamicManagementBean {

    private String healthPlan;        //未执行的健康计划数
    private String consult;          //未查看的医生咨询
    private String presc;            //未查看的处方推送
    private String serviceOrder;     //未查看的服务订单
    private String redPack;           //未查看的红包数
    private String coupon;            //未查看的卡券数量
    /**
     * incentiveFund, like vaccin below, is stored exactly as received with no parsing or default,
     * so an unset value reads back as null rather than "0".
     */
    private String incentiveFund;
    private String healthBeans;       //健康豆未签收
    private String vaccin;

    public String getVaccin() {
        return vaccin;
    }

    public void setVaccin(String vaccin) {
        this.vaccin = vaccin;
    }

    public String getHealthBeans() {
        return healthBeans;
    }

    public void setHealthBeans(String healthBeans) {
        this.healthBeans = healthBeans;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getIncentiveFund() {
        return incentiveFund;
    }

    public void setIncentiveFund(String incentiveFund) {
        this.incentiveFund = incentiveFund;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public void setServiceOrder(String serviceOrder) {
        this.serviceOrder = serviceOrder;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    public String getRedPack() {
        return redPack;
    }

    public void setRedPack(String redPack) {
        this.redPack = redPack;
    }

    public String getPresc() {
        return presc;
    }

    public void setPresc(String presc) {
        this.presc = presc;
    }

    public String getHealthPlan() {
        return healthPlan;
    }

    public void setHealthPlan(String healthPlan) {
        this.healthPlan = healthPlan;
    }
}
