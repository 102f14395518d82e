/*
 * Groups the string values for a red-package display: its value, rules and state, plus the related
 * health-score fields, each null until set.
 */
package com.talvatia.app.bean;

public class RedPackageValue {
    /**
     * These fields are public and also wrapped by getters and setters. Direct writes and setter
     * calls change the same storage, and neither path adds checks.
     */
    public String redPackageValue;
    public String DISTHeaSco;
    public String heaScoValue;
    public String heaScoAmount;
    public String redPackageRules;

    /**
     * state is a String like the rest, so callers must compare it as text.
     */
    public String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRedPackageValue() {
        return redPackageValue;
    }

    public void setRedPackageValue(String redPackageValue) {
        this.redPackageValue = redPackageValue;
    }

    public String getDISTHeaSco() {
        return DISTHeaSco;
    }

    public void setDISTHeaSco(String DISTHeaSco) {
        this.DISTHeaSco = DISTHeaSco;
    }

    public String getHeaScoValue() {
        return heaScoValue;
    }

    public void setHeaScoValue(String heaScoValue) {
        this.heaScoValue = heaScoValue;
    }

    public String getHeaScoAmount() {
        return heaScoAmount;
    }

    public void setHeaScoAmount(String heaScoAmount) {
        this.heaScoAmount = heaScoAmount;
    }

    public String getRedPackageRules() {
        return redPackageRules;
    }

    public void setRedPackageRules(String redPackageRules) {
        this.redPackageRules = redPackageRules;
    }
}
