/*
 * Holds a grouped list of records. TOTAL is a String count, and ROWS splits the records into
 * ROWSBean groups, each with a time label and its own ListBean entries. Every ListBean value is a
 * String. Nothing is parsed or checked, and unlike ActionDetailsBean none of these classes is
 * Serializable.
 */
package com.talvatia.app.bean.square;

import java.util.List;

public class DynamicEntity {

    /**
     * TOTAL is a String, so numeric use needs parsing and must handle null; it is never recomputed
     * from ROWS, so the two can disagree.
     */
    private String TOTAL;

    private List<ROWSBean> ROWS;

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public List<ROWSBean> getROWS() {
        return ROWS;
    }

    public void setROWS(List<ROWSBean> ROWS) {
        this.ROWS = ROWS;
    }

    public static class ROWSBean {
        private String time;

        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String CTIME;
            private String USERID;
            private String USERNAME;
            private String ALIASNAME;
            private String RN;
            private String MONEYSCORE;
            private String SOURCE1;
            private String TYPE1;

            /**
             * Under the JavaBeans naming rule, getters such as getCTIME map to properties that
             * keep the all-capital field names (CTIME, USERID, RN), because the first two letters
             * are upper case.
             */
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

            public String getRN() {
                return RN;
            }

            public void setRN(String RN) {
                this.RN = RN;
            }

            public String getMONEYSCORE() {
                return MONEYSCORE;
            }

            public void setMONEYSCORE(String MONEYSCORE) {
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
}
