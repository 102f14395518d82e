/*
 * Holds a date string and an enable flag; both fields are package-private, so same-package code
 * can read them directly.
 */
package com.talvatia.app.bean.health;

/**
 * 健康自评实体
 */

public class HealthEstimate {

    String dataTime;    //日期
    /**
     * Defaults to false until setEnable is called.
     */
    boolean enable;

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
