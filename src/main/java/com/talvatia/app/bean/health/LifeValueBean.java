/*
 * Describes one measured item: the reading as a string value with its unit, the time it was
 * measured, a dictionary code and name that identify the item, and an enable flag. All fields are
 * plain with direct accessors.
 */
package com.talvatia.app.bean.health;

public class LifeValueBean {

    private String value;
    private String dicUnit;
    /**
     * A primitive boolean, so it reads false until set, and callers cannot tell an unset flag from
     * an explicit false.
     */
    private boolean enable;
    private String measureTime;
    private String dicCode;
    private String dicName;

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    /**
     * The reading stays text, so a caller who needs a number must parse it and cope with null or
     * non-numeric input itself.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDicUnit() {
        return dicUnit;
    }

    public void setDicUnit(String dicUnit) {
        this.dicUnit = dicUnit;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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
}
