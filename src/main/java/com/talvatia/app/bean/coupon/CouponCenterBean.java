/*
 * Holds one page of coupon list data: an int count and a list of RowsBean rows. Each row is a
 * mutable record of coupon values with paired getters and setters. Nothing here computes,
 * validates or converts anything, and every getter returns its field exactly as last set. Unset
 * fields keep Java defaults: null for String and List, 0 for int, 0.0 for double, false for
 * boolean. Besides the coupon values, each row carries two booleans, isExpand and isSetReminder,
 * which change only through their setters.
 */
package com.talvatia.app.bean.coupon;

import java.util.List;

public class CouponCenterBean {

    /**
     * Stored apart from rows, and nothing keeps it equal to rows.size(), so a total of 25
     * alongside a list of 10 rows is a valid state.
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
     * Returns the stored list reference itself, not a copy, so adding or removing items through it
     * changes this bean; it stays null until setRows is called.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Field declarations are mixed in among the accessors; in Java that placement has no effect,
     * so a new field can go anywhere in the class.
     */
    public static class RowsBean {
        private String couponDraw;
        private String couponType;
        private String couponName;
        private String couponId;
        private String couponNumber;
        private String serviceDictId;
        /**
         * Amounts are binary doubles, so 0.1 + 0.2 evaluates to 0.30000000000000004; sums of these
         * values need rounding before display or equality checks.
         */
        private double couponAmount;
        private String daysValidity;
        private String couponEaType;
        private String fullCut;
        private double couponDiscount;

        public String getCouponTimeStart() {
            return couponTimeStart;
        }

        public void setCouponTimeStart(String couponTimeStart) {
            this.couponTimeStart = couponTimeStart;
        }

        /**
         * couponTimeStart and couponTimeType are plain Strings, and no format or allowed value is
         * checked here.
         */
        private String couponTimeStart;

        public String getCouponTimeType() {
            return couponTimeType;
        }

        public void setCouponTimeType(String couponTimeType) {
            this.couponTimeType = couponTimeType;
        }

        private String couponTimeType;

        public String getServiceDictId() {
            return serviceDictId;
        }

        public void setServiceDictId(String serviceDictId) {
            this.serviceDictId = serviceDictId;
        }

        /**
         * The accessor pair isSetRemider/setSetRemider does not match the field name
         * isSetReminder, so JavaBeans introspection exposes the property as setRemider.
         */
        public boolean isSetRemider() {
            return isSetReminder;
        }

        public void setSetRemider(boolean setRemider) {
            isSetReminder = setRemider;
        }

        private boolean isSetReminder;

        public String getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(String couponNumber) {
            this.couponNumber = couponNumber;
        }

        public String getCouponDraw() {
            return couponDraw;
        }

        public void setCouponDraw(String couponDraw) {
            this.couponDraw = couponDraw;
        }

        public void setShowIconState(String showIconState) {
            this.showIconState = showIconState;
        }

        /**
         * showIconState is free text with no accepted values checked here; compare it with equals
         * rather than ==.
         */
        private String showIconState;
        private String eaId;
        /**
         * dateValidityS and dateValidityE are plain Strings, so no date format is enforced and
         * nothing checks that the start comes before the end.
         */
        private String dateValidityS;
        private String usedState;

        public String getShowIconState() {
            return showIconState;
        }

        public String getFullCut() {
            return fullCut;
        }

        /**
         * 满:满条件 减:优惠金额
         * @param fullCut
         */
        public void setFullCut(String fullCut) {
            // Stored as one String, so the threshold and the amount are not split or parsed here;
            // any numeric use needs parsing by the caller.
            this.fullCut = fullCut;
        }

        private boolean isExpand;
        /**
         * 控制是否是展开状态
         * @return
         */
        public boolean isExpand() {
            // Defaults to false, so a newly built row reads as not expanded until setExpand(true)
            // is called.
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        /**
         * 使用状态 0:未使用 1：已使用 2：已过期
         * @return
         */
        public String getUsedState() {
            // The codes are Strings, so compare them with equals, for example
            // "1".equals(getUsedState()); == compares references and can fail for equal text.
            return usedState;
        }

        public void setUsedState(String usedState) {
            this.usedState = usedState;
        }

        private String createTime;

        private String dateValidityE;

        /**
         * 折
         * @return
         */
        public double getPercentNum() {
            return percentNum;
        }

        /**
         * 将 折 转换成 百分制数字
         * @param percentNum
         */
        public void setPercentNum(double percentNum) {
            // Stores the argument unchanged, with no scaling in this method, so passing 8.5 means
            // getPercentNum later returns 8.5.
            this.percentNum = percentNum;
        }

        /**
         * 折 百分比
         */
        private double percentNum;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getDaysValidity() {
            return daysValidity;
        }

        /**
         * 领取后几天后失效
         * @param daysValidity
         */
        public void setDaysValidity(String daysValidity) {
            // Kept as text, so a day count such as "30" must be parsed, for example with
            // Integer.parseInt, which throws NumberFormatException for null, empty or non-numeric
            // text.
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


        /**
         * 金额
         * @param couponAmount
         */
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




        /**
         * receiveState is independent of usedState and couponDraw; setting one never updates
         * another.
         */
        private String receiveState;
        public String getReceiveState() {
            return receiveState;
        }
        public void setReceiveState(String receiveState) {
            this.receiveState = receiveState;
        }

        /**
         * 券类型 1:满减 2:代金卷 3:折扣卷
         * @return
         */
        public String getCouponType() {
            // The type codes are Strings, so a switch on getCouponType() needs a null guard first,
            // because switching on a null String throws NullPointerException.
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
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

        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
