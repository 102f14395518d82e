/*
 * Models one page of service listings: a total count plus rows. Each row describes one service
 * with its price data, booking settings, scores, owner details, coupon data and content sections.
 * The nested BestCouponInfoBean and InfoContentBean hold the per-row coupon data and content
 * entries. Every method only reads or writes a field, and nothing is computed, validated or
 * defaulted. Unset references therefore stay null, and unset primitives stay 0 or false.
 */
package com.talvatia.app.bean.homepage;

import java.util.List;

/**
 * 服务的bean
 */

public class HomePageServiceBean{

    /**
     * total is independent of rows and never recomputed from it, so total 40 with 10 rows is a
     * valid state. rows is declared after its accessors and is null until set.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * getRows returns the stored list itself, so adding or removing rows through it changes this
     * bean's rows.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    private List<RowsBean> rows;

    /**
     * Several fields are typed Object (serviceDictStartTime, serviceDictComponent,
     * serviceMoneyMin, serviceMoneyMax and serviceDictTime), so their runtime type is whatever was
     * stored. Callers must check with instanceof before casting, because a wrong cast throws
     * ClassCastException.
     */
    public static class RowsBean {

        private String serviceDictName;
        /**
         * reservationMode, distance, serviceScore and serviceDictPower are ints that read 0 when
         * unset, so a 0 cannot tell a real zero from a missing value.
         */
        private int reservationMode;
        private int distance;
        private String serviceDictScope;
        /**
         * serviceDictMoney holds a single double amount, serviceDictMoneyScope holds a String, and
         * serviceMoneyMin and serviceMoneyMax are Objects. None is derived from the others, so
         * they may disagree, and display code must choose which one to use.
         */
        private double serviceDictMoney;
        private Object serviceDictStartTime;
        private String reservationValid;
        /**
         * serviceDictState, boutiqueService and topService are booleans read through is-prefixed
         * methods and default to false, so an unset flag looks the same as an explicit false.
         */
        private boolean serviceDictState;
        private int serviceUserNum;
        private int serviceScore;
        /**
         * serviceDictId, serviceDictCode and serviceDictDocType are Strings kept as received with
         * no format checks, and eaId, relationEaId and createUserCode are handled the same way.
         */
        private String serviceDictId;
        private int serviceDictPower;
        private String serviceDictScopeName;
        private String serviceDictWay;
        private String serviceDictCode;
        private String serviceDictDocType;
        /**
         * imgUrl is a plain string, kept as given with no URL validation.
         */
        private String imgUrl;
        private Object serviceDictComponent;
        /**
         * checkTime and createTime are raw strings with no date parsing here, so comparing or
         * sorting by time needs parsing first.
         */
        private String checkTime;
        private String createTime;
        private String eaId;
        private String createUserCode;
        private String relationEaId;
        private String createName;
        private Object serviceMoneyMin;
        private Object serviceMoneyMax;
        /**
         * serviceOrderNum and serviceUserNum are separate int counters; neither is derived from
         * the other, and both read 0 until set.
         */
        private boolean boutiqueService;
        private boolean topService;
        private int serviceOrderNum;
        private String eaName;
        private String createUserName;
        private Object serviceDictTime;
        private String serviceDictMoneyScope;
        /**
         * infoContent and bestCouponInfo are typed lists, but couponInfo is List<?>, so its
         * elements come back as Object and need checks before use. Any of the three lists is null
         * until set.
         */
        private List<InfoContentBean> infoContent;
        private List<?> couponInfo;
        private List<BestCouponInfoBean> bestCouponInfo;

        /**
         * The Object-typed getters, such as this one, return exactly what was stored, with no
         * conversion to a date or number.
         */
        public Object getServiceDictTime() {
            return serviceDictTime;
        }

        public void setServiceDictTime(Object serviceDictTime) {
            this.serviceDictTime = serviceDictTime;
        }

        public int getServiceOrderNum() {
            return serviceOrderNum;
        }

        public void setServiceOrderNum(int serviceOrderNum) {
            this.serviceOrderNum = serviceOrderNum;
        }

        public String getServiceDictName() {
            return serviceDictName;
        }

        public void setServiceDictName(String serviceDictName) {
            this.serviceDictName = serviceDictName;
        }

        public int getReservationMode() {
            return reservationMode;
        }

