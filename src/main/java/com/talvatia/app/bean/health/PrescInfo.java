/*
 * Holds a single prescription-time string, unparsed, with a plain getter and setter.
 */
package com.talvatia.app.bean.health;

/**
 * 开方时间实体类
 */
public class PrescInfo {
    private String prescTime;

    public String getPrescTime() {
        return prescTime;
    }

    public void setPrescTime(String prescTime) {
        this.prescTime = prescTime;
    }
}
