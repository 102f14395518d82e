/*
 * Holds nine String values and prints them all through toString. The fields are public and also
 * have getters and setters, so code can read or overwrite them directly without the accessors.
 * Nothing converts, formats or checks the values; each is stored exactly as given, null included.
 */
package com.talvatia.app.bean.homesquare;

public class PathChartInfoBean {

    /**
     * Public and non-final, so any caller can assign these fields directly; the setters add no
     * checks and behave the same as a direct write.
     */
    public String str_timeLength;
    public String str_kilometre;
    public String str_kacl;
    public String str_speed;
    public String str_pace;
    public String str_steps;
    public String str_beginTime;
    public String str_endTime;
    public String str_setpLength;

    public String getStr_timeLength() {
        return str_timeLength;
    }

    public void setStr_timeLength(String str_timeLength) {
        this.str_timeLength = str_timeLength;
    }

    public String getStr_kilometre() {
        return str_kilometre;
    }

    public void setStr_kilometre(String str_kilometre) {
        this.str_kilometre = str_kilometre;
    }

    public String getStr_kacl() {
        return str_kacl;
    }

    public void setStr_kacl(String str_kacl) {
        this.str_kacl = str_kacl;
    }

    public String getStr_speed() {
        return str_speed;
    }

    public void setStr_speed(String str_speed) {
        this.str_speed = str_speed;
    }

    public String getStr_pace() {
        return str_pace;
    }

    public void setStr_pace(String str_pace) {
        this.str_pace = str_pace;
    }

    public String getStr_steps() {
        return str_steps;
    }

    public void setStr_steps(String str_steps) {
        this.str_steps = str_steps;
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

    public String getStr_setpLength() {
        return str_setpLength;
    }

    public void setStr_setpLength(String str_setpLength) {
        this.str_setpLength = str_setpLength;
    }

    @Override
    public String toString() {
        // Prints each field as name='value' in declaration order, and a null field prints as
        // 'null' inside the quotes; with only str_steps set to "1200" the output is
        // PathChartInfoBean{str_timeLength='null', str_kilometre='null', ..., str_steps='1200',
        // ..., str_setpLength='null'}.
        return "PathChartInfoBean{" +
                "str_timeLength='" + str_timeLength + '\'' +
                ", str_kilometre='" + str_kilometre + '\'' +
                ", str_kacl='" + str_kacl + '\'' +
                ", str_speed='" + str_speed + '\'' +
                ", str_pace='" + str_pace + '\'' +
                ", str_steps='" + str_steps + '\'' +
                ", str_beginTime='" + str_beginTime + '\'' +
                ", str_endTime='" + str_endTime + '\'' +
                ", str_setpLength='" + str_setpLength + '\'' +
                '}';
    }
}
