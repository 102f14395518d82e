package com.talvatia.app.bean.serve;

import java.io.Serializable;
import java.util.List;

public class ServeBean {

    /**
     * A plain public-field bean with no accessors; all lists and Strings start null.
     */
    public String imgUrl;//服务图片视频
    public String serviceDictAddress;//服务地址
    public String serviceScore;//评分
    public String serviceUserNum;//累计用户
    public String serviceOrderNum;//累计服务
    public String relationEaId;//关联企业

    public String serviceDictId;//服务id
    public String serviceDictName;//服务名
    /**
     * A single fee next to a min and max range; check which one applies to the item before showing
     * a price.
     */
    public double serviceDictMoney;//服务费用

    public String serviceDictComponent;//服务简介


    /**
     * The primitive booleans default to false when absent.
     */
    public boolean serviceDicIsDel;//服务是否删除
    public String isHaveItems;

    public List<RowList> infoContent;
    public boolean serviceDictState;
    public String serviceDictTime;//服务时间
    public double serviceMoneyMin;
    public double serviceMoneyMax;
    public String serviceDictMoneyScope;
    public String eaName;
    public String longitude;//经度
    public String latitude;//纬度
    public String eaTel;
    public String serviceDictWay;//就诊方式
    public String serviceDictReservation;//预约方式
    public String serviceDictScope;//服务范围


    public String payType;
    public String reservationMode;
    public String reservationValid;
    public String registType;



    public List<CouponsList> couponInfo;
    /**
     * Best coupons use a class with fewer fields than CouponsList, without the time type, validity
     * days or threshold.
     */
    public List<bestCouponBean> bestCouponInfo;

    /**
     * bestCouponBean and RowList are non-static inner classes, so each instance needs an enclosing
     * ServeBean; CouponsList is a static, Serializable class, so a ServeListBean row that carries
     * coupons can be serialized. They are reused by ServeDetailBean and ServeListBean.
     */
    public class bestCouponBean {
        public String couponId;//优惠券id
        public String couponName;//优惠券名称
        public String couponType;//优惠券类型
        public String receiveState;//优惠券领取状态
        public double couponAmount;//优惠券满减金额
        public String dateValidityS;//优惠券指定有效期开始时间
        public String dateValidityE;//优惠券指定有效期结束时间
        public String couponEaType;
        public double couponDiscount;//优惠券折扣数
    }

    public static class CouponsList implements Serializable {
        public String couponId;//优惠券id
        public String couponName;//优惠券名称
        public String couponType;//优惠券类型
        public String receiveState;//优惠券领取状态
        public double couponAmount;//优惠券满减金额
        public String dateValidityS;//优惠券指定有效期开始时间
        public String dateValidityE;//优惠券指定有效期结束时间
        public String couponEaType;
        public double couponDiscount;//优惠券折扣数
        public String couponTimeType;//优惠卷时间类型
        /**
         * Held as a String, so parse it before any date arithmetic.
         */
        public String daysValidity;//领用后有效期（天）
        public String fullCut;//满足指定额度


    }

    public class RowList {
        public String serviceDictInfoContent;//服务描述信息
        public String serviceDictInfoName;//服务描述信息名称
        public String serviceDictInfoOrder;//排序
    }
}
