/*
 * Holds one page of a consultation list: a total, a map string kept as raw text, and rows. Each
 * RowsBean carries a question's ids, text, state codes, doctor and user display fields, order data
 * and comment data. Both classes only store values and nothing validates or converts them, so
 * readers must handle null strings and zero numeric defaults for absent data. Both implement
 * Serializable, so a whole page can be written with Java serialization, which needs every element
 * of rows to be serializable too.
 */
package com.talvatia.app.bean.consult;

import java.io.Serializable;
import java.util.List;

public class ConsultListBean implements Serializable{

    /**
     * Kept as a raw String. Any structure inside it is left for the caller to parse.
     */
    private String map;
    /**
     * Zero until set, and not checked against rows.size().
     */
    private int total;
    private List<RowsBean> rows;

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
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
     * One consultation row. It must implement Serializable because the outer bean is serialized
     * with this list inside it, and Java serialization fails on any non-serializable element.
     */
    public static class RowsBean implements Serializable {

        /**
         * Field names starting with a capital Q pair with accessors such as getQId and setQId, so
         * keep field and accessor names in step when renaming.
         */
        private String QId;
        private String QUserId;
        private String QType;
        private String remark;
        private String QConditionValue;
        //存放所有咨询内容以及自问自答内容
        private String QContent;
        /**
         * Ids such as QReceiverId, docUserId and docRelationId are Strings, compared with equals
         * rather than ==.
         */
        private String QReceiverId;
        /**
         * State codes such as QState, delState and userGender are ints that default to 0, so an
         * absent value reads as 0.
         */
        private int QState;
        private int delState;
        private String createTime;
        private String remarkState;
        /**
         * The only deletion flag held as a boolean. wtCommentIsDel is a String, so the two are
         * tested differently.
         */
        private boolean wtConsultQuestionIsDel;
        private String fileUrl;
        private String QLastAtime;
        private String userName;
        private int userGender;
        private String userPhotosmall;
        private String docName;
        private String docUserId;
        private String newContent;
        private String orderState;
        private String orderCode;
        private String wtCommentIsDel;
        private String commentContent;
        private String docRelationId;
        private String docPhotosmall;
        /**
         * A double, so amounts like 0.1 are not exact in binary. Format it with a fixed number of
         * decimals when displaying.
         */
        private double payMoney;
        /**
         * Like isReaded and wtCommentIsDel, a flag kept as a String, so it is compared by string
         * value and may be null.
         */
        private String isFinish;
        //咨询类型
        private String serviceType;
        //返回问题继续包播状态
        private int cosultState;
        //点评时间
        private String commentCreateTime;
        //点评星级
        private String startLevel;
        //组圈背景
        private String circleThemeFile;
        //圈子名字
        private String circleName;
        //是否读取
        private String isReaded;

        /**
         * The accessors for orderId appear before its declaration. Member order in Java has no
         * effect here.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        //订单号
        private String orderId;
        //时间差
        private String diffTime;

       private String  commentValue;

        public int getQState() {
            return QState;
        }

        public void setQState(int QState) {
            this.QState = QState;
        }

        public String getCommentValue() {
            return commentValue;
        }

        public void setCommentValue(String commentValue) {
            this.commentValue = commentValue;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getDiffTime() {
            return diffTime;
        }

        public void setDiffTime(String diffTime) {
            this.diffTime = diffTime;
        }

        /**
         * Returns the whole text stored by setQContent, without splitting or trimming.
         */
        public String getQContent() {
            return QContent;
        }

        public void setQContent(String QContent) {
            this.QContent = QContent;
        }

        /**
         * Uses the is prefix for a boolean, unlike String flags such as getIsFinish, which use
         * get.
         */
        public boolean isWtConsultQuestionIsDel() {
            return wtConsultQuestionIsDel;
        }

        public void setWtConsultQuestionIsDel(boolean wtConsultQuestionIsDel) {
            this.wtConsultQuestionIsDel = wtConsultQuestionIsDel;
        }

        public String getCommentCreateTime() {
            return commentCreateTime;
        }

        public void setCommentCreateTime(String commentCreateTime) {
            this.commentCreateTime = commentCreateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getQId() {
            return QId;
        }

        public void setQId(String QId) {
            this.QId = QId;
        }
        /**
         * Returns the stored String unchanged. null means it was never set.
         */
        public String getIsReaded() {
            return isReaded;
        }

        public void setIsReaded(String isReaded) {
            this.isReaded = isReaded;
        }

        public String getUserPhotosmall() {
            return userPhotosmall;
        }

        public void setUserPhotosmall(String userPhotosmall) {
            this.userPhotosmall = userPhotosmall;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public int getCosultState() {
            return cosultState;
        }

        public void setCosultState(int cosultState) {
            this.cosultState = cosultState;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getNewContent() {
            return newContent;
        }

        public void setNewContent(String newContent) {
            this.newContent = newContent;
        }

        public int getDelState() {
            return delState;
        }

        public void setDelState(int delState) {
            this.delState = delState;
        }

        public String getDocRelationId() {
            return docRelationId;
        }

        public void setDocRelationId(String docRelationId) {
            this.docRelationId = docRelationId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getRemarkState() {
            return remarkState;
        }

        public void setRemarkState(String remarkState) {
            this.remarkState = remarkState;
        }

        public String getQUserId() {
            return QUserId;
        }

        public void setQUserId(String QUserId) {
            this.QUserId = QUserId;
        }
        public String getDocPhotosmall() {
            return docPhotosmall;
        }

        public void setDocPhotosmall(String docPhotosmall) {
            this.docPhotosmall = docPhotosmall;
        }

        public String getQConditionValue() {
            return QConditionValue;
        }

        public void setQConditionValue(String QConditionValue) {
            this.QConditionValue = QConditionValue;
        }

        public String getWtCommentIsDel() {
            return wtCommentIsDel;
        }

        public void setWtCommentIsDel(String wtCommentIsDel) {
            this.wtCommentIsDel = wtCommentIsDel;
        }

        public String getDocUserId() {
            return docUserId;
        }

        public void setDocUserId(String docUserId) {
            this.docUserId = docUserId;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getQLastAtime() {
            return QLastAtime;
        }

        public void setQLastAtime(String QLastAtime) {
            this.QLastAtime = QLastAtime;
        }

        public String getCircleThemeFile() {
            return circleThemeFile;
        }

        public void setCircleThemeFile(String circleThemeFile) {
            this.circleThemeFile = circleThemeFile;
        }

        /**
         * createTime is a String and is not parsed here, so ordering by time must parse it first.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * QType is a String code, kept apart from serviceType. Nothing here relates the two.
         */
        public String getQType() {
            return QType;
        }

        public void setQType(String QType) {
            this.QType = QType;
        }

        /**
         * userGender is an int code, and its values are only meaningful to the code that set them.
         */
        public int getUserGender() {
            return userGender;
        }

        public void setUserGender(int userGender) {
            this.userGender = userGender;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getQReceiverId() {
            return QReceiverId;
        }

        public void setQReceiverId(String QReceiverId) {
            this.QReceiverId = QReceiverId;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        /**
         * Returns the String as stored, so callers check its text rather than a boolean.
         */
        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

    }
}
