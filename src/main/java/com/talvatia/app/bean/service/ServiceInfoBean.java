/*
 * Holds one service order's details as a flat, mutable data holder: every field is private and
 * reached only through getters and setters, with no validation, conversion or logic tying one
 * field to another. Amounts appear as double or String, and times, coordinates, ids and states are
 * all kept as String, so any parsing or arithmetic happens in the code that reads the bean. The
 * nested item class carries per-item charges for the list field, and both classes implement
 * Serializable, so a whole bean, items included, can pass through Java serialization when the list
 * implementation allows it. Unset fields stay at Java defaults: null, 0.0 or false.
 */
package com.talvatia.app.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * 服务详情信息 的数据封装的实体
 *
 */
public class ServiceInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding,
     * removing or retyping any field changes it, and bytes written under the earlier shape then
     * fail to deserialize.
     */
    private double deductAmountUseBean;
    private String commentContent;
    /**
     * Identifiers such as orderId, orderCode, serviceId and customerUserId are plain strings;
     * nothing here checks their format, emptiness or uniqueness, so two beans may hold the same
     * value.
     */
    private String orderId;
    /**
     * refundMoney is a String while payMoney, servicePayMoney and the coupon amounts are doubles,
     * so combining them means parsing this one first; the bean passes a null or non-numeric value
     * through untouched.
     */
    private String refundMoney;
    /**
     * All time fields, such as finishTime, serviceTime, startTime, createTime and currentTime, are
     * raw strings; the bean never parses or compares them, so their format is whatever the setter
     * received.
     */
    private String finishTime;
    private String department;
    /**
     * orderState, state, orderHangState, payAgainState, inOutState and refundState are separate
     * string fields with no shared rule here; setting one never updates another.
     */
    private String orderState;
    /**
     * Scores come in two types: serviceScore and startLevel are strings, while serverUserScore
     * further down is a double, so a caller must not assume one representation.
     */
    private String serviceScore;
    private String serviceName;
    private String serviceTime;
    private String startTime;
    private String fileUrl;
    private String serviceId;
    private String hospital;
    private String createTime;
    private String serviceUserId;
    /**
     * Monetary doubles default to 0.0 when never set. For example, a bean on which only
     * setPayMoney(88.0) is called returns 88.0 from getPayMoney, 0.0 from getEaCouponMoney and
     * getPlatCouponMoney, and null from getRefundMoney.
     */
    private double eaCouponMoney;
    private String currentTime;
    /**
     * Booleans such as docRemoved, docServiceRemoved, serviceReservation and serviceState start as
     * false, so an unset flag reads the same as an explicit false.
     */
    private boolean docRemoved;
    private String customerUserId;
    private String orderCode;
    private String customerMobile;
    private double payMoney;
    private boolean docServiceRemoved;
    private String reservationMode;
    private String docIsCheck;
    private String proTitle;
    private String eaId;
    private String startLevel;
    private String address;
    private String serviceType;
    private double servicePayMoney;
    private String state;
    private String QLastAtime;
    private double platCouponMoney;
    private String timeScope;

    private String orderHangState;

    private String customerName;
    private String serviceCode;
    /**
     * Both coordinate pairs, latitude/longitude and customerLatitude/customerLongitude, are stored
     * as strings; turning them into numbers, and handling null or empty text, is left to the
     * caller.
     */
    private String latitude;
    private String longitude;

    private String photosmall;

    private String remainderTime;

    private String customerCartNo;  //医保卡号

    private String serviceComponent;
    private String imgUrl;

    private String attentionId; //关注的id
    private String dataDay;     //工作日
    private String commentCreateTime;
    private String contentStr;
    private String timeScopeStr;

    private String docType;
    private String customerUserCode;
    private String customerLongitude;   //经度
    private String customerLatitude;    //纬度
    private String customerAddress;     //地址

    private String serviceDictId;

    private boolean serviceReservation;

    private double serverUserScore;     //服务评分
    private String serverUserCount;     //评价此项服务人数

    private String serviceComponentCode;

    private String serviceDictAddress;

    // 服务的的各项目都具体的额收费金额
    private List<ServiceItemListBean> serviceItemList;

    /**
     * serviceMoney is set on its own and is never computed from serviceItemList; if the item
     * amounts are 30.0 and 20.5, this field still holds whatever was last passed to
     * setServiceMoney, not 50.5, unless the caller makes them agree.
     */
    private double serviceMoney;

    private String departmentInfo;

    private String hospitalStr;

    private String eaName;

    private String serviceDocName;

    //再次支付状态
    private String payAgainState;

    private String serviceIsCheck;

    //追加医生
    private String additionDocId;
    private String additionDocName;
    private String additionDepartment;
    private String additionProTitle;

    private boolean serviceState;

    private String QId;
    private String inOutType;
    private String questionTitle;       //病情描述信息

    private String inOutState;
    private String inOutFrom;

    private String customerMaritalState;        //婚姻状况
    private String registTimeId;
    private String medicalOrgName;
    /**
     * qImgsUrl is reached through two accessor pairs, getqImgsUrl/setqImgsUrl and
     * getQImgsUrl/setQImgsUrl; both pairs read and write this one field, so a value set through
     * either is visible through the other.
     */
    private String qImgsUrl;

    private String serviceWay;

    private String eaTel; //商户电话


    public double getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    /**
     * Returns the stored list itself, or null if setServiceItemList was never called; the bean
     * never substitutes an empty list.
     */
    public List<ServiceItemListBean> getServiceItemList() {
        return serviceItemList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list, or to the list
     * returned by the getter, show up in this bean.
     */
    public void setServiceItemList(List<ServiceItemListBean> serviceItemList) {
        this.serviceItemList = serviceItemList;
    }

    public String getPayAgainState() {
        return payAgainState;
    }

    public void setPayAgainState(String payAgainState) {
        this.payAgainState = payAgainState;
    }

    public String getServiceIsCheck() {
        return serviceIsCheck;
    }

    public void setServiceIsCheck(String serviceIsCheck) {
        this.serviceIsCheck = serviceIsCheck;
    }

    public String getDocIsCheck() {
        return docIsCheck;
    }

    public void setDocIsCheck(String docIsCheck) {
        this.docIsCheck = docIsCheck;
    }

    /**
     * Same field as getQImgsUrl; either name returns the value last set by setqImgsUrl or
     * setQImgsUrl.
     */
    public String getqImgsUrl() {
        return qImgsUrl;
    }

    /**
     * Writes the same field as setQImgsUrl, so whichever of the two setters runs last wins.
     */
    public void setqImgsUrl(String qImgsUrl) {
        this.qImgsUrl = qImgsUrl;
    }

    /**
     * Reads the same field as getDocServiceRemoved; both getters exist for the one flag, and
     * setDocServiceRemoved is its only writer.
     */
    public boolean isDocServiceRemoved() {
        return docServiceRemoved;
    }

    /**
     * Reads the same field as getServiceReservation, which is written only by
     * setServiceReservation.
     */
    public boolean isServiceReservation() {
        return serviceReservation;
    }

    /**
     * Returns the stored value as given; this class never subtracts it from payMoney or any other
     * amount.
     */
    public double getDeductAmountUseBean() {
        return deductAmountUseBean;
    }

    public void setDeductAmountUseBean(double deductAmountUseBean) {
        this.deductAmountUseBean = deductAmountUseBean;
    }

    public String getAdditionDocId() {
        return additionDocId;
    }

    public void setAdditionDocId(String additionDocId) {
        this.additionDocId = additionDocId;
    }

    public String getAdditionDocName() {
        return additionDocName;
    }

    public void setAdditionDocName(String additionDocName) {
        this.additionDocName = additionDocName;
    }

    public String getAdditionDepartment() {
        return additionDepartment;
    }

    public void setAdditionDepartment(String additionDepartment) {
        this.additionDepartment = additionDepartment;
    }

    public String getAdditionProTitle() {
        return additionProTitle;
    }

    public void setAdditionProTitle(String additionProTitle) {
        this.additionProTitle = additionProTitle;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * Reads refundState, whose declaration sits below these accessors; Java resolves a field
     * declared anywhere in the class body, so its position changes nothing.
     */
    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    /**
     * Like the other state strings, null until setRefundState runs, and never checked against
     * refundMoney.
     */
    private String refundState;    //退款状态

    public String getCustomerMaritalState() {
        return customerMaritalState;
    }

    public void setCustomerMaritalState(String customerMaritalState) {
        this.customerMaritalState = customerMaritalState;
    }

    public String getCustomerCartNo() {
        return customerCartNo;
    }

    public void setCustomerCartNo(String customerCartNo) {
        this.customerCartNo = customerCartNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }


    public String getServiceDocName() {
        return serviceDocName;
    }

    public void setServiceDocName(String serviceDocName) {
        this.serviceDocName = serviceDocName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns 0.0 if never set; the class never adds this and platCouponMoney together or
     * subtracts them from payMoney.
     */
    public double getEaCouponMoney() {
        return eaCouponMoney;
    }

    public void setEaCouponMoney(double eaCouponMoney) {
        this.eaCouponMoney = eaCouponMoney;
    }

    /**
     * Returns the same value as isDocServiceRemoved.
     */
    public boolean getDocServiceRemoved() {
        return docServiceRemoved;
    }

    public void setDocServiceRemoved(boolean docServiceRemoved) {
        this.docServiceRemoved = docServiceRemoved;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * serviceState is a boolean, unlike the string state and orderState fields, and is independent
     * of both.
     */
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

    public String getDataDay() {
        return dataDay;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public double getPlatCouponMoney() {
        return platCouponMoney;
    }

    public void setPlatCouponMoney(double platCouponMoney) {
        this.platCouponMoney = platCouponMoney;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getCustomerUserCode() {
        return customerUserCode;
    }

    public void setCustomerUserCode(String customerUserCode) {
        this.customerUserCode = customerUserCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * docRemoved and docServiceRemoved are separate flags; setting one leaves the other unchanged.
     */
    public boolean isDocRemoved() {
        return docRemoved;
    }

    public void setDocRemoved(boolean docRemoved) {
        this.docRemoved = docRemoved;
    }

    public String getMedicalOrgName() {
        return medicalOrgName;
    }

    public void setMedicalOrgName(String medicalOrgName) {
        this.medicalOrgName = medicalOrgName;
    }

    public String getInOutFrom() {
        return inOutFrom;
    }

    public void setInOutFrom(String inOutFrom) {
        this.inOutFrom = inOutFrom;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    /**
     * Holds a double, so an unset score reads 0.0 rather than null and cannot be told apart from a
     * real zero score; serverUserCount, by contrast, is a string that stays null when unset.
     */
    public double getServerUserScore() {
        return serverUserScore;
    }

    public void setServerUserScore(double serverUserScore) {
        this.serverUserScore = serverUserScore;
    }

    public String getRemainderTime() {
        return remainderTime;
    }

    public void setRemainderTime(String remainderTime) {
        this.remainderTime = remainderTime;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public void setPhotosmall(String photosmall) {
        this.photosmall = photosmall;
    }

    public String getServiceComponent() {
        return serviceComponent;
    }

    public void setServiceComponent(String serviceComponent) {
        this.serviceComponent = serviceComponent;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getCommentCreateTime() {
        return commentCreateTime;
    }

    public void setCommentCreateTime(String commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    /**
     * Second getter for serviceReservation, giving the same result as isServiceReservation.
     */
    public boolean getServiceReservation() {
        return serviceReservation;
    }

    public void setServiceReservation(boolean serviceReservation) {
        this.serviceReservation = serviceReservation;
    }

    /**
     * servicePayMoney and payMoney are separate fields, and this class keeps no relation between
     * them.
     */
    public double getServicePayMoney() {
        return servicePayMoney;
    }

    public void setServicePayMoney(double servicePayMoney) {
        this.servicePayMoney = servicePayMoney;
    }

    public String getQId() {
        return QId;
    }

    public void setQId(String QId) {
        this.QId = QId;
    }

    public String getInOutType() {
        return inOutType;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getReservationMode() {
        return reservationMode;
    }

    public void setReservationMode(String reservationMode) {
        this.reservationMode = reservationMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServerUserCount() {
        return serverUserCount;
    }

    public void setServerUserCount(String serverUserCount) {
        this.serverUserCount = serverUserCount;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getInOutState() {
        return inOutState;
    }

    public void setInOutState(String inOutState) {
        this.inOutState = inOutState;
    }

    public String getRegistTimeId() {
        return registTimeId;
    }

    public void setRegistTimeId(String registTimeId) {
        this.registTimeId = registTimeId;
    }

    /**
     * Reads the field also returned by getqImgsUrl.
     */
    public String getQImgsUrl() {
        return qImgsUrl;
    }

    /**
     * Overwrites any value set through setqImgsUrl, since both target qImgsUrl.
     */
    public void setQImgsUrl(String qImgsUrl) {
        this.qImgsUrl = qImgsUrl;
    }

    public String getEaTel() {
        return eaTel;
    }

    public void setEaTel(String eaTel) {
        this.eaTel = eaTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getServiceDictAddress() {
        return serviceDictAddress;
    }

    public void setServiceDictAddress(String serviceDictAddress) {
        this.serviceDictAddress = serviceDictAddress;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(String startLevel) {
        this.startLevel = startLevel;
    }


    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public String getQLastAtime() {
        return QLastAtime;
    }

    public void setQLastAtime(String QLastAtime) {
        this.QLastAtime = QLastAtime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderHangState() {
        return orderHangState;
    }

    public void setOrderHangState(String orderHangState) {
        this.orderHangState = orderHangState;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeScopeStr() {
        return timeScopeStr;
    }

    public void setTimeScopeStr(String timeScopeStr) {
        this.timeScopeStr = timeScopeStr;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(String departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    public String getHospitalStr() {
        return hospitalStr;
    }

    public void setHospitalStr(String hospitalStr) {
        this.hospitalStr = hospitalStr;
    }

    public String getServiceComponentCode() {
        return serviceComponentCode;
    }

    public void setServiceComponentCode(String serviceComponentCode) {
        this.serviceComponentCode = serviceComponentCode;
    }

    /**
     * Holds one charge line for serviceItemList: a name and an amount, null or 0.0 until set.
     * Being Serializable lets the list's items travel with the outer bean through Java
     * serialization, and being static, it keeps no reference to an enclosing ServiceInfoBean and
     * can be created on its own.
     */
    public static class ServiceItemListBean implements Serializable {

        /**
         * Amount for this item as a double, 0.0 when unset; no code here sums items or checks them
         * against serviceMoney.
         */
        private double serviceItemMoney;
        private String serviceDictItemName;

        public double getServiceItemMoney() {
            return serviceItemMoney;
        }

        public void setServiceItemMoney(double serviceItemMoney) {
            this.serviceItemMoney = serviceItemMoney;
        }

        public String getServiceDictItemName() {
            return serviceDictItemName;
        }

        /**
         * Stores the name as passed, null included.
         */
        public void setServiceDictItemName(String serviceDictItemName) {
            this.serviceDictItemName = serviceDictItemName;
        }
    }

}
