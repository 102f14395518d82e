/*
 * Serializable holder for one comment: a String id, an int score and a String text, each reached
 * through a getter and setter pair that does no checks.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;

public class MyConsultationCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;


	private String commentId;
	
	/**
	 * Reads 0 until a value is set.
	 */
	private int commentValue;
	
	private String commentContent;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getCommentValue() {
		return commentValue;
	}

	public void setCommentValue(int commentValue) {
		this.commentValue = commentValue;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	
	
}
