/*
 * Holds one department's appointment schedule: a DepInfoBean with the department's two names and
 * number, plus a list of RowsBean rows, each carrying a register date, weekday and the morning and
 * afternoon session data for that date. Both nested classes are static, so they can be created
 * without an AppointDetailsBean instance. All state sits in plain fields behind getters and
 * setters, and no method computes anything, so every value is whatever the code filling the bean
 * assigned.
 */
package com.talvatia.app.bean.registration;

import java.util.List;

public class AppointDetailsBean {

    private DepInfoBean depInfo;
    /**
     * Null until setRows is called. getRows returns the stored list itself, so changes made
     * through that list show up in this bean.
     */
    private List<RowsBean> rows;
    public DepInfoBean getDepInfo() {
        return depInfo;
    }

    public void setDepInfo(DepInfoBean depInfo) {
        this.depInfo = depInfo;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Holds two name strings and an int number. depNum reads 0 until setDepNum is called, so an
     * unset number looks the same as a real 0.
     */
    public static class DepInfoBean {

        private String depName1;
        private String depName2;
        private int depNum;

        public String getDepName1() {
            return depName1;
        }

        public void setDepName1(String depName1) {
            this.depName1 = depName1;
        }

        public String getDepName2() {
            return depName2;
        }

        public void setDepName2(String depName2) {
            this.depName2 = depName2;
        }

        public int getDepNum() {
            return depNum;
        }

        public void setDepNum(int depNum) {
            this.depNum = depNum;
        }
    }

    /**
     * Each morning field has an afternoon twin: doctor cost, doctor num, full, type id, type name
     * and selection flag. The two halves are independent fields, and nothing here keeps them in
     * step.
     */
    public static class RowsBean {
        /**
         * These four totals are public fields with no accessors and start at 0. Nothing in this
         * class sets or sums them, so they hold whatever a caller last assigned.
         */
        public double morningCostMoney = 0;//总的上午诊疗费
        public double morningHospitalServiceMoney = 0;//总的上午挂号费
        public double afternoonCostMoney = 0;//总的下午诊疗费
        public double afternoonHospitalServiceMoney = 0;//总的下午挂号费

        /**
         * The getter and setter drop the field's is prefix, so by bean naming the property is
         * selectMorning. It is false until set; the same holds for selectAfternoon.
         */
        public boolean isSelectMorning() {
            return isSelectMorning;
        }

        public void setSelectMorning(boolean selectMorning) {
            isSelectMorning = selectMorning;
        }

        public boolean isSelectAfternoon() {
            return isSelectAfternoon;
        }

        public void setSelectAfternoon(boolean selectAfternoon) {
            isSelectAfternoon = selectAfternoon;
        }

        private boolean isSelectMorning;

        private boolean isSelectAfternoon;

        /**
         * Costs are doubles, so amounts such as 0.1 are not stored exactly, and sums of them can
         * show rounding drift.
         */
        private double morningDoctorCost;

        public double getMorningDoctorCost() {
            return morningDoctorCost;
        }

        public void setMorningDoctorCost(double morningDoctorCost) {
            this.morningDoctorCost = morningDoctorCost;
        }

        public int getAfternoonDoctorNum() {
            return afternoonDoctorNum;
        }

        public void setAfternoonDoctorNum(int afternoonDoctorNum) {
            this.afternoonDoctorNum = afternoonDoctorNum;
        }

        /**
         * The full markers for both sessions are Strings, not booleans, and nothing here checks or
         * parses their value.
         */
        public String getAfternoonFull() {
            return afternoonFull;
        }

        public void setAfternoonFull(String afternoonFull) {
            this.afternoonFull = afternoonFull;
        }

        public String getMorningTypeId() {
            return morningTypeId;
        }

        public void setMorningTypeId(String morningTypeId) {
            this.morningTypeId = morningTypeId;
        }

        public String getAfternoonTypeName() {
            return afternoonTypeName;
        }

        public void setAfternoonTypeName(String afternoonTypeName) {
            this.afternoonTypeName = afternoonTypeName;
        }

        /**
         * autoLoop, special, dayOfWeek and both doctor nums are ints, so each reads 0 until its
         * setter is called.
         */
        public int getAutoLoop() {
            return autoLoop;
        }

        public void setAutoLoop(int autoLoop) {
            this.autoLoop = autoLoop;
        }

        public String getDayOfWeekName() {
            return dayOfWeekName;
        }

        public void setDayOfWeekName(String dayOfWeekName) {
            this.dayOfWeekName = dayOfWeekName;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public String getMorningFull() {
            return morningFull;
        }

        public void setMorningFull(String morningFull) {
            this.morningFull = morningFull;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getMorningTypeName() {
            return morningTypeName;
        }

        public void setMorningTypeName(String morningTypeName) {
            this.morningTypeName = morningTypeName;
        }

        public String getDoctorSchedualId() {
            return doctorSchedualId;
        }

        public void setDoctorSchedualId(String doctorSchedualId) {
            this.doctorSchedualId = doctorSchedualId;
        }

        public int getMorningDoctorNum() {
            return morningDoctorNum;
        }

        public void setMorningDoctorNum(int morningDoctorNum) {
            this.morningDoctorNum = morningDoctorNum;
        }

        public String getAfternoonTypeId() {
            return afternoonTypeId;
        }

        public void setAfternoonTypeId(String afternoonTypeId) {
            this.afternoonTypeId = afternoonTypeId;
        }

        /**
         * registerDate is a plain String, with no date parsing or format check.
         */
        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public double getAfternoonDoctorCost() {
            return afternoonDoctorCost;
        }

        public void setAfternoonDoctorCost(double afternoonDoctorCost) {
            this.afternoonDoctorCost = afternoonDoctorCost;
        }

        /**
         * These fields are declared after the accessors that use them, which Java allows in any
         * order. Unset Strings read null and unset numbers read 0.
         */
        private double afternoonDoctorCost;
        private int afternoonDoctorNum;
        private String afternoonFull;
        private String afternoonTypeId;
        private String afternoonTypeName;
        private int autoLoop;
        private int dayOfWeek;
        private String dayOfWeekName;
        private String doctorSchedualId;
        private String eaId;
        private String morningTypeName;
        private int morningDoctorNum;
        private String morningFull;
        private String morningTypeId;
        private int special;
        private String registerDate;
    }

}
