/*
 * Carries chart data as a total count plus a list of measurement records, each record a flat set
 * of strings, ints and floats filled by setters. The only computed member is getDrinkWine, which
 * parses four of a record's string fields as numbers and sums them. Those four strings must hold
 * numeric text before it is called. Nothing links total to the size of the list; each is set on
 * its own.
 */
package com.talvatia.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class ChartBean {

    private int total;
    /**
     * Null until setWtMonitorMap runs; the setter keeps the caller's list itself, so later edits
     * to that list show here.
     */
    private List<WtMonitorMapBean> wtMonitorMap;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WtMonitorMapBean> getWtMonitorMap() {
        return wtMonitorMap;
    }

    public void setWtMonitorMap(List<WtMonitorMapBean> wtMonitorMap) {
        this.wtMonitorMap = wtMonitorMap;
    }

    /**
     * Static nested, so records can be created without an enclosing ChartBean.
     */
    public static class WtMonitorMapBean {

        private String dicName;
        private String dicCode;
        private String dicUnit;

        private int month;
        private int monthFlag;
        private float dayForMonth;
        private String dicFieldName;
        private int readonly;
        /**
         * valueNumber, valueNumber1 and valueNumber2 stay strings; no getter here parses them,
         * unlike the four fields summed by getDrinkWine.
         */
        private String valueNumber;
        private String infoId;
        private String measureTime;
        private String measureYear;
        private String measureWeek;
        private String measureDay;
        private String valueNumber1;
        private String valueNumber2;


        /**
         * These five floats default to 0.0f, so a record whose value was never set cannot be told
         * apart from one holding zero.
         */
        private float calorie;          //卡路里
        private float steps;         //步数
        private float hours;           //小时
        private float distance;       //距离
        private float avgcalorie;     //平均
        private String bmiVal;
        /**
         * hong, pi, bai and huang are the inputs to getDrinkWine; each must parse with
         * Float.valueOf, so a null value throws NullPointerException and non-numeric text throws
         * NumberFormatException.
         */
        private String hong;
        private String pi;
        private String bai;
        private String huang;


        public int getMonthFlag() {
            return monthFlag;
        }

        public void setMonthFlag(int monthFlag) {
            this.monthFlag = monthFlag;
        }

        public float getCalorie() {
            return calorie;
        }

        public void setCalorie(float calorie) {
            this.calorie = calorie;
        }

        public float getSteps() {
            return steps;
        }

        public void setSteps(float steps) {
            this.steps = steps;
        }

        public float getHours() {
            return hours;
        }

        public void setHours(float hours) {
            this.hours = hours;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public float getAvgcalorie() {
            return avgcalorie;
        }

        public void setAvgcalorie(float avgcalorie) {
            this.avgcalorie = avgcalorie;
        }

        public String getHong() {

            return hong;
        }

        public void setHong(String hong) {
            this.hong = hong;
        }

        public String getPi() {
            return pi;
        }

        public void setPi(String pi) {
            this.pi = pi;
        }

        public String getBai() {
            return bai;
        }

        public void setBai(String bai) {
            this.bai = bai;
        }

        public String getHuang() {
            return huang;
        }

        public void setHuang(String huang) {
            this.huang = huang;
        }


        // Sum of the four drink amounts, rounded half-up to two decimals
        public String getDrinkWine() {
            // Each Float is unboxed before adding, so the sum uses float arithmetic; for hong
            // "1.5", huang "0.25", bai "0" and pi "2.333" it comes to about 4.083.
            float drinkWine = Float.valueOf(hong) + Float.valueOf(huang) + Float.valueOf(bai) + Float.valueOf(pi);
            // new BigDecimal(float) takes the float's exact binary value, so rounding works on
            // that: 4.083 becomes 4.08, while a sum held as 1.005f, stored just below 1.005,
            // becomes 1.0. Converting back to float and concatenating drops trailing zeros, so
            // 2.10 is returned as "2.1" and 3 as "3.0".
            return "" + new BigDecimal(drinkWine).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        public String getMeasureYear() {
            return measureYear;
        }

        public void setMeasureYear(String measureYear) {
            this.measureYear = measureYear;
        }

        public String getMeasureWeek() {
            return measureWeek;
        }

        public void setMeasureWeek(String measureWeek) {
            this.measureWeek = measureWeek;
        }

        public String getMeasureDay() {
            return measureDay;
        }

        public void setMeasureDay(String measureDay) {
            this.measureDay = measureDay;
        }

        public String getValueNumber1() {
            return valueNumber1;
        }

        public void setValueNumber1(String valueNumber1) {
            this.valueNumber1 = valueNumber1;
        }

        public String getValueNumber2() {
            return valueNumber2;
        }

        public void setValueNumber2(String valueNumber2) {
            this.valueNumber2 = valueNumber2;
        }


        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getValueNumber() {
            return valueNumber;
        }

        public void setValueNumber(String valueNumber) {
            this.valueNumber = valueNumber;
        }

        public int getReadonly() {
            return readonly;
        }

        public void setReadonly(int readonly) {
            this.readonly = readonly;
        }


        public String getDicCode() {
            return dicCode;
        }

        public void setDicCode(String dicCode) {
            this.dicCode = dicCode;
        }

        public String getDicUnit() {
            return dicUnit;
        }

        public void setDicUnit(String dicUnit) {
            this.dicUnit = dicUnit;
        }

        public String getDicFieldName() {
            return dicFieldName;
        }

        public void setDicFieldName(String dicFieldName) {
            this.dicFieldName = dicFieldName;
        }

        public String getBmiVal() {
            return bmiVal;
        }

        public void setBmiVal(String bmiVal) {
            this.bmiVal = bmiVal;
        }

        public String getMeasureTime() {
            return measureTime;
        }

        public void setMeasureTime(String measureTime) {
            this.measureTime = measureTime;
        }


        public String getDicName() {
            return dicName;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }


        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public float getDayForMonth() {
            return dayForMonth;
        }

        public void setDayForMonth(float dayForMonth) {
            this.dayForMonth = dayForMonth;
        }
    }
}
