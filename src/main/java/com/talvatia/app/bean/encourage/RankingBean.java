/*
 * Holds a listing response: an int total and a listInfo list of ListInfoBean entries. Each entry
 * is a mutable record of name, photo, score, counter and status values. The class only stores
 * values: it neither sorts listInfo nor checks that total matches its size. Unset fields keep Java
 * defaults.
 */
package com.talvatia.app.bean.encourage;

import java.util.List;

public class RankingBean {

    /**
     * Kept separate from listInfo, so a total of 50 alongside 20 entries is representable.
     */
    private int total;

    private List<ListInfoBean> listInfo;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller that sorts it reorders the data
     * inside this bean.
     */
    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<ListInfoBean> listInfo) {
        this.listInfo = listInfo;
    }

    public static class ListInfoBean {
        private int healthScore;
        private String frName;
        private String frAliasName;
        /**
         * paStatus is a String; compare status values with equals, not ==.
         */
        private String paStatus;
        private int dzCounts;
        private String myUserId;
        /**
         * sortNum is an int, while score, dsTotal and allGoldIncentive are Strings. Ordering by
         * score text compares characters, so "10".compareTo("9") is negative and "10" sorts before
         * "9" unless parsed first.
         */
        private int sortNum;
        private String score;
        private String frUserId;
        /**
         * dzIsSuppoutNow is an int that reads back exactly as set, with no range check.
         */
        private int dzIsSuppoutNow;
        private String dsTotal;
        private String allGoldIncentive;
        private String userRedpackageId;

        public String getUserRedpackageId() {
            return userRedpackageId;
        }

        public void setUserRedpackageId(String userRedpackageId) {
            this.userRedpackageId = userRedpackageId;
        }

        public String getFrUserCode() {
            return frUserCode;
        }

        public void setFrUserCode(String frUserCode) {
            this.frUserCode = frUserCode;
        }

        public String getFrPhotosmall() {
            return frPhotosmall;
        }

        public void setFrPhotosmall(String frPhotosmall) {
            this.frPhotosmall = frPhotosmall;
        }

        /**
         * frUserName, frUserCode and frPhotosmall are declared after some of their accessors; Java
         * allows this, and the order has no effect.
         */
        private String frUserName;
        private String frUserCode;
        private String frPhotosmall;

        public int getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(int healthScore) {
            this.healthScore = healthScore;
        }

        public String getFrName() {
            return frName;
        }

        public void setFrName(String frName) {
            this.frName = frName;
        }

        public String getFrAliasName() {
            return frAliasName;
        }

        public void setFrAliasName(String frAliasName) {
            this.frAliasName = frAliasName;
        }

        public int getDzCounts() {
            return dzCounts;
        }

        public void setDzCounts(int dzCounts) {
            this.dzCounts = dzCounts;
        }

        public String getMyUserId() {
            return myUserId;
        }

        public void setMyUserId(String myUserId) {
            this.myUserId = myUserId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPaStatus() {
            return paStatus;
        }

        public void setPaStatus(String paStatus) {
            this.paStatus = paStatus;
        }

        public String getAllGoldIncentive() {
            return allGoldIncentive;
        }

        public void setAllGoldIncentive(String allGoldIncentive) {
            this.allGoldIncentive = allGoldIncentive;
        }

        public String getFrUserName() {
            return frUserName;
        }

        public void setFrUserName(String frUserName) {
            this.frUserName = frUserName;
        }

        public String getDsTotal() {
            return dsTotal;
        }

        public void setDsTotal(String dsTotal) {
            this.dsTotal = dsTotal;
        }

        public int getDzIsSuppoutNow() {
            return dzIsSuppoutNow;
        }

        public void setDzIsSuppoutNow(int dzIsSuppoutNow) {
            this.dzIsSuppoutNow = dzIsSuppoutNow;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public String getFrUserId() {
            return frUserId;
        }

        public void setFrUserId(String frUserId) {
            this.frUserId = frUserId;
        }
    }
}