        public void setReservationMode(int reservationMode) {
            this.reservationMode = reservationMode;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getServiceDictScope() {
            return serviceDictScope;
        }

        public void setServiceDictScope(String serviceDictScope) {
            this.serviceDictScope = serviceDictScope;
        }

        public double getServiceDictMoney() {
            return serviceDictMoney;
        }

        public void setServiceDictMoney(double serviceDictMoney) {
            this.serviceDictMoney = serviceDictMoney;
        }

        public Object getServiceDictStartTime() {
            return serviceDictStartTime;
        }

        public void setServiceDictStartTime(Object serviceDictStartTime) {
            this.serviceDictStartTime = serviceDictStartTime;
        }

        public String getReservationValid() {
            return reservationValid;
        }

        public void setReservationValid(String reservationValid) {
            this.reservationValid = reservationValid;
        }

        public boolean isServiceDictState() {
            return serviceDictState;
        }

        public void setServiceDictState(boolean serviceDictState) {
            this.serviceDictState = serviceDictState;
        }

        public int getServiceUserNum() {
            return serviceUserNum;
        }

        public void setServiceUserNum(int serviceUserNum) {
            this.serviceUserNum = serviceUserNum;
        }

        public int getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(int serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getServiceDictId() {
            return serviceDictId;
        }

        public void setServiceDictId(String serviceDictId) {
            this.serviceDictId = serviceDictId;
        }

        public int getServiceDictPower() {
            return serviceDictPower;
        }

        public void setServiceDictPower(int serviceDictPower) {
            this.serviceDictPower = serviceDictPower;
        }

        public String getServiceDictScopeName() {
            return serviceDictScopeName;
        }

        public void setServiceDictScopeName(String serviceDictScopeName) {
            this.serviceDictScopeName = serviceDictScopeName;
        }

        public String getServiceDictWay() {
            return serviceDictWay;
        }

        public void setServiceDictWay(String serviceDictWay) {
            this.serviceDictWay = serviceDictWay;
        }

        public String getServiceDictCode() {
            return serviceDictCode;
        }

        public void setServiceDictCode(String serviceDictCode) {
            this.serviceDictCode = serviceDictCode;
        }

        public String getServiceDictDocType() {
            return serviceDictDocType;
        }

        public void setServiceDictDocType(String serviceDictDocType) {
            this.serviceDictDocType = serviceDictDocType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getServiceDictComponent() {
            return serviceDictComponent;
        }

        public void setServiceDictComponent(Object serviceDictComponent) {
            this.serviceDictComponent = serviceDictComponent;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getCreateUserCode() {
            return createUserCode;
        }

        public void setCreateUserCode(String createUserCode) {
            this.createUserCode = createUserCode;
        }

        public String getRelationEaId() {
            return relationEaId;
        }

        public void setRelationEaId(String relationEaId) {
            this.relationEaId = relationEaId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public Object getServiceMoneyMin() {
            return serviceMoneyMin;
        }

        public void setServiceMoneyMin(Object serviceMoneyMin) {
            this.serviceMoneyMin = serviceMoneyMin;
        }

        public Object getServiceMoneyMax() {
            return serviceMoneyMax;
        }

        public void setServiceMoneyMax(Object serviceMoneyMax) {
            this.serviceMoneyMax = serviceMoneyMax;
        }

        public boolean isBoutiqueService() {
            return boutiqueService;
        }

        public void setBoutiqueService(boolean boutiqueService) {
            this.boutiqueService = boutiqueService;
        }

        public boolean isTopService() {
            return topService;
        }

        public void setTopService(boolean topService) {
            this.topService = topService;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getServiceDictMoneyScope() {
            return serviceDictMoneyScope;
        }

        public void setServiceDictMoneyScope(String serviceDictMoneyScope) {
            this.serviceDictMoneyScope = serviceDictMoneyScope;
        }

        public List<?> getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(List<?> couponInfo) {
            this.couponInfo = couponInfo;
        }

        /**
         * getBestCouponInfo returns the stored list, which may be null or empty. A caller taking
         * the first element must check both, since get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        public List<BestCouponInfoBean> getBestCouponInfo() {
            return bestCouponInfo;
        }

        public void setBestCouponInfo(List<BestCouponInfoBean> bestCouponInfo) {
            this.bestCouponInfo = bestCouponInfo;
        }


        /**
         * getInfoContent returns the list in whatever order it was set, and nothing here sorts it
         * by serviceDictInfoOrder.
         */
        public List<InfoContentBean> getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(List<InfoContentBean> infoContent) {
            this.infoContent = infoContent;
        }

        /**
         * Coupon data attached to a service row. couponDiscount and couponType are Strings whose
         * sample values in the comment below are comma-separated, so a caller must split on
         * commas, giving three parts for "50,10,0" and two for "17,20". couponAmount is a single
         * int.
         */
        public static class BestCouponInfoBean {
            /**
             * couponDiscount : 50,10,0
             * couponType : 17,20
             * couponAmount : 1
             */

            private String couponDiscount;
            /**
             * couponAmount is a primitive int, so a missing value reads 0. couponType is declared
             * after its accessors but starts as null like couponDiscount.
             */
            private int couponAmount;

            public String getCouponDiscount() {
                return couponDiscount;
            }

            public void setCouponDiscount(String couponDiscount) {
                this.couponDiscount = couponDiscount;
            }

            public int getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(int couponAmount) {
                this.couponAmount = couponAmount;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            private String couponType;
        }

        /**
         * One content section of a service. All four fields are Strings, including
         * serviceDictInfoOrder, so sorting sections with String.compareTo on it puts "10" before
         * "9"; converting to int first gives numeric order.
         */
        public static class InfoContentBean {
            private String serviceDictInfoName;
            private String serviceDictInfoOrder;
            private String serviceDictInfoId;
            /**
             * serviceDictInfoContent is stored as given, with no trimming, escaping or length
             * limit applied in this class.
             */
            private String serviceDictInfoContent;

            public String getServiceDictInfoName() {
                return serviceDictInfoName;
            }

            public void setServiceDictInfoName(String serviceDictInfoName) {
                this.serviceDictInfoName = serviceDictInfoName;
            }

            public String getServiceDictInfoOrder() {
                return serviceDictInfoOrder;
            }

            public void setServiceDictInfoOrder(String serviceDictInfoOrder) {
                this.serviceDictInfoOrder = serviceDictInfoOrder;
            }

            public String getServiceDictInfoId() {
                return serviceDictInfoId;
            }

            public void setServiceDictInfoId(String serviceDictInfoId) {
                this.serviceDictInfoId = serviceDictInfoId;
            }

            public String getServiceDictInfoContent() {
                return serviceDictInfoContent;
            }

            public void setServiceDictInfoContent(String serviceDictInfoContent) {
                this.serviceDictInfoContent = serviceDictInfoContent;
            }
        }
    }
}
