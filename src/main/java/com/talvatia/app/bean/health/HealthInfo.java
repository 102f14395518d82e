/*
 * Holds a single report time string, null until set; no parsing or validation occurs.
 */
package com.talvatia.app.bean.health;

/**
 *  体检报告  healthreport 实体
 */

public class HealthInfo {

    private String healthTime;

    public String getHealthTime() {
        return healthTime;
    }

    public void setHealthTime(String healthTime) {
        this.healthTime = healthTime;
    }
}
