/*
 * Holds one result as five String values. Each value is exposed both as a public field and through
 * a getter and setter that read and write that same field.
 */
package com.talvatia.app.bean.square;

public class RedPackageValue {

    /**
     * state : true
     * redPackageValue : 0
     * DISTHeaSco : 300
     * heaScoValue : 0.1
     * heaScoAmount : 0.1
     */

    public String state;
    /**
     * Every value is a String, even the numeric-looking ones in the sample such as 300 and 0.1, so
     * arithmetic needs parsing first. state is likewise the text true, not a boolean.
     */
    public String redPackageValue;
    public String DISTHeaSco;
    public String heaScoValue;
    public String heaScoAmount;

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
}
