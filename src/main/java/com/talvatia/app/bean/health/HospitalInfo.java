/*
 * Holds one hospital time as a string, read and written through a plain getter and setter with no
 * checks.
 */
package com.talvatia.app.bean.health;

public class HospitalInfo {

    private String hospitalTime;

    public String getHospitalTime() {
        return hospitalTime;
    }

    public void setHospitalTime(String hospitalTime) {
        this.hospitalTime = hospitalTime;
    }
}
