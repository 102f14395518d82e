/*
 * Reply holding comment rows. Each RowBean pairs one user's comment (photo, name, time and text)
 * with the institution's reply in the advice fields. Every field is a read-only string filled by
 * deserialization.
 */
package com.talvatia.app.bean.message;

import java.util.List;

/**
 * 健康号文章的评论列表, 每条评论可带一条机构回复(advice*)
 */
public class EadDetailCommentListBean {

    private List<RowBean> row;

    public List<RowBean> getRow() {
        return row;
    }

    public static class RowBean {
        private String commentUserPhoto;
        private String commentUserName;
        private String commentTime;
        private String commentContent;
        /**
         * The three advice fields belong together and describe the single reply a comment may
         * carry.
         */
        private String adviceUserName;//回复者
        private String adviceTime;
        private String adviceContent;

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

        public String getAdviceTime() {
            return adviceTime;
        }

        public String getAdviceContent() {
            return adviceContent;
        }
    }
}
