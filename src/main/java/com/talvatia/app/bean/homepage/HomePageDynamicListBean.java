/*
 * Models one page of a dynamic list: a total count, the rows of that page, and a separate list of
 * coupon extension entries. Each row is a single flat RowsBean that holds fields for many kinds of
 * entry side by side, such as red packs, prescriptions and signatures. Which fields a given row
 * fills depends on its content, and the rest stay null or zero. No member computes or checks
 * anything; every method reads or writes one field.
 */
package com.talvatia.app.bean.homepage;

import java.util.List;

/**
 * 动态列表中的bean
 */

public class HomePageDynamicListBean {

    /**
     * total is set independently of rows and is never derived from rows.size(), so the two can
     * disagree, for example total 25 with 10 rows. An unset rows list is null, not empty.
     */
    private int total;
    private List<RowsBean> rows;

    /**
     * This setter comes before the field it writes, which Java allows; the field still starts as
     * null until the setter runs.
     */
    public void setCouponExtensList(List<CouponsListBean> couponExtensList) {
        this.couponExtensList = couponExtensList;
    }

    private List<CouponsListBean> couponExtensList;

    public List<CouponsListBean> getCouponExtensList() {
        return couponExtensList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One list row. Fields for different entry kinds sit side by side, so code reading a row must
     * check which fields are present rather than assume that all of them are filled.
     */
    public static class RowsBean {

        /**
         * photoSmall here and photosmall below are two separate fields with separate accessors
         * (getPhotoSmall and getPhotosmall). They differ only in letter case, so setting one
         * leaves the other untouched.
         */
        private String photoSmall;
        private String creditParticipateStatus;
        /**
         * userBeans and creditParticipateValue are strings, so these amounts arrive as text and
         * need parsing before any arithmetic.
         */
        private String userBeans;
        private String creditParticipateValue;
        private String createTime;
        /**
         * isExe is a String flag rather than a boolean, so checks must compare its text, and null
         * means it was never set.
         */
        private String isExe;
        private String source;
        /**
         * money is a primitive double, so a row with no money value reads 0.0, which looks the
         * same as an actual zero amount.
         */
        private double money;
        private String name;
        /**
         * state is the only int status in the row. Its setter takes a parameter named status but
         * writes this field, and an unset state reads 0.
         */
        private int state;
        private String type;
        private String lastTime;
        /**
         * count is a String, so a count that is shown or compared as a number must be parsed
         * first; null means it was never set.
         */
        private String count;
        private String serviceName;
        /**
         * QReceiverId, QLastAuser, QId and QType keep the capital Q in both field and accessor
         * names (getQId, setQId and so on), unlike the lower-case fields around them.
         */
        private String QReceiverId;
        private String photosmall;
        private String prescId;
        private String userId;
        private String QLastAuser;
        private String QId;
        private String QType;
        private String glastTime;
        private String eaName;
        private String createEaId;
        private String doctorId;
        /**
         * The two signature dates are plain strings with no format enforced here, so any ordering
         * or date arithmetic on them needs parsing by the caller.
         */
        private String signatureOfPartyADate;
        private String signatureOfPartyBDate;
        private String userCode;
        private String userName;

        /**
         * paSurplusMoney : 奖池每月总金额（基本固定）
         * paUserLiveMoney : 预计金额（不固定）
         */

        private String paSurplusMoney;
        /**
         * paStatus and paSurplusMoney are Strings while paUserLiveMoney is a double, so the two
         * money values need different handling. The surplus must be parsed before arithmetic, and
         * the live money reads 0.0 when unset.
         */
        private String paStatus;
        private double paUserLiveMoney;
        private String redPackInfo;         //瑞个币
        private String lastPickRedPackTime;  //领取时间

        public String getRedPackageId() {
            return redPackageId;
        }

        public void setRedPackageId(String redPackageId) {
            this.redPackageId = redPackageId;
        }

        /**
         * redPackageId, redPackCreateTime and eaId are declared after their accessors, away from
         * the other fields, but they behave like them and start as null.
         */
        private String redPackageId;

        public String getRedPackCreateTime() {
            return redPackCreateTime;
        }

        public void setRedPackCreateTime(String redPackCreateTime) {
            this.redPackCreateTime = redPackCreateTime;
        }

        private String redPackCreateTime;

        public String getPaSurplusMoney() {
            return paSurplusMoney;
        }

        public void setPaSurplusMoney(String paSurplusMoney) {
            this.paSurplusMoney = paSurplusMoney;
        }

        public String getPaStatus() {
            return paStatus;
        }

        public void setPaStatus(String paStatus) {
            this.paStatus = paStatus;
        }

        public double getPaUserLiveMoney() {
            return paUserLiveMoney;
        }

        public void setPaUserLiveMoney(double paUserLiveMoney) {
            this.paUserLiveMoney = paUserLiveMoney;
        }

        public String getRedPackInfo() {
            return redPackInfo;
        }

        public void setRedPackInfo(String redPackInfo) {
            this.redPackInfo = redPackInfo;
        }

        public String getLastPickRedPackTime() {
            return lastPickRedPackTime;
        }

        public void setLastPickRedPackTime(String lastPickRedPackTime) {
            this.lastPickRedPackTime = lastPickRedPackTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPhotoSmall() {
            return photoSmall;
        }

        public void setPhotoSmall(String photoSmall) {
            this.photoSmall = photoSmall;
        }

        public String getCreditParticipateStatus() {
            return creditParticipateStatus;
        }

        public void setCreditParticipateStatus(String creditParticipateStatus) {
            this.creditParticipateStatus = creditParticipateStatus;
        }

        public String getUserBeans() {
            return userBeans;
        }

        public void setUserBeans(String userBeans) {
            this.userBeans = userBeans;
        }

        public String getCreditParticipateValue() {
            return creditParticipateValue;
        }

        public void setCreditParticipateValue(String creditParticipateValue) {
            this.creditParticipateValue = creditParticipateValue;
        }

        public String getIsExe() {
            return isExe;
        }

        public void setIsExe(String isExe) {
            this.isExe = isExe;
        }

        public String getQReceiverId() {
            return QReceiverId;
        }

        public void setQReceiverId(String QReceiverId) {
            this.QReceiverId = QReceiverId;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        public String getGlastTime() {
            return glastTime;
        }

        public void setGlastTime(String glastTime) {
            this.glastTime = glastTime;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getCreateEaId() {
            return createEaId;
        }

        public void setCreateEaId(String createEaId) {
            this.createEaId = createEaId;
        }

        public String getSignatureOfPartyBDate() {
            return signatureOfPartyBDate;
        }

        public void setSignatureOfPartyBDate(String signatureOfPartyBDate) {
            this.signatureOfPartyBDate = signatureOfPartyBDate;
        }

        public String getSignatureOfPartyADate() {
            return signatureOfPartyADate;
        }

        public void setSignatureOfPartyADate(String signatureOfPartyADate) {
            this.signatureOfPartyADate = signatureOfPartyADate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int status) {
            this.state = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        private String eaId;

        public String getPrescId() {
            return prescId;
        }

        public void setPrescId(String prescId) {
            this.prescId = prescId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getQLastAuser() {
            return QLastAuser;
        }

        public void setQLastAuser(String QLastAuser) {
            this.QLastAuser = QLastAuser;
        }

        public String getQId() {
            return QId;
        }

        public void setQId(String QId) {
            this.QId = QId;
        }

        public String getQType() {
            return QType;
        }

        public void setQType(String QType) {
            this.QType = QType;
        }
    }

    /**
     * One coupon extension entry: a coupon id with an image, a link and an app file URL. All are
     * plain strings set and read as given, with no check that they are well-formed URLs.
     */
    public static class CouponsListBean {

        private String couponId;

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponId() {
            return couponId;
        }

        private String extensionImg;
        private String extensionLink;

        public String getExtensionImg() {
            return extensionImg;
        }

        public void setExtensionImg(String extensionImg) {
            this.extensionImg = extensionImg;
        }

        public void setExtensionLink(String extensionLink) {
            this.extensionLink = extensionLink;
        }

        public String getExtensionLink() {
            return extensionLink;
        }

        /**
         * As elsewhere in this class, the setter comes before its field. extensionAppFileUrl is
         * independent of extensionLink, so setting one does not fill the other.
         */
        public void setExtensionAppFileUrl(String extensionAppFileUrl) {
            this.extensionAppFileUrl = extensionAppFileUrl;
        }

        private String extensionAppFileUrl;


        public String getExtensionAppFileUrl() {
            return extensionAppFileUrl;
        }
    }
}
