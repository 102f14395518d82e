/*
 * Holds one searched place as plain strings, coordinates included, and orders places by name so a
 * history list can be sorted alphabetically.
 */
package com.talvatia.app.bean;

/**
 * A searched place kept in the search history.
 */
public class NodeBean implements Comparable<NodeBean> {

    private String name;
    private String code;
    private String address;
    private String level;
    /**
     * Latitude and longitude are strings, so a caller must parse them before doing any arithmetic.
     */
    private String lat;
    private String lon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Override
    public int compareTo(NodeBean o) {
        // String.valueOf turns a null name into the text null, so a null name sorts as that word
        // instead of throwing; for example, names null and abc compare as "null" against "abc",
        // which puts abc first.
        return String.valueOf(name).compareTo(String.valueOf(o.name));
    }
}
