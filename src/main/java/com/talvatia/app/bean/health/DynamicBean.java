/*
 * Holds a count, TOTAL, and a list, ROWS; each row has a time, a user id, two names, two double
 * values and two text fields. ROWS is null until setROWS is called.
 */
package com.talvatia.app.bean.health;

import java.util.List;

public class DynamicBean {

    /**
     * The upper-case field names are used as they stand, and the accessors repeat them, as in
     * getTOTAL.
     */
    private int TOTAL;
    private List<ROWSBean> ROWS;

    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public List<ROWSBean> getROWS() {
        return ROWS;
    }

    public void setROWS(List<ROWSBean> ROWS) {
        this.ROWS = ROWS;
    }

    public static class ROWSBean {
        private String CTIME;
        private String USERID;
        private String USERNAME;
        private String ALIASNAME;
        private double RN;
        private double MONEYSCORE;
        private String SOURCE1;
        private String TYPE1;

        public String getCTIME() {
            return CTIME;
        }

        public void setCTIME(String CTIME) {
            this.CTIME = CTIME;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getALIASNAME() {
            return ALIASNAME;
        }

        public void setALIASNAME(String ALIASNAME) {
            this.ALIASNAME = ALIASNAME;
        }

        public double getRN() {
            return RN;
        }

        /**
         * RN is a double but this setter takes an int, which Java widens, so only whole numbers go
         * in: setRN(3) makes getRN() return 3.0.
         */
        public void setRN(int RN) {
            this.RN = RN;
        }

        public double getMONEYSCORE() {
            return MONEYSCORE;
        }

        /**
         * The same widening as setRN applies: setMONEYSCORE(15) stores 15.0, and a fractional
         * score cannot be set through this method.
         */
        public void setMONEYSCORE(int MONEYSCORE) {
            this.MONEYSCORE = MONEYSCORE;
        }

        public String getSOURCE1() {
            return SOURCE1;
        }

        public void setSOURCE1(String SOURCE1) {
            this.SOURCE1 = SOURCE1;
        }

        public String getTYPE1() {
            return TYPE1;
        }

        public void setTYPE1(String TYPE1) {
            this.TYPE1 = TYPE1;
        }
    }
}
