/*
 * Set once through the constructor: latitude, longitude, area code and area level, all kept as
 * strings. The getters return them unchanged, and nothing here parses or checks them.
 */
package com.talvatia.app.bean.homepage;

/**
 * 服务页定位：经纬度、区域编码、区域级别
 */
public class LocationBean {
    private String lat;
    private String lon;
    private String code;
    private String leve;

    public LocationBean(String lat, String lon, String code, String leve) {
        this.lat = lat;
        this.lon = lon;
        this.code = code;
        this.leve = leve;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCode() {
        return code;
    }

    public String getLeve() {
        return leve;
    }
}
