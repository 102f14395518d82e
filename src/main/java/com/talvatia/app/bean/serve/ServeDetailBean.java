/*
 * Holds a service detail response as a total and a list of rows. Each row has service identity,
 * price, place, reservation and pay fields, plus item, info and coupon lists whose element types
 * come from SelectExpertEntity and ServeBean. No method computes anything.
 */
package com.talvatia.app.bean.serve;

import com.talvatia.app.bean.expert.SelectExpertEntity;

import java.util.List;

public class ServeDetailBean {
    public List<RowList> rows;
    public int total;

    /**
     * RowList is non-static, so each instance needs an enclosing ServeDetailBean.
     */
    public class RowList {

        public List<SelectExpertEntity.RowsBean.ItemsRowList> items;
        /**
         * serviceId and serviceDictId are separate fields, and nothing here links them.
         */
        public String serviceId;//服务id
        public String serviceName;//服务名
        public String registType;//服务类型
        public String serviceComponent;//服务简介
        public double serviceMoney;//服务费用
        public String serviceTime;//服务时间
        public String serviceScopeName;//服务范围

        public String latitude;//纬度
        public String longitude;//经度
        public String eaName;//企业名称
        public String eaTel;//企业联系方式


        public String serviceWay;//就诊方式
        public String serviceReservation;//预约方式
        public String payType;//报销方式
        public String isHaveItems;//是否有服务项目
        public String serviceDictId;//服务id
        public String imgUrl;//服务图片
        public String serviceDictAddress;//服务地址
        public String serviceScore;//评分
        public String serviceOrderNum;//累计服务
        public String relationEaId;//服务关联企业id
        public String reservationMode;
        public String reservationValid;


        public boolean serviceState;//是否开通服务
        public boolean serviceIsDel;//是否删除

        public List<ServeBean.RowList> infoContent;
        public List<ServeBean.CouponsList> couponInfo;
        /**
         * ServeBean.RowList and ServeBean.bestCouponBean are non-static inner classes, so elements
         * of these lists need a ServeBean instance to be created.
         */
        public List<ServeBean.bestCouponBean> bestCouponInfo;


    }
}
