/*
 * Plain data holder for one horizontal-axis point of the multi-line chart: a main value plus a
 * list of extra measurements placed within that point.
 */
package com.talvatia.app.chartview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多折线图的一个横轴点（一个月）：名称、主值，以及月内按日分布的附加值
 */
public class MultiLineChartDataBean {

    private String text;
    private float value;
    /**
     * Starts empty rather than null, so readers can iterate it without a check; getSecondary
     * returns this same list, not a copy.
     */
    private List<SecondaryBean> secondary = new ArrayList<>();

    public void setText(String text) {
        this.text = text;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public List<SecondaryBean> getSecondary() {
        return secondary;
    }

    public void addSecondary(SecondaryBean bean) {
        secondary.add(bean);
    }

    /**
     * 月内的一次测量：dayForMonth 是在该月中的位置(0..1)，value 是测量值
     */
    public static class SecondaryBean {
        /**
         * MultiLineChartView reads a position above 1 as a day number and divides it by 30.
         */
        private float dayForMonth;
        private float value;

        public SecondaryBean(float dayForMonth, float value) {
            this.dayForMonth = dayForMonth;
            this.value = value;
        }

        public float getDayForMonth() {
            return dayForMonth;
        }

        public float getValue() {
            return value;
        }
    }
}
