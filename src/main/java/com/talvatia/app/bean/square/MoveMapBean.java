/*
 * Serializable, mutable point of a recorded run. It holds latitude, longitude, speed, the client
 * time, the point's sequence number within the run and the distance covered up to this point.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

/**
 * One recorded point of a run: position, speed, time, its order and the distance so far in km.
 */
public class MoveMapBean implements Serializable {
    private double lat;
    private double lng;
    private float speed;
    private String clientTime;
    /**
     * Sequence number that gives the point's order within the run.
     */
    private int sequence;
    /**
     * This is a running total in km, not the step from the previous point. For example, points at
     * 0.0, 0.4 and 0.9 mean 0.5 km between the last two.
     */
    private double kilometre;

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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getClientTime() {
        return clientTime;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public double getKilometre() {
        return kilometre;
    }

    public void setKilometre(double kilometre) {
        this.kilometre = kilometre;
    }
}
