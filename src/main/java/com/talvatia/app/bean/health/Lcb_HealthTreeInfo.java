/*
 * Holds the state of a user's health tree: a string state, a yellow-leaf count, a health score, a
 * red-package id, a status int and a float kept in IWB. It implements Serializable so it can be
 * passed through Java serialization, and every field is a plain value with a getter and setter.
 * Unset ints read 0 and unset strings read null.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;

public class Lcb_HealthTreeInfo implements Serializable {

    private String state;
    private int yellowLeaves;
    private int healthScore;
    private String userRedpackageId;
    private int paStatus;
    /**
     * Stored as a float, so it carries single-precision rounding, and it reads 0.0f when never
     * set.
     */
    private float IWB;  //日积分

    public int getPaStatus() {
        return paStatus;
    }

    public void setPaStatus(int paStatus) {
        this.paStatus = paStatus;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserRedpackageId() {
        return userRedpackageId;
    }

    public void setUserRedpackageId(String userRedpackageId) {
        this.userRedpackageId = userRedpackageId;
    }

    public int getYellowLeaves() {
        return yellowLeaves;
    }

    public void setYellowLeaves(int yellowLeaves) {
        this.yellowLeaves = yellowLeaves;
    }

    public float getIWB() {
        return IWB;
    }

    public void setIWB(float IWB) {
        this.IWB = IWB;
    }
}
