/*
 * Carries one user's score entry: four strings for photo, alias, the USERNMAE field and user id,
 * plus two int scores. Each getter and setter stores and returns its value unchanged, with no
 * checks between fields.
 */
package com.talvatia.app.bean.health;

/**
 * 健康分数实体类
 */
public class LCB_Health_TotalScore {
    private String PHOTOSMALL;
    private String ALIASNAME;
    private String USERNMAE;
    private String USERID;
    /**
     * Both scores are primitive ints, so an entry whose scores were never set reports 0 rather
     * than null, and a caller cannot tell a missing score from a real zero.
     */
    private int TOTALSCORE;
    private int SCORE;

    public String getPHOTOSMALL() {
        return PHOTOSMALL;
    }

    public void setPHOTOSMALL(String PHOTOSMALL) {
        this.PHOTOSMALL = PHOTOSMALL;
    }

    public String getALIASNAME() {
        return ALIASNAME;
    }

    public void setALIASNAME(String ALIASNAME) {
        this.ALIASNAME = ALIASNAME;
    }

    public String getUSERNMAE() {
        return USERNMAE;
    }

    public void setUSERNMAE(String USERNMAE) {
        this.USERNMAE = USERNMAE;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public int getTOTALSCORE() {
        return TOTALSCORE;
    }

    public void setTOTALSCORE(int TOTALSCORE) {
        this.TOTALSCORE = TOTALSCORE;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }
}
