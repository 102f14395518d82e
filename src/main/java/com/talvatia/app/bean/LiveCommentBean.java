package com.talvatia.app.bean;

import java.util.List;

/** A page of comments on a live video, as the server sends it: the count of all comments and the rows. */
public class LiveCommentBean {

    private int total;
    /**
     * Null until filled; total counts all comments, while this list may hold fewer.
     */
    private List<RowBean> row;

    public int getTotal() {
        return total;
    }

    public List<RowBean> getRow() {
        return row;
    }

    /** One comment and the expert's reply to it (advice*, empty when none). */
    public static class RowBean {
        private String commentUserPhoto;
        private String commentUserName;
        private String commentTime;
        private String commentContent;
        private String adviceUserName;
        /**
         * Check the advice fields for empty as well as null before showing a reply.
         */
        private String adviceContent;
        private String adviceTime;

        public String getCommentUserPhoto() {
            return commentUserPhoto;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getAdviceUserName() {
            return adviceUserName;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public String getAdviceTime() {
            return adviceTime;
        }
    }
}
