/*
 * Holds one movement record: distance as a double, durations and speed as ints, and start and end
 * times as strings, each with a getter and setter. No field is computed from another. Whoever
 * fills the bean must keep perkmTimelength, totalTimelength and speed consistent.
 */
package com.talvatia.app.bean.square;

import java.io.Serializable;

public class MoveMapKmBean implements Serializable {
    /**
     * Only kilometre is a double. A value such as 2.5 survives here, while timeDiff, speed and the
     * two time lengths hold whole numbers only.
     */
    private double kilometre;//公里数
    private int timeDiff;//时间差
    private int speed;//速度;
    private String beginTime;

    private int perkmTimelength;//每公里耗时

    private int totalTimelength;//总时长
    private String  endTime;;//结束时间

    public double getKilometre() {
        return kilometre;
    }

    public void setKilometre(double kilometre) {
        this.kilometre = kilometre;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getPerkmTimelength() {
        return perkmTimelength;
    }

    public void setPerkmTimelength(int perkmTimelength) {
        this.perkmTimelength = perkmTimelength;
    }

    public int getTotalTimelength() {
        return totalTimelength;
    }

    public void setTotalTimelength(int totalTimelength) {
        this.totalTimelength = totalTimelength;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
