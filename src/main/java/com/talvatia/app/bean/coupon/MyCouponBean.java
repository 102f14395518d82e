/*
 * Holds coupon list data in the same shape: an int total and a list of RowsBean rows, each a
 * mutable holder of coupon values with getters and setters and no logic. Unlike
 * CouponCenterBean.RowsBean, these rows add couponInfo and dataState. They lack usedState,
 * receiveState, showIconState, couponTimeStart, percentNum and isSetReminder, and since the two
 * nested classes share no supertype, one cannot be passed where the other is expected. Unset
 * fields keep Java defaults.
 */
package com.talvatia.app.bean.coupon;

import java.util.List;

public class MyCouponBean {

    /**
     * Not derived from rows; a total of 40 with 20 rows is a valid state, and nothing reconciles
     * the two.
     */
    private int total;

    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean; it is null until
     * setRows runs.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String couponDraw;
        private String couponType;
        private String couponInfo;
        private String couponName;
        private String couponId;
        private String couponNumber;
        private String serviceDictId;
        private double couponAmount;
        /**
         * dataState is a free-form String with no accepted values checked here; compare it with
         * equals rather than ==.
         */
        private String dataState;
        /**
         * daysValidity is text: Integer.parseInt("7") yields 7, but parseInt throws
         * NumberFormatException on null or empty input.
         */
        private String daysValidity;
        private String couponEaType;
        private String eaId;
        private String couponTimeType;
        private String createTime;
        /**
         * dateValidityE and dateValidityS are plain Strings, so no format is enforced and nothing
         * checks that the start precedes the end.
         */
        private String dateValidityE;
        private String dateValidityS;
        /**
         * fullCut stays text while couponAmount and couponDiscount are doubles, so a numeric
         * fullCut needs parsing: Double.parseDouble("100") gives 100.0, and the call fails on null
         * or non-numeric text.
         */
        private String fullCut;
        private double couponDiscount;

        public String getServiceDictId() {
            return serviceDictId;
        }

        public void setServiceDictId(String serviceDictId) {
            this.serviceDictId = serviceDictId;
        }

        public String getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(String couponNumber) {
            this.couponNumber = couponNumber;
        }

        public String getFullCut() {
            return fullCut;
        }

        public void setFullCut(String fullCut) {
            this.fullCut = fullCut;
        }

        /**
         * info and couponInfo are separate fields; setting one leaves the other untouched.
         */
        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Defaults to false; because the getter is named isExpand, JavaBeans naming exposes it as
         * the property expand.
         */
        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        private boolean isExpand;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponDraw() {
            return couponDraw;
        }

        public void setCouponDraw(String couponDraw) {
            this.couponDraw = couponDraw;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo;
        }

        public String getDataState() {
            return dataState;
        }

        public void setDataState(String dataState) {
            this.dataState = dataState;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getDaysValidity() {
            return daysValidity;
        }

        public void setDaysValidity(String daysValidity) {
            this.daysValidity = daysValidity;
        }

        public String getDateValidityE() {
            return dateValidityE;
        }

        public void setDateValidityE(String dateValidityE) {
            this.dateValidityE = dateValidityE;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCouponEaType() {
            return couponEaType;
        }

        public void setCouponEaType(String couponEaType) {
            this.couponEaType = couponEaType;
        }

        public String getCouponTimeType() {
            return couponTimeType;
        }

        public void setCouponTimeType(String couponTimeType) {
            this.couponTimeType = couponTimeType;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getDateValidityS() {
            return dateValidityS;
        }

        public void setDateValidityS(String dateValidityS) {
            this.dateValidityS = dateValidityS;
        }
    }
}
