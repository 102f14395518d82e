/*
 * Carries bean amounts and a state: deductAmount and useBeans as ints, totalBeans and state as
 * Strings, with plain accessors and no logic between them.
 */
package com.talvatia.app.bean.serve;

import java.io.Serializable;

public class HealthBeans implements Serializable {
    private int deductAmount;

    public int getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(int deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getTotalBeans() {
        return totalBeans;
    }

    public void setTotalBeans(String totalBeans) {
        this.totalBeans = totalBeans;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * totalBeans is a String while useBeans and deductAmount are ints. Nothing here converts or
     * compares them.
     */
    private String totalBeans;
    private String state;

    public int getUseBeans() {
        return useBeans;
    }

    public void setUseBeans(int useBeans) {
        this.useBeans = useBeans;
    }

    private int useBeans;

}
