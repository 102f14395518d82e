/*
 * Mirrors the server's paged circle-of-friends response as nested Gson beans: the outer page holds
 * a total and the rows, and each row is a post carrying its own lists of image strings, comments
 * and likes. The classes expose getters only, so every value comes from deserialization, and the
 * field names must match the JSON keys.
 */
package com.talvatia.app.bean;

import java.util.List;

/**
 * A page of circle-of-friends posts as the server sends it (Gson): total counts all posts, row holds
 * this page.
 */
public class FriendCricleBean {
    private int total;
    /**
     * Gson leaves a list field null when its key is absent, so this can be null as well as empty.
     */
    private List<RowBean> row;

    public int getTotal() {
        return total;
    }

    public List<RowBean> getRow() {
        return row;
    }

    /** One post of the circle of friends, with its pictures, comments and likes. */
    public static class RowBean {
        private String fdId;
        private String content;
        /**
         * Kept as the raw string the server sends; nothing here parses or formats it.
         */
        private String createTime;
        private String createUser;
        private String createUserName;
        private String createUserNickName;
        private String imgUrl;
        private String optType;
        /**
         * access and accessReason stay as the server's strings; the class holds no rule for their
         * values.
         */
        private String access;
        private String accessReason;
        private String fkValue;
        /**
         * Kept as the server's string rather than a boolean, so callers compare its text.
         */
        private String isSupport;
        /**
         * imgList, comments and support follow the same rule as row: Gson leaves them null when
         * their keys are missing.
         */
        private List<String> imgList;
        private List<Comments> comments;
        private List<Support> support;

        public String getFdId() {
            return fdId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateUserNickName() {
            return createUserNickName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOptType() {
            return optType;
        }

        public String getAccess() {
            return access;
        }

        public String getAccessReason() {
            return accessReason;
        }

        public String getFkValue() {
            return fkValue;
        }

        public String getIsSupport() {
            return isSupport;
        }

        /**
         * Getters hand back the stored references, so a change to a returned list also changes
         * this bean.
         */
        public List<String> getImgList() {
            return imgList;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public List<Support> getSupport() {
            return support;
        }

        /** A comment under the post; commentLevel "0" is a comment, any other a reply to beUser. */
        public static class Comments {
            private String commentId;
            private String commentContent;
            /**
             * A string, so a level check compares text, for example "0".equals(level), not
             * numbers.
             */
            private String commentLevel;
            private String createUser;
            private String createUserName;
            private String createUserNickName;
            private String beUserId;
            private String beUserName;
            private String beUserNickName;

            public String getCommentId() {
                return commentId;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getCommentLevel() {
                return commentLevel;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreateUserNickName() {
                return createUserNickName;
            }

            public String getBeUserId() {
                return beUserId;
            }

            public String getBeUserName() {
                return beUserName;
            }

            public String getBeUserNickName() {
                return beUserNickName;
            }
        }

        /** A user who liked the post. */
        public static class Support {
            private String userId;
            private String userName;
            private String nickName;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
