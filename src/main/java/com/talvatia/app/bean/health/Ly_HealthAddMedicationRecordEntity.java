/*
 * Holds one medication entry as it is being added: drug name, single dose, usage, start time,
 * specific times or daily count, and a duration unit, all as strings. It implements Serializable
 * so the entry can pass through Java serialization. An int position sits beside the medication
 * data and defaults to 0. No field is checked here, so the code rules in the field notes rest on
 * whoever fills and reads the entry.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;

/**
 * 健康档案  就诊信息
 * 添加就诊信息 dictInfo
 */
public class Ly_HealthAddMedicationRecordEntity implements Serializable{

    private String dosage;// 单次剂量
    private String medicineTime;  //  服药开始时间
    private String usageTime;   //服药具体时间
    /**
     * Stored as a string and never checked, so a value other than 1 or 2, or null, passes through
     * unchanged, and readers must compare with "1" or "2" as text.
     */
    private String timesType;  //  用药服用类型（1为服药时间，2为用药频次）
    private String timesDay;  //  服药一天次数
    private String medicineName;  //  药名
    private String usageType;//  用法
    /**
     * Like timesType, the unit is free text here, and nothing limits it to day, week, month or
     * year.
     */
    private String unit;   // 用药天数单位（天：day，周：week，月：month，年：year）

    /**
     * The only int field, so it reads 0 when never set and cannot be null like the string fields.
     */
    private int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getMedicineTime() {
        return medicineTime;
    }

    public void setMedicineTime(String medicineTime) {
        this.medicineTime = medicineTime;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getTimesType() {
        return timesType;
    }

    public void setTimesType(String timesType) {
        this.timesType = timesType;
    }

    public String getTimesDay() {
        return timesDay;
    }

    public void setTimesDay(String timesDay) {
        this.timesDay = timesDay;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
