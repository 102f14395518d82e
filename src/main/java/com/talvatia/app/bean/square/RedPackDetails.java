/*
 * Wraps a list of ResultListBean rows, each holding a sender id, names, a photo string, a
 * getUserId string and a money amount, with plain accessors. Unlike most beans in this package,
 * neither class implements Serializable, so instances cannot go through Java serialization as they
 * are.
 */
package com.talvatia.app.bean.square;

import java.util.List;

public class RedPackDetails {

    /**
     * Null until set. getResultList returns the stored reference, not a copy.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        private String SENDUSERID;
        private String NAME;
        /**
         * MONEY is a double, so summing rows brings in binary rounding: 0.1 plus 0.2 yields
         * 0.30000000000000004.
         */
        private double MONEY;
        private String USERNAME;
        private String PHOTOMIDDLE;
        /**
         * The field itself is named getUserId, so its accessors become getGetUserId and
         * setGetUserId.
         */
        private String getUserId;
        private String ALIASNAME;

        public String getSENDUSERID() {
            return SENDUSERID;
        }

        public void setSENDUSERID(String SENDUSERID) {
            this.SENDUSERID = SENDUSERID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public double getMONEY() {
            return MONEY;
        }

        public void setMONEY(double MONEY) {
            this.MONEY = MONEY;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getPHOTOMIDDLE() {
            return PHOTOMIDDLE;
        }

        public void setPHOTOMIDDLE(String PHOTOMIDDLE) {
            this.PHOTOMIDDLE = PHOTOMIDDLE;
        }

        public String getGetUserId() {
            return getUserId;
        }

        public void setGetUserId(String getUserId) {
            this.getUserId = getUserId;
        }

        public String getALIASNAME() {
            return ALIASNAME;
        }

        public void setALIASNAME(String ALIASNAME) {
            this.ALIASNAME = ALIASNAME;
        }
    }
}
