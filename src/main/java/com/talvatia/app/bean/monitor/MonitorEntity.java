/*
 * Serializable, mutable description of one monitoring item and of the person being monitored. It
 * is filled through setters and passed whole between screens, so every field the receiving screen
 * reads must be set before it is sent.
 */
package com.talvatia.app.bean.monitor;

import java.io.Serializable;

/**
 * 一个监测项目：名称、编码(dicCode，多个编码以逗号连接)、单位、图标、颜色，
 * 以及被监测人的userId和出生日期；由调用方作为"monitorEntity"传给监测页面
 */
public class MonitorEntity implements Serializable {

    private String userId;
    private String name;
    /**
     * This field can hold several codes joined by commas, so split it before using a single code.
     */
    private String dicCode;
    private String unit;
    /**
     * colors and resPicId have setters but no getters in this class.
     */
    private String colors;
    private int resPicId;
    /**
     * The birth date is kept as a string, and no format is checked here.
     */
    private String birthDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setResPicId(int resPicId) {
        this.resPicId = resPicId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
