/*
 * All four values arrive as strings, so callers must parse the three counts before doing
 * arithmetic. thumbsUpOrDown is a flag, not a count.
 */
package com.talvatia.app.bean.message;

/**
 * 健康号文章的点赞、评论、阅读数
 */
public class EadDetailMessageBean {

    private String thumbsUpOrDown;//1已点赞,0未点赞
    private String commentCount;//评论数量
    private String readCount;//阅读人数
    private String thumbsUpCount;//点赞数量

    public String getThumbsUpOrDown() {
        return thumbsUpOrDown;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getThumbsUpCount() {
        return thumbsUpCount;
    }
}
