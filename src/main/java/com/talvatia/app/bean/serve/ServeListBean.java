/*
 * Holds a page of service summaries as a total and a list of rows. Each row carries price range,
 * company, distance, pay and reservation fields, and coupons.
 */
package com.talvatia.app.bean.serve;

import java.io.Serializable;
import java.util.List;

/**
 * ServeListBean itself is not Serializable, but its RowList is a static Serializable class, so
 * single rows can be serialized on their own.
 */
public class ServeListBean {
    public int total;

    public List<RowList> rows;


    public static class RowList implements Serializable {
        public double serviceDictMoney;
        public String eaId;
        public String relationEaId;
        public String serviceDictId;
        public String serviceDictName;
        public double serviceMoneyMin;
        public double serviceMoneyMax;
        public String serviceDictTime;
        public String registType;
        public String serviceDictWay;
        public String serviceDictReservation;
        public String serviceDictComponent;
        /**
         * height is an int and distance a String, and neither is computed here.
         */
        public int height;
        public String imgUrl;
        public String distance;
        public String isHaveItems;
        public String eaName;
        public String createUserName;
        public String checkTime;
        /**
         * Coupons reuse ServeBean.CouponsList, which is static and Serializable like this RowList.
         */
        public List<ServeBean.CouponsList> couponInfo;
        /**
         * Reads false until set.
         */
        public boolean isNoData;
        public String payType;
        public String reservationMode;
        public String reservationValid;

    }

}
