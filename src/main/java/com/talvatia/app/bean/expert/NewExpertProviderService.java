/*
 * Holds one page of service packages: a count in total and a list of RowsBean records. Each record
 * describes a single package with its price, validity, booking settings, owner, attached coupons,
 * descriptive entries and chosen check items. Every class here only stores and returns values; no
 * method computes, validates or converts anything, so every rule about the data lives in the code
 * that fills or reads these objects. RowsBean nests CouponInfoBean and InfoContentBean lists, and
 * reuses the item type declared inside SelectExpertEntity.RowsBean, which ties this class to that
 * one. Unset reference fields read as null and unset booleans as false.
 */
package com.talvatia.app.bean.expert;

import java.util.List;

/**
 * 优质专家的套餐服务
 */

public class NewExpertProviderService {

    /**
     * Set independently of rows; nothing here keeps it equal to rows.size(), so a value of 25
     * alongside a 10-element rows list is accepted as is, and it reads 0 when never set.
     */
    private int total;
    /**
     * Null until setRows is called, so any caller that iterates must check for null itself.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One service package; plain state with accessors, plus the two nested entry types used by its
     * couponInfo and infoContent lists.
     */
    public static class RowsBean {

        private String serviceId;
        private String serviceDictId;
        private String serviceName;
        /**
         * Held as a double while serviceMarketMoney is a String, so comparing the two prices needs
         * a parse of the market value first; an unset price reads 0.0.
         */
        private double serviceMoney;
        private String serviceMarketMoney;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
         */
        private int serviceUserNum;
        /**
         * Start and end times are plain Strings with no format enforced here; ordering or
         * comparing them needs parsing by the reader.
         */
        private String serviceStartTime;
        private String serviceEndTime;
        private String serviceValid;
        private String servicePower;
        private String serviceDocType;
        private String serviceDocTypeName;
        private String serviceRemark;
        private String imgUrl;
        private String name;
        /**
         * Because booleans default to false, a row built without calling setServiceState reads as
         * disabled.
         */
        private boolean serviceState;//服务状态 true：开启，false：禁用
        private String eaId;
        private String eaName;
        private String createUser;//创建人
        private String upUser;//修改人
        private String createTime;
        private String upTime;
        /**
         * Defaults to false when never set.
         */
        private boolean renawl;//是否续约
        private String userName;
        private String userId;
        private String serviceTime;
        private String serviceComponent;//服务组成
        /**
         * An unset value reads false, which by the comment beside it means manual booking.
         */
        private boolean serviceReservation;//服务预约，true：自动预约，false：手动预约
        private String serviceWay;//服务方式
        private String serviceCode;//来自于标签的code,手动、自动预约要用
        private String serviceOrderNum;//单节点服务生成随机数：保存前先校验单节点内辅助编码是否重复，重复重新生成
        private String serviceScore;//服务星级
        private String serviceScope;//服务范围
        private String userCode;//用来区分服务机构还是医生个人

        private String reservationValid;//预约信息的有效期
        private String reservationMode;//预约方式
        private String relationEaId;//与优质专家关联的服务机构id
        private String registType;//平台服务挂号方式
        /**
         * payType and isHaveItems are free Strings; no allowed values are checked on set.
         */
        private String payType;
        /**
         * A String flag, not a boolean, and nothing here keeps it in step with items: it can claim
         * items while items is null or empty, or the reverse.
         */
        private String isHaveItems;
        /**
         * Element type is declared inside SelectExpertEntity.RowsBean, so moving or renaming that
         * nested class breaks this field and its two accessors.
         */
        private List<SelectExpertEntity.RowsBean.ItemsRowList> items;//已选择的检查项目
        public String getIsHaveItems() {
            return isHaveItems;
        }

        public void setIsHaveItems(String isHaveItems) {
            this.isHaveItems = isHaveItems;
        }

        public List<SelectExpertEntity.RowsBean.ItemsRowList> getItems() {
            return items;
        }

