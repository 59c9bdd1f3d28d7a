/*
 * Author details attached to a comment. None of its fields carry @SerializedName, so field-based
 * mapping matches the JSON keys to the field names exactly as written.
 */
package com.melderel.muslimline.Entity;

public class CommentDataEntityUserEntity {
	private int userid;
	private String username;
	private String nickname;
	private String headicon;
	private String comefrom;

	public int getUserid() {
		return userid;
	}

	public String getComefrom() {
		return comefrom;
	}

	/**
	 * The accessor is spelled HeadIcon, but the field it reads is the all-lower-case headicon.
	 */
	public String getHeadIcon() {
		return headicon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public void setHeadIcon(String headicon) {
		this.headicon = headicon;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
