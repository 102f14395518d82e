/*
 * Holds a page of coupons as a total count and a list of RowList rows. Each row is one coupon with
 * its amounts, dates and selection flags.
 */
package com.talvatia.app.bean.serve;

import java.io.Serializable;
import java.util.List;

public class ServeCouponsListBean implements Serializable{
    public int total;

    public List<RowList> rows;


    /**
     * RowList is a non-static inner class, so each instance needs an enclosing
     * ServeCouponsListBean. When a row is serialized, that outer object is serialized with it, and
     * the outer class is Serializable too.
     */
    public class RowList implements Serializable{
        public String couponId;
        public String couponName;
        public double couponAmount;
        public String couponType;
        public String couponEaType;
        /**
         * couponDiscount is a String here, while ServeBean's coupon classes store it as a double.
         */
        public String couponDiscount;
        public String couponTimeStart;
        public String couponTimeEnd;
        public boolean hascheck =false;
        public boolean isBest;
        public String fullCut;
        public String dataState;
        public String forUserId;

        public double getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(double reducePrice) {
            this.reducePrice = reducePrice;
        }

        /**
         * reducePrice is private with accessors, unlike the public reduce-money fields beside it.
         * None of them is computed here.
         */
        private double reducePrice;
        public double eaReduceMoney;
        public double platReduceMoney;
        public double reduceMoney;



    }



}
