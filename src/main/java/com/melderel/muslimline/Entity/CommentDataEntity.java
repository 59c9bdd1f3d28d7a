/*
 * One comment row: its id, text, time added, an up count and the nested author record. Instances
 * sit in Comment's data list.
 */
package com.melderel.muslimline.Entity;

public class CommentDataEntity {
	private int commentid;
	private String content;
	private long adddate;
	private int up;
	/**
	 * Null until setUser is called, so reading author fields needs a null check.
	 */
	private CommentDataEntityUserEntity user;

	public int getCommentid() {
		return commentid;
	}

	public String getContent() {
		return content;
	}

	public long getAdddate() {
		return adddate;
	}

	public int getUp() {
		return up;
	}

	public CommentDataEntityUserEntity getUser() {
		return user;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAdddate(long adddate) {
		this.adddate = adddate;
	}

	public void setUp(int up) {
		this.up = up;
	}

	public void setUser(CommentDataEntityUserEntity user) {
		this.user = user;
	}
}
