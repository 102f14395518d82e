package com.talvatia.app.bean.homesquare;

/**
 * One point of a movement trail: position, speed and the distance covered up to it.
 */
public class PathMapInfoBean {

    private double lat;
    private double lng;
    private String speed;
    /**
     * Cumulative distance as text, so the last point's value is the trail's total so far.
     */
    private String kilometre;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }
}
