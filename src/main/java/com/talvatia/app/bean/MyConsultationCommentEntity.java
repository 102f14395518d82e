/*
 * Holds one reply attached to a question: its text, a long id and an int kind, in plain fields
 * behind getters and setters.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

/**
 * 提问回复
 */
public class MyConsultationCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String commentContent;//回复内容	
	private long commentId;//回复ID
	/**
	 * Stored as a raw int with no checks, so a value outside the listed codes is kept as given.
	 */
	private int commentValue;//回复值(0、普通   1、分享   2、收藏   3、点赞   4、感谢)
	public String getCommentContent() {
		return commentContent;
	}
	public long getCommentId() {
		return commentId;
	}
	public int getCommentValue() {
		return commentValue;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public void setCommentValue(int commentValue) {
		this.commentValue = commentValue;
	}
	
	
}
