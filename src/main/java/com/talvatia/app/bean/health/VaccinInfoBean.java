/*
 * Holds one inoculation-time string, kept as raw text, behind a plain getter and setter.
 */
package com.talvatia.app.bean.health;

/**
 * 接种时间
 */
public class VaccinInfoBean {
    private String inoculationTime;

    public String getInoculationTime() {
        return inoculationTime;
    }

    public void setInoculationTime(String inoculationTime) {
        this.inoculationTime = inoculationTime;
    }
}
