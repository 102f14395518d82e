/*
 * Carries seven display values, each already a String, with every field public and also reachable
 * through a getter and setter, so code may assign a field directly without going through its
 * setter. toString renders all seven fields in declaration order.
 */
package com.talvatia.app.bean.homesquare;

public class PathTraceInfoBean {
    /**
     * Each field is public and null until assigned, so every reader must allow for null.
     */
    public String str_kilometre;
    public String str_totalTimelength;
    public String str_perkmTimelength;
    public String str_beginTime;
    public String str_endTime;
    public String str_speed;
    public String str_timeDiff;

    public String getStr_totalTimelength() {
        return str_totalTimelength;
    }

    public void setStr_totalTimelength(String str_totalTimelength) {
        this.str_totalTimelength = str_totalTimelength;
    }

    public String getStr_kilometre() {
        return str_kilometre;
    }

    public void setStr_kilometre(String str_kilometre) {
        this.str_kilometre = str_kilometre;
    }

    public String getStr_perkmTimelength() {
        return str_perkmTimelength;
    }

    public void setStr_perkmTimelength(String str_perkmTimelength) {
        this.str_perkmTimelength = str_perkmTimelength;
    }

    public String getStr_beginTime() {
        return str_beginTime;
    }

    public void setStr_beginTime(String str_beginTime) {
        this.str_beginTime = str_beginTime;
    }

    public String getStr_endTime() {
        return str_endTime;
    }

    public void setStr_endTime(String str_endTime) {
        this.str_endTime = str_endTime;
    }

    public String getStr_speed() {
        return str_speed;
    }

    public void setStr_speed(String str_speed) {
        this.str_speed = str_speed;
    }

    public String getStr_timeDiff() {
        return str_timeDiff;
    }

    public void setStr_timeDiff(String str_timeDiff) {
        this.str_timeDiff = str_timeDiff;
    }

    /**
     * Each value is wrapped in single quotes, and an unset field prints as the text null inside
     * them: with only str_kilometre set to "3.2", the output begins
     * PathTraceInfoBean{str_kilometre='3.2', str_totalTimelength='null' and ends with
     * str_timeDiff='null'}.
     */
    @Override
    public String toString() {
        return "PathTraceInfoBean{" +
                "str_kilometre='" + str_kilometre + '\'' +
                ", str_totalTimelength='" + str_totalTimelength + '\'' +
                ", str_perkmTimelength='" + str_perkmTimelength + '\'' +
                ", str_beginTime='" + str_beginTime + '\'' +
                ", str_endTime='" + str_endTime + '\'' +
                ", str_speed='" + str_speed + '\'' +
                ", str_timeDiff='" + str_timeDiff + '\'' +
                '}';
    }
}
