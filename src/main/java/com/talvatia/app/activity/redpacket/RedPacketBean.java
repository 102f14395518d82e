/*
 * Gson target for the red-packet record response: the default Gson mapping fills each field from
 * the JSON key with the same spelling, so TOTAL and ROWS must match the server's upper-case keys
 * exactly. TOTAL is the full record count on the server, and ROWS holds only the current page.
 * Callers compare the two to decide whether more pages exist.
 */
package com.talvatia.app.activity.redpacket;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Outer page wrapper. Gson fills it with reflection, and it implements Serializable so an instance
 * can also go through Android extras or bundles.
 */
public class RedPacketBean implements Serializable {

    private int TOTAL;
    private ArrayList<ROWSBean> ROWS;

    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public ArrayList<ROWSBean> getROWS() {
        return ROWS;
    }

    public void setROWS(ArrayList<ROWSBean> ROWS) {
        this.ROWS = ROWS;
    }

    /**
     * One record row. Gson fills every field from the key of the same name, and a key missing from
     * the JSON leaves its default: null for strings, 0 for MONEY and RN.
     */
    public static class ROWSBean {

        private String ALIASNAME;
        private String USERNAME;
        private String GETUSERID;
        private String SENDUSERID;
        private String qiang;

        public String getALIASNAME() {
            return ALIASNAME;
        }

        public void setALIASNAME(String ALIASNAME) {
            this.ALIASNAME = ALIASNAME;
        }
        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }
        public String getGETUSERID() {
            return GETUSERID;
        }

        public void setGETUSERID(String GETUSERID) {
            this.GETUSERID = GETUSERID;
        }
        public String getSENDUSERID() {
            return SENDUSERID;
        }

        public void setSENDUSERID(String SENDUSERID) {
            this.SENDUSERID = SENDUSERID;
        }
        public String getQiang() {
            return qiang;
        }

        public void setQiang(String qiang) {
            this.qiang = qiang;
        }

        private String USERCODE;
        /**
         * Parsed as a double, so a JSON number such as 5 arrives as 5.0 and prints that way where
         * it is turned into text.
         */
        private double MONEY;
        private int RN;
        private String TYPE1;
        /**
         * Kept as the raw server string. The list adapter formats it for display.
         */
        private String CTIME;

        public String getUSERCODE() {
            return USERCODE;
        }

        public void setUSERCODE(String USERCODE) {
            this.USERCODE = USERCODE;
        }

        public double getMONEY() {
            return MONEY;
        }

        public void setMONEY(double MONEY) {
            this.MONEY = MONEY;
        }

        public int getRN() {
            return RN;
        }

        public void setRN(int RN) {
            this.RN = RN;
        }

        public String getTYPE1() {
            return TYPE1;
        }

        public void setTYPE1(String TYPE1) {
            this.TYPE1 = TYPE1;
        }

        public String getCTIME() {
            return CTIME;
        }

        public void setCTIME(String CTIME) {
            this.CTIME = CTIME;
        }
    }
}
