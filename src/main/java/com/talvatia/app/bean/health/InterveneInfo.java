/*
 * Holds one intervention time as a string, read and written through a plain getter and setter with
 * no checks.
 */
package com.talvatia.app.bean.health;

public class InterveneInfo {

    private String interveneTime;

    public String getInterveneTime() {
        return interveneTime;
    }

    public void setInterveneTime(String interveneTime) {
        this.interveneTime = interveneTime;
    }
}
