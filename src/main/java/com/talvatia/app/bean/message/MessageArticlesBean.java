/*
 * Holds one page of article data in plain fields with getters and setters and no logic of its own.
 * The outer bean has a name and logo image for the whole list, an int total and a list of RowsBean
 * entries. Each row is all strings. Nothing here checks, converts or links the values, so whoever
 * reads the string fields must parse them and handle null.
 */
package com.talvatia.app.bean.message;

import java.util.List;

/**
 * 健康头条实体bean
 */

public class MessageArticlesBean {

    private String eaName;
    private String logoImage;
    /**
     * Stored apart from rows and never compared with it, so total can differ from rows.size(); it
     * reads 0 until set.
     */
    private int total;
    /**
     * Null until setRows is called. The getter returns this same list instance, so changes made
     * through it show up in this bean.
     */
    private List<RowsBean> rows;

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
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
     * One article entry. Every field is a String, counts included, so numeric use needs parsing,
     * and a null or non-numeric value must be handled by the caller.
     */
    public static class RowsBean {
        private String completeKnowPublicTime;//完整日期时间
        private String knowName;
        private String knowId;
        private String knowContextText;
        /**
         * Kept beside completeKnowPublicTime as a separate string; nothing here derives one from
         * the other.
         */
        private String knowPublicTime;
        private String thumbsUpOrDown;//当前用户是否点赞
        private String readCount;//阅读人数
        private String knowContextImg;
        private String commentCount;//评论数量
        /**
         * Held as a String like readCount and commentCount, unlike the int total of the outer
         * bean.
         */
        private String thumbsUpCount;

        public String getCompleteKnowPublicTime() {
            return completeKnowPublicTime;
        }

        public void setCompleteKnowPublicTime(String completeKnowPublicTime) {
            this.completeKnowPublicTime = completeKnowPublicTime;
        }

        public String getKnowName() {
            return knowName;
        }

        public void setKnowName(String knowName) {
            this.knowName = knowName;
        }

        public String getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(String thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        public String getThumbsUpOrDown() {
            return thumbsUpOrDown;
        }

        public void setThumbsUpOrDown(String thumbsUpOrDown) {
            this.thumbsUpOrDown = thumbsUpOrDown;
        }

        public String getKnowContextImg() {
            return knowContextImg;
        }

        public void setKnowContextImg(String knowContextImg) {
            this.knowContextImg = knowContextImg;
        }

        public String getKnowPublicTime() {
            return knowPublicTime;
        }

        public void setKnowPublicTime(String knowPublicTime) {
            this.knowPublicTime = knowPublicTime;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public String getKnowContextText() {
            return knowContextText;
        }

        public void setKnowContextText(String knowContextText) {
            this.knowContextText = knowContextText;
        }

        public String getKnowId() {
            return knowId;
        }

        public void setKnowId(String knowId) {
            this.knowId = knowId;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}
