/*
 * Holds one visit-time string, kept unparsed, behind a plain getter and setter.
 */
package com.talvatia.app.bean.health;

/**
 * 就诊时间
 */
public class MedicalInfo {
    private String medicalTime;

    public String getMedicalTime() {
        return medicalTime;
    }

    public void setMedicalTime(String medicalTime) {
        this.medicalTime = medicalTime;
    }
}
