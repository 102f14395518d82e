/*
 * Carries one page of service and order records as plain mutable data: an int total beside a list
 * of RowsBean entries, each holding many independent attributes about a service, its order, its
 * consultation, a comment and the customer. No accessor validates, converts or copies; each setter
 * overwrites one field and each getter returns it unchanged, so no field depends on another and no
 * call order is needed. Most values are Strings, including counts, money amounts and flags, while
 * a few are int, double or boolean and so read 0, 0.0 or false when unset.
 */
package com.talvatia.app.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * This is a page of service records: total is an overall count and rows is the page content. Both
 * the outer class and the nested RowsBean declare Serializable.
 */
public class HealthServiceBean implements Serializable{

    /**
     * Nothing keeps total equal to rows.size(), so a caller filling a page has to set both
     * separately.
     */
    private int total;
    /**
     * Null until setRows is called. For the page to serialize, the runtime List implementation and
     * its elements must also be Serializable, which RowsBean declares.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Hands back the held list itself, so a caller's additions or removals change this page.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows need no outer instance. Every field is a String or a primitive, which
     * lets default Java serialization write a row without further work.
     */
    public static class RowsBean implements Serializable {

        private String serviceType;
        /**
         * Times and dates here (startTime, createTime, finishTime and the like) are plain strings
         * with no enforced format, so ordering or comparing them depends on what the caller
         * stores.
         */
        private String startTime;
        private String eaId;
        private String startLevel;
        private String docType;
        private String serviceName;
        /**
         * This score is held as text, while serverUserScore is a double. The two are not linked,
         * and setting one leaves the other unchanged.
         */
        private String serviceScore;
        private String serviceId;
        /**
         * A count stored as a String, so a caller must parse it first, and Integer.parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String serverUserCount;
        private String department;
        private String departmentInfo;
        private String hospitalStr;
        /**
         * The accessor names repeat this spelling, so renaming it means changing the field and
         * both methods together.
         */
        private String cosultState;
        private String eaName;
        private String dataDay;
        private String serviceTime;
        private String imgUrl;
        private String commentValue;
        private String commentContent;
        private String commentCreateTime;
        private String QLastAtime; //医生回复时间
        private String QContent; //医生回复内容
        private String currentTime;
        private String orderRemark;
        private String serviceDocName;
        private String serviceDictTypeName;
        private String serviceWay; //全程随访
        private String orderCode;
        private String QState; //咨询状态
        private boolean serviceReservation; //  预约值班是否上班
        /**
         * An unread count kept as text, with null when never set.
         */
        private String unreadTotal;
        private String QId;
        private String medicalOrgName;
        private String orderOverTime;
        private String payAgainState; //支付
        private String attentionId; //关注id
        private String customerMobile; //电话
        private String orderFileUrl; //处方单
        private double serverUserScore; //分数
        private String customerBirthDate; //生日
        /**
         * Stored separately from customerBirthDate, and nothing here recomputes one from the
         * other, so they can disagree.
         */
        private String customerAge;//年龄
        private String customerGender; //性别
        private String customerUserCode; //患者id
        private String customerName;
        private String customerUserName;
        private String customerPhotomiddle;
        private boolean docIsDel;//档案是否被患者删除
        private String docPhotosmall; //档案人的性别或者头像
        private String createTime;
        private String reservationMode;
        private String docIsCheck; //档案是否已验证
        private String serviceIsCheck; //服务是否已认证
        private String refundMoney;//退款金额
        private String refundState; //退款状态
        private String inOutType;
        private String inOutFrom;
        private String docId;
        /**
         * A String rather than a boolean; getIsReaded returns it as is, including null when unset.
         */
        private String isReaded;
        /**
         * An int state code that reads 0 both when unset and when explicitly set to 0.
         */
        private int orderState;
        private String orderId;
        private String cancelRemark;
        private String serviceComponent;
        private String serviceDictId;
        private String timeScope;
        /**
         * Independent of timeScope: setting one never updates the other, so a caller that shows
         * both must set both.
         */
        private String timeScopeStr;
        private String serviceUserId;
        private String registTimeId;
        private String meetingNo;
        private String orderHangState;
        private String docCheckState;
        /**
         * An int with no clamping here, so it can hold negative values or 0 as given.
         */
        private int remainderTime;
        private String finishTime;
        /**
         * A double, so amounts are binary floating point. Values such as 0.1 are not stored
         * exactly, which matters when money is summed or compared for equality.
         */
        private double payMoney;
        private String inOutState;
        private String proTitle;

