/*
 * A single row in the news list, holding ids, the title, photo data, the author, dates, the
 * comment count, a type and a content address. All of its fields are filled through setters and
 * none are checked here.
 */
package com.melderel.muslimline.Entity;

public class NewsEntityDataEntity {
	/**
	 * It has both newsid and id; this class does not say how the two relate, so use whichever one
	 * the caller's lookups expect.
	 */
	private int newsid;
	private int id;
	private String title;
	/**
	 * This is one String, not a list; any splitting into several images happens outside this
	 * class.
	 */
	private String photos;
	private String creatorname;
	private long adddate;
	/**
	 * Typed as Object, so it can hold whatever value is stored in it, including null. Callers must
	 * check its runtime type before they cast it.
	 */
	private Object updatedate;
	private int commentnum;
	/**
	 * type and newstypeid are separate ints; nothing here links them or limits their ranges.
	 */
	private int type;
	/**
	 * contentUrl has its accessors at the end of the class, but it is a plain stored field like
	 * the others.
	 */
	private String contentUrl;
	private int newstypeid;

	public int getNewsid() {
		return newsid;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPhotos() {
		return photos;
	}

	public String getCreatorname() {
		return creatorname;
	}

	public long getAdddate() {
		return adddate;
	}

	public Object getUpdatedate() {
		return updatedate;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getType() {
		return type;
	}

	public int getNewstypeid() {
		return newstypeid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public void setCreatorname(String creatorname) {
		this.creatorname = creatorname;
	}

	public void setAdddate(long adddate) {
		this.adddate = adddate;
	}

	public void setUpdatedate(Object updatedate) {
		this.updatedate = updatedate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setNewstypeid(int newstypeid) {
		this.newstypeid = newstypeid;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public String getContentUrl() {
		return contentUrl;
	}

}
