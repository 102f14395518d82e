package com.talvatia.app.bean.shop;

import java.io.Serializable;

/**
 * One delivery address of the user, as the address list returns it and as the new/edit screens
 * receive it under the extra "idManage". state is 1 for the default address, 0 otherwise.
 */
public class Whn_IDManageBean implements Serializable {

    private String id;
    private String name;
    private String tel;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String nodeName;
    private String address;
    private String addressInfo;
    /**
     * Latitude and longitude arrive as strings; parse them to double before any map use, and
     * expect an empty or null value.
     */
    private String latitude;
    private String longitude;
    private String areaCode;
    /**
     * 1 marks the default address and 0 any other. setState is the only setter, so this mark is
     * the one field changed after parsing.
     */
    private int state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
