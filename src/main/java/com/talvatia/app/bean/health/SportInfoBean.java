package com.talvatia.app.bean.health;

import java.io.Serializable;

/**
 * 运动能耗 (Lcb_LifeValueInfo.sportInfo): the sport record of the health score, as the server sends it.
 */
public class SportInfoBean implements Serializable {

    private String measureTime;
    /**
     * Text, not boolean: "true".equals(enable) is false for null or any other spelling.
     */
    private String enable; // "true" when the record counts
    /**
     * totalKcal and weight are text; parse them before arithmetic.
     */
    private String totalKcal;
    private int source; // 6: 运环
    private String weight;
    private int totalStep;
    private int totalMinutes;

    public String getMeasureTime() {
        return measureTime;
    }

    public String getEnable() {
        return enable;
    }

    public String getTotalKcal() {
        return totalKcal;
    }

    public int getSource() {
        return source;
    }

    public String getWeight() {
        return weight;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }
}
