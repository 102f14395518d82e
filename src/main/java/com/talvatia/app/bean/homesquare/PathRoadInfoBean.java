/*
 * Holds a status string and a list of SummaryListBean records, each value written and read only
 * through its own getter and setter, with no validation, conversion or derived values in between.
 * SummaryListBean is a static nested class, so its instances can be created without a
 * PathRoadInfoBean and are tied to one only by being placed in summaryList.
 */
package com.talvatia.app.bean.homesquare;

import java.util.List;

public class PathRoadInfoBean {

    private String status;

    /**
     * Null until setSummaryList is called; after that, getSummaryList returns that same list
     * object, so a change made through any reference to it also shows up here.
     */
    private List<SummaryListBean> summaryList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SummaryListBean> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(List<SummaryListBean> summaryList) {
        this.summaryList = summaryList;
    }

    /**
     * Time values are kept as plain Strings with no parsing, kilometre and speed as doubles, and
     * the durations as ints; an unset numeric field reads 0 or 0.0 and isDel reads false, so an
     * unset value cannot be told apart from a real zero or false.
     */
    public static class SummaryListBean {

        private String beginTime;
        private String createTime;
        private String createUser;
        private String eaId;
        private String endTime;
        private String infoId;
        private boolean isDel;
        private double kilometre;
        private int perkmTimelength;
        private double speed;
        private String sumId;
        private int timeDiff;
        private int totalTimelength;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        /**
         * Because the getter is isIsDel and the setter is setIsDel, tools that follow JavaBeans
         * naming see one boolean property called isDel; renaming only one of the two methods
         * breaks that pairing.
         */
        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        public double getKilometre() {
            return kilometre;
        }

        public void setKilometre(double kilometre) {
            this.kilometre = kilometre;
        }

        public int getPerkmTimelength() {
            return perkmTimelength;
        }

        public void setPerkmTimelength(int perkmTimelength) {
            this.perkmTimelength = perkmTimelength;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public String getSumId() {
            return sumId;
        }

        public void setSumId(String sumId) {
            this.sumId = sumId;
        }

        public int getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(int timeDiff) {
            this.timeDiff = timeDiff;
        }

        public int getTotalTimelength() {
            return totalTimelength;
        }

        public void setTotalTimelength(int totalTimelength) {
            this.totalTimelength = totalTimelength;
        }
    }
}
