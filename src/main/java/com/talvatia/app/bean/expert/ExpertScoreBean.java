/*
 * Read-only score holder: the counts are ints and star is a float, so absent values read as 0.
 * serviceScore is a String that may be null or non-numeric.
 */
package com.talvatia.app.bean.expert;

/**
 * An expert's scores (660102): people served, followers, service score, comments and stars.
 */
public class ExpertScoreBean {
    private int serverUserCount;
    private int attenCount;
    private String serviceScore;
    private int commentCount;
    private float star;

    public int getServerUserCount() {
        return serverUserCount;
    }

    public int getAttenCount() {
        return attenCount;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public float getStar() {
        return star;
    }
}
