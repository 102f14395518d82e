/*
 * Holds one child row: a date, time, number and unit as Strings, plus an int groupColor, each with
 * a plain getter and setter.
 */
package com.talvatia.app.bean;

public class newChildEntity {

    private String childDate;
    private String childTime;
    /**
     * childNum is a String, so sums or comparisons need parsing, and it is null until set.
     */
    private String childNum;
    private String childUnit;

    /**
     * Starts at 0 until setGroupColor runs, so an unset row carries colour value 0.
     */
    private int groupColor;

    public int getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public String getChildDate() {
        return childDate;
    }

    public void setChildDate(String childDate) {
        this.childDate = childDate;
    }

    public String getChildTime() {
        return childTime;
    }

    public void setChildTime(String childTime) {
        this.childTime = childTime;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getChildUnit() {
        return childUnit;
    }

    public void setChildUnit(String childUnit) {
        this.childUnit = childUnit;
    }
}
