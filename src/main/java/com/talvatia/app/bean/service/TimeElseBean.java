package com.talvatia.app.bean.service;

/**
 * One half-hour slot of a day's time scope: timeElse is the slot key ("9.5"), time its display
 * form ("09:30"), state whether it can still be booked.
 */
public class TimeElseBean {
    /**
     * The key is decimal hours, hour plus minutes/60: 09:00 is "9" and 09:30 is "9.5".
     */
    private String timeElse;
    private String time;
    /**
     * true while the slot can still be booked.
     */
    private boolean state;

    public String getTimeElse() {
        return timeElse;
    }

    public void setTimeElse(String timeElse) {
        this.timeElse = timeElse;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
