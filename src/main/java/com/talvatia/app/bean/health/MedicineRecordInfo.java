/*
 * Holds one medication-record time as an unparsed string behind a plain getter and setter; it
 * reads null until set.
 */
package com.talvatia.app.bean.health;

/**
 * 用药记录时间
 */
public class MedicineRecordInfo {
    private String medicineRecordTime;

    public String getMedicineRecordTime() {
        return medicineRecordTime;
    }

    public void setMedicineRecordTime(String medicineRecordTime) {
        this.medicineRecordTime = medicineRecordTime;
    }
}