        public void setItems(List<SelectExpertEntity.RowsBean.ItemsRowList> items) {
            this.items = items;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayType() {
            return payType;
        }

        public String getRegistType() {
            return registType;
        }

        public void setRegistType(String registType) {
            this.registType = registType;
        }

        public void setReservationMode(String reservationMode) {
            this.reservationMode = reservationMode;
        }

        public void setReservationValid(String reservationValid) {
            this.reservationValid = reservationValid;
        }

        public void setRelationEaId(String relationEaId) {
            this.relationEaId = relationEaId;
        }

        public String getReservationMode() {
            return reservationMode;
        }

        public String getReservationValid() {
            return reservationValid;
        }

        public String getRelationEaId() {
            return relationEaId;
        }

        /**
         * Still instance fields although declared among the methods; both lists are null until
         * set, and their getters hand back the stored lists themselves.
         */
        private List<CouponInfoBean> couponInfo;
        private List<InfoContentBean> infoContent;

        public List<CouponInfoBean> getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(List<CouponInfoBean> couponInfo) {
            this.couponInfo = couponInfo;
        }

        public String getServiceComponent() {
            return serviceComponent;
        }

        public void setServiceComponent(String serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        public String getServiceOrderNum() {
            return serviceOrderNum;
        }

        /**
         * Stores whatever it receives; the duplicate check described on the field is not performed
         * by this setter.
         */
        public void setServiceOrderNum(String serviceOrderNum) {
            this.serviceOrderNum = serviceOrderNum;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }

        /**
         * Boolean properties use the is- prefix, so code that looks properties up by getter name
         * sees this one as serviceReservation.
         */
        public boolean isServiceReservation() {
            return serviceReservation;
        }

        public void setServiceReservation(boolean serviceReservation) {
            this.serviceReservation = serviceReservation;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public boolean isServiceState() {
            return serviceState;
        }

        public void setServiceState(boolean serviceState) {
            this.serviceState = serviceState;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getServiceDictId() {
            return serviceDictId;
        }

        public void setServiceDictId(String serviceDictId) {
            this.serviceDictId = serviceDictId;
        }

        public String getServiceScope() {
            return serviceScope;
        }

        public void setServiceScope(String serviceScope) {
            this.serviceScope = serviceScope;
        }

        public String getServiceRemark() {
            return serviceRemark;
        }

        public void setServiceRemark(String serviceRemark) {
            this.serviceRemark = serviceRemark;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public String getServiceMarketMoney() {
            return serviceMarketMoney;
        }

        public void setServiceMarketMoney(String serviceMarketMoney) {
            this.serviceMarketMoney = serviceMarketMoney;
        }

        public String getServiceValid() {
            return serviceValid;
        }

        public void setServiceValid(String serviceValid) {
            this.serviceValid = serviceValid;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getServiceDocType() {
            return serviceDocType;
        }

        public void setServiceDocType(String serviceDocType) {
            this.serviceDocType = serviceDocType;
        }

        public boolean isRenawl() {
            return renawl;
        }

        public void setRenawl(boolean renawl) {
            this.renawl = renawl;
        }

        public String getServicePower() {
            return servicePower;
        }

        public void setServicePower(String servicePower) {
            this.servicePower = servicePower;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUpTime() {
            return upTime;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getServiceDocTypeName() {
            return serviceDocTypeName;
        }

        public void setServiceDocTypeName(String serviceDocTypeName) {
            this.serviceDocTypeName = serviceDocTypeName;
        }

        /**
         * An unset price returns 0.0, the same value a zero-priced package would give.
         */
        public double getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(double serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public int getServiceUserNum() {
            return serviceUserNum;
        }

        public void setServiceUserNum(int serviceUserNum) {
            this.serviceUserNum = serviceUserNum;
        }

        public String getUpUser() {
            return upUser;
        }

        public void setUpUser(String upUser) {
            this.upUser = upUser;
        }

        public List<InfoContentBean> getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(List<InfoContentBean> infoContent) {
            this.infoContent = infoContent;
        }

        /**
         * One coupon attached to a package; discount and amount are doubles while counts, validity
         * and type values are Strings kept exactly as set.
         */
        public static class CouponInfoBean {

            private String couponId;
            private String couponName;
            private String couponNumber;
            private String couponDraw;
            /**
             * A single String, unrelated to the RowsBean list of the same name despite the shared
             * identifier.
             */
            private String couponInfo;
            private String eaId;
            /**
             * Both numeric fields default to 0.0, so a missing discount or amount cannot be told
             * apart from an explicit zero.
             */
            private double couponDiscount;
            private double couponAmount;
            private String couponEaType;
            /**
             * daysValidity, dateValidityS and dateValidityE are stored as three independent
             * Strings; nothing here checks that they agree or that one date precedes the other.
             */
            private String daysValidity;
            private String couponTimeType;
            private String couponType;
            private String receiveState;
            private String dateValidityS;
            private String dateValidityE;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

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

            public String getCouponInfo() {
                return couponInfo;
            }

            public void setCouponInfo(String couponInfo) {
                this.couponInfo = couponInfo;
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

            public String getReceiveState() {
                return receiveState;
            }

            public void setReceiveState(String receiveState) {
                this.receiveState = receiveState;
            }

            /**
             * Declared to return Object although the field is a String, so callers get the String
             * back typed as Object and must cast it or call toString to use it as text.
             */
            public Object getEaId() {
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

        /**
         * One descriptive entry for a package, made of a name, its content and an order value, all
         * kept as Strings.
         */
        public static class InfoContentBean {

            private String serviceDictInfoName;
            private String serviceDictInfoContent;
            /**
             * Held as a String, so a plain string comparison puts "10" before "2"; numeric
             * ordering needs the value parsed first.
             */
            private String serviceDictInfoOrder;

            public String getServiceDictInfoOrder() {
                return serviceDictInfoOrder;
            }

            public void setServiceDictInfoOrder(String serviceDictInfoOrder) {
                this.serviceDictInfoOrder = serviceDictInfoOrder;
            }

            public String getServiceDictInfoName() {
                return serviceDictInfoName;
            }

            public void setServiceDictInfoName(String serviceDictInfoName) {
                this.serviceDictInfoName = serviceDictInfoName;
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
