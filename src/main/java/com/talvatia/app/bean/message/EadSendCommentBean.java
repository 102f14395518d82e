/*
 * Holds only the status string of the reply, read-only and filled by deserialization.
 */
package com.talvatia.app.bean.message;

/**
 * 发表评论的返回结果, status为"suc"表示成功
 */
public class EadSendCommentBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