        /**
         * inOutState, inOutType and inOutFrom are three independent strings, and nothing here
         * checks their combinations.
         */
        public String getInOutState() {
            return inOutState;
        }

        public void setInOutState(String inOutState) {
            this.inOutState = inOutState;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getDocCheckState() {
            return docCheckState;
        }

        public void setDocCheckState(String docCheckState) {
            this.docCheckState = docCheckState;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getRemainderTime() {
            return remainderTime;
        }

        public void setRemainderTime(int remainderTime) {
            this.remainderTime = remainderTime;
        }

        public String getOrderHangState() {
            return orderHangState;
        }

        public void setOrderHangState(String orderHangState) {
            this.orderHangState = orderHangState;
        }

        public String getMeetingNo() {
            return meetingNo;
        }

        public void setMeetingNo(String meetingNo) {
            this.meetingNo = meetingNo;
        }

        public String getRegistTimeId() {
            return registTimeId;
        }

        public void setRegistTimeId(String registTimeId) {
            this.registTimeId = registTimeId;
        }

        public String getServiceUserId() {
            return serviceUserId;
        }

        public void setServiceUserId(String serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public String getTimeScope() {
            return timeScope;
        }

        public void setTimeScope(String timeScope) {
            this.timeScope = timeScope;
        }

        public String getDocIsCheck() {
            return docIsCheck;
        }

        public void setDocIsCheck(String docIsCheck) {
            this.docIsCheck = docIsCheck;
        }

        public String getServiceIsCheck() {
            return serviceIsCheck;
        }

        public void setServiceIsCheck(String serviceIsCheck) {
            this.serviceIsCheck = serviceIsCheck;
        }

        public String getPayAgainState() {
            return payAgainState;
        }

        public void setPayAgainState(String payAgainState) {
            this.payAgainState = payAgainState;
        }

        /**
         * Returns the same field as getServiceReservation, so the two readers always agree.
         */
        public boolean isServiceReservation() {
            return serviceReservation;
        }

        /**
         * The refund amount is text while payMoney is a double, so comparing them needs parsing
         * first.
         */
        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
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

        public String getIsReaded() {
            return isReaded;
        }

        public void setIsReaded(String isReaded) {
            this.isReaded = isReaded;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getCosultState() {
            return cosultState;
        }

        public void setCosultState(String cosultState) {
            this.cosultState = cosultState;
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

        public String getCancelRemark() {
            return cancelRemark;
        }

        public void setCancelRemark(String cancelRemark) {
            this.cancelRemark = cancelRemark;
        }

        public String getDocPhotosmall() {
            return docPhotosmall;
        }

        public void setDocPhotosmall(String docPhotosmall) {
            this.docPhotosmall = docPhotosmall;
        }

        public String getCustomerAge() {
            return customerAge;
        }

        public void setCustomerAge(String customerAge) {
            this.customerAge = customerAge;
        }

        public String getCustomerPhotomiddle() {
            return customerPhotomiddle;
        }

        public void setCustomerPhotomiddle(String customerPhotomiddle) {
            this.customerPhotomiddle = customerPhotomiddle;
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
         * orderFileUrl and fileUrl are separate fields, so setting one leaves the other as it was.
         */
        public String getOrderFileUrl() {
            return orderFileUrl;
        }

        public void setOrderFileUrl(String orderFileUrl) {
            this.orderFileUrl = orderFileUrl;
        }

        public String getMedicalOrgName() {
            return medicalOrgName;
        }

        public void setMedicalOrgName(String medicalOrgName) {
            this.medicalOrgName = medicalOrgName;
        }

        public String getCommentValue() {
            return commentValue;
        }

        public void setCommentValue(String commentValue) {
            this.commentValue = commentValue;
        }

        public String getOrderOverTime() {
            return orderOverTime;
        }

        public void setOrderOverTime(String orderOverTime) {
            this.orderOverTime = orderOverTime;
        }

        public String getInOutFrom() {
            return inOutFrom;
        }

        public void setInOutFrom(String inOutFrom) {
            this.inOutFrom = inOutFrom;
        }

        /**
         * Reads docState, which is declared further down next to hospital. Java lets methods use a
         * field before its textual declaration.
         */
        public String getDocState() {
            return docState;
        }

        public void setDocState(String docState) {
            this.docState = docState;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public double getServerUserScore() {
            return serverUserScore;
        }

        public void setServerUserScore(double serverUserScore) {
            this.serverUserScore = serverUserScore;
        }

        /**
         * Because the name starts with two capitals, JavaBeans introspection derives the property
         * name QState unchanged from this getter, matching the field. The same holds for QContent,
         * QId and QLastAtime.
         */
        public String getQState() {
            return QState;
        }

        public void setQState(String QState) {
            this.QState = QState;
        }

        public String getServiceComponent() {
            return serviceComponent;
        }

        public void setServiceComponent(String serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getQContent() {
            return QContent;
        }

        public void setQContent(String QContent) {
            this.QContent = QContent;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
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

        public boolean getServiceReservation() {
            return serviceReservation;
        }

        /**
         * The only writer of serviceReservation, so both boolean readers see the value set here.
         */
        public void setServiceReservation(boolean serviceReservation) {
            this.serviceReservation = serviceReservation;
        }

        public String getUnreadTotal() {
            return unreadTotal;
        }

        public void setUnreadTotal(String unreadTotal) {
            this.unreadTotal = unreadTotal;
        }

        public String getServiceDictTypeName() {
            return serviceDictTypeName;
        }

        public void setServiceDictTypeName(String serviceDictTypeName) {
            this.serviceDictTypeName = serviceDictTypeName;
        }

        public String getQId() {
            return QId;
        }

        public void setQId(String QId) {
            this.QId = QId;
        }

        public String getCustomerBirthDate() {
            return customerBirthDate;
        }

        public void setCustomerBirthDate(String customerBirthDate) {
            this.customerBirthDate = customerBirthDate;
        }

        public String getInOutType() {
            return inOutType;
        }

        public void setInOutType(String inOutType) {
            this.inOutType = inOutType;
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

        /**
         * Returns false both when the flag was cleared and when it was never set.
         */
        public boolean isDocIsDel() {
           return docIsDel;

        }

        public void setDocIsDel(boolean docIsDel) {
            this.docIsDel = docIsDel;
        }

        /**
         * fileUrl is declared just below these accessors, and member order doesn't affect field
         * access from methods.
         */
        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        /**
         * 文件路径
         */
        private String fileUrl;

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

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getCustomerGender() {
            return customerGender;
        }

        public void setCustomerGender(String customerGender) {
            this.customerGender = customerGender;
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

        /**
         * Separate from hospitalStr and medicalOrgName. The three are set and read independently,
         * so filling one leaves the others null.
         */
        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        /**
         * 所属机构名
         */
        private String hospital;
        /**
         * Declared apart from the main field block, like hospital and fileUrl, and it defaults to
         * null like the other String fields.
         */
        private String docState;


        public String getCustomerUserName() {
            return customerUserName;
        }

        public void setCustomerUserName(String customerUserName) {
            this.customerUserName = customerUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the display string exactly as stored; it is never derived from timeScope.
         */
        public String getTimeScopeStr() {
            return timeScopeStr;
        }

        public void setTimeScopeStr(String timeScopeStr) {
            this.timeScopeStr = timeScopeStr;
        }

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(String departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        /**
         * Like hospital, this is read back exactly as set and never filled from the other
         * organization fields.
         */
        public String getHospitalStr() {
            return hospitalStr;
        }

        public void setHospitalStr(String hospitalStr) {
            this.hospitalStr = hospitalStr;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        /**
         * orderCode sits beside orderId as a separate field, and nothing here links or checks the
         * two.
         */
        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(String attentionId) {
            this.attentionId = attentionId;
        }

    }
}
