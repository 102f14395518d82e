/*
 * Models a page of records: a total count and a list of RowsBean rows, each row a flat set of
 * strings, ints and two Object-typed fields. Rows are Serializable while the page wrapper is not,
 * so a single row can go through Java serialization but the whole page cannot. The only logic is
 * in isAttention(), which turns the string isAttention into a boolean by checking that it is
 * non-empty. That same field is also reachable through two accessor pairs.
 */
package com.talvatia.app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HealthCloudLiveBean {

    /**
     * Set independently of rows; nothing here checks that it equals rows.size().
     */
    private int total;
    /**
     * Null until setRows runs; setRows keeps the caller's list itself rather than a copy.
     */
    private List<RowsBean> rows;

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
     * Static nested and Serializable, so a row carries no hidden reference to a
     * HealthCloudLiveBean and can be serialized alone; that succeeds only if the two Object fields
     * hold serializable values or null at that moment.
     */
    public static class RowsBean implements Serializable {

        /**
         * getIsAttention and setIsAttention share the isAttention field with getAttentionId and
         * setAttentionId, so a value written through either setter is read back through both
         * getters.
         */
        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        private String assdMp4Url;
        private String buyNum;
        private String hdMp4Url;
        private String shdMp4Url;
        private String docResume;
        private String photosmall;
        /**
         * isBuy, reprintCount, suppoutCount, dzIsSuppoutNow, commentCount and liveStreamingState
         * are ints defaulting to 0, while buyNum, isFree and playNum are strings, so isFree needs
         * string comparison where isBuy is compared as an int.
         */
        private int isBuy;
        private int reprintCount;
        private String liveStreamingCode;
        private String duration;
        private String eaName;
        /**
         * Typed as Object, like liveStreamingURL, so callers must test or cast the runtime type
         * before use; the getter returns whatever was last set.
         */
        private Object liveStreamingMerge;
        private String isFree;
        private int suppoutCount;
        private int dzIsSuppoutNow;
        private String beginTime;
        private String hospital;
        private String department;
        private String docType;
        private String liveStreamingId;
        private String liveStreamingCost;
        private String userId;
        private String proTitle;
        private String liveStreamingName;
        private int commentCount;
        private String createTime;
        private int liveStreamingState;
        private String eaId;
        private String name;
        private String createUser;
        private String departmentInfo;
        private String liveStreamingDesp;
        private String liveStreamingVid;
        /**
         * Starts null, so until a value is set every getter for it returns null and isAttention()
         * returns false.
         */
        private String isAttention;
        private String liveStreamingRoom;
        private String rtmpPullUrl;
        private Object liveStreamingURL;

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        /**
         * playNum, and fileUrl further down, are declared after their accessors, which Java
         * allows; both start null.
         */
        private String playNum;

        /**
         * rtmpPullUrl is a plain string kept apart from the Object-typed liveStreamingURL; neither
         * is derived from the other.
         */
        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
        }

        public String getLiveStreamingRoom() {
            return liveStreamingRoom;
        }

        public void setLiveStreamingRoom(String liveStreamingRoom) {
            this.liveStreamingRoom = liveStreamingRoom;
        }

        public String getDocResume() {
            return docResume;
        }

        public void setDocResume(String docResume) {
            this.docResume = docResume;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        /**
         * assdMp4Url, hdMp4Url and shdMp4Url are stored independently; no member here chooses
         * among them or falls back when one is null.
         */
        public String getAssdMp4Url() {
            return assdMp4Url;
        }

        public void setAssdMp4Url(String assdMp4Url) {
            this.assdMp4Url = assdMp4Url;
        }

        public String getHdMp4Url() {
            return hdMp4Url;
        }

        public void setHdMp4Url(String hdMp4Url) {
            this.hdMp4Url = hdMp4Url;
        }

        public String getShdMp4Url() {
            return shdMp4Url;
        }

        public void setShdMp4Url(String shdMp4Url) {
            this.shdMp4Url = shdMp4Url;
        }

        /**
         * Returns the isAttention field, the same value getIsAttention gives, not a separate id.
         */
        public String getAttentionId() {
            return isAttention;
        }

        /**
         * Overwrites isAttention, so calling it also changes what getIsAttention() and
         * isAttention() return.
         */
        public void setAttentionId(String attentionId) {
            this.isAttention = attentionId;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public void setPhotosmall(String photosmall) {
            this.photosmall = photosmall;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public int getReprintCount() {
            return reprintCount;
        }

        public void setReprintCount(int reprintCount) {
            this.reprintCount = reprintCount;
        }

        public String getLiveStreamingCode() {
            return liveStreamingCode;
        }

        public void setLiveStreamingCode(String liveStreamingCode) {
            this.liveStreamingCode = liveStreamingCode;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public Object getLiveStreamingMerge() {
            return liveStreamingMerge;
        }

        public void setLiveStreamingMerge(Object liveStreamingMerge) {
            this.liveStreamingMerge = liveStreamingMerge;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public int getSuppoutCount() {
            return suppoutCount;
        }

        public void setSuppoutCount(int suppoutCount) {
            this.suppoutCount = suppoutCount;
        }

        public int getDzIsSuppoutNow() {
            return dzIsSuppoutNow;
        }

        public void setDzIsSuppoutNow(int dzIsSuppoutNow) {
            this.dzIsSuppoutNow = dzIsSuppoutNow;
        }


        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        private String fileUrl;



        /**
         * beginTime and createTime are kept as strings with no parsing, so any ordering or date
         * math happens in callers.
         */
        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital= hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public Object getLiveStreamingURL() {
            return liveStreamingURL;
        }

        public void setLiveStreamingURL(Object liveStreamingURL) {
            this.liveStreamingURL = liveStreamingURL;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getLiveStreamingId() {
            return liveStreamingId;
        }

        public void setLiveStreamingId(String liveStreamingId) {
            this.liveStreamingId = liveStreamingId;
        }

        public String getLiveStreamingCost() {
            return liveStreamingCost;
        }

        public void setLiveStreamingCost(String liveStreamingCost) {
            this.liveStreamingCost = liveStreamingCost;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public String getLiveStreamingName() {
            return liveStreamingName;
        }

        public void setLiveStreamingName(String liveStreamingName) {
            this.liveStreamingName = liveStreamingName;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Stored as a raw int with no mapping to named states here; unset it reads 0.
         */
        public int getLiveStreamingState() {
            return liveStreamingState;
        }

        public void setLiveStreamingState(int liveStreamingState) {
            this.liveStreamingState = liveStreamingState;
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

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public void setDepartmentInfo(String departmentInfo) {
            this.departmentInfo = departmentInfo;
        }

        public String getLiveStreamingDesp() {
            return liveStreamingDesp;
        }

        public void setLiveStreamingDesp(String liveStreamingDesp) {
            this.liveStreamingDesp = liveStreamingDesp;
        }

        public String getLiveStreamingVid() {
            return liveStreamingVid;
        }

        public void setLiveStreamingVid(String liveStreamingVid) {
            this.liveStreamingVid = liveStreamingVid;
        }

        /**
         * TextUtils.isEmpty is true for null or a zero-length string, so this returns false for
         * null and "", and true for any other text, including "0", "false" or a single space.
         */
        public boolean isAttention() {
            return !TextUtils.isEmpty(isAttention) ? true : false;
        }

    }
}
