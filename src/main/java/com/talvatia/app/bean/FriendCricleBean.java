package com.talvatia.app.bean;

import java.util.List;

/**
 * One page of the friend-circle feed (the whole circle, one user's circle or a user's dynamics):
 * total is the number of feeds on the server, row the feeds returned.
 */
public class FriendCricleBean {

    private int total;
    private List<RowBean> row;

    public int getTotal() {
        return total;
    }

    public List<RowBean> getRow() {
        return row;
    }

    /**
     * One feed. optType says what made it (user_feed, feed_create_team, feed_join_action,
     * feed_produce_energy, ...); fkValue is the team or action it points at; access "1" means
     * the current user may open it, accessReason says why not; isSupport "1" means praised.
     */
    public static class RowBean {

        private String fdId;
        private String optType;
        private String content;
        private String imgUrl;
        private List<String> imgList;
        private String fkValue;
        private String access;
        private String accessReason;
        private String isSupport;
        private String createUser;
        private String createUserName;
        private String createUserNickName;
        private String createTime;
        private List<Support> support;
        private List<Comments> comments;

        public String getFdId() {
            return fdId;
        }

        public String getOptType() {
            return optType;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public String getFkValue() {
            return fkValue;
        }

        public String getAccess() {
            return access;
        }

        public String getAccessReason() {
            return accessReason;
        }

        public String getIsSupport() {
            return isSupport;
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

        public String getCreateTime() {
            return createTime;
        }

        public List<Support> getSupport() {
            return support;
        }

        public List<Comments> getComments() {
            return comments;
        }

        /** A user who praised the feed. */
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

        /** A comment; commentLevel "0" is on the feed itself, else a reply to beUser. */
        public static class Comments {

            private String commentId;
            private String commentLevel;
            private String commentContent;
            private String createUser;
            private String createUserName;
            private String createUserNickName;
            private String beUserId;
            private String beUserName;
            private String beUserNickName;

            public String getCommentId() {
                return commentId;
            }

            public String getCommentLevel() {
                return commentLevel;
            }

            public String getCommentContent() {
                return commentContent;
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
    }
}
