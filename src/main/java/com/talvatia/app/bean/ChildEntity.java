/*
 * Holds one group's display values (an int color and string icon, number, date and month) plus a
 * list of newChildEntity children.
 */
package com.talvatia.app.bean;

import java.util.ArrayList;

public class ChildEntity {
    private String groupicon;
    /**
     * Reads 0 if setGroupColor is never called.
     */
    private int groupColor;

    private String groupNum;
    private String groupDate;
    private String groupMonth;

    /**
     * Null until settNewChild is called; that setter stores the caller's list itself, so adding to
     * that list afterwards also changes what getNewChild returns.
     */
    private ArrayList<newChildEntity> newChild;

    public int getGroupColor() {
        return groupColor;
    }

    public ArrayList<newChildEntity> getNewChild() {
        return newChild;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public void settNewChild(ArrayList<newChildEntity> newChild) {
        this.newChild = newChild;
    }

    public String getGroupMonth() {
        return groupMonth;
    }

    public void setGroupMonth(String groupMonth) {
        this.groupMonth = groupMonth;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupicon() {
        return groupicon;
    }

    public void setGroupicon(String groupicon) {
        this.groupicon = groupicon;
    }

}
