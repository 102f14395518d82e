package com.talvatia.app.bean;

/**
 * One day's exercise series; slow is the JSON string the line chart reads.
 */
public class SportBean {

    /**
     * JSON text, not parsed here; each reader parses it again.
     */
    private String slow;

    public String getSlow() {
        return slow;
    }
}
