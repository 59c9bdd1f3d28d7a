/*
 * Body of one news article: its ids, title, content, author, dates, a collected flag and related
 * links. Each instance keeps a final reference to the NewDetailEntity it belongs to, passed to the
 * only constructor. This class does not implement Serializable, unlike the response that holds it.
 */
package com.melderel.muslimline.Entity;

import java.util.List;

public class NewDetailEntityDataEntity {
	/**
	 * Assigned once in the constructor and never changed; there is no no-argument constructor.
	 */
	final NewDetailEntity newDetailEntity;
	private int newsid;
	private int categoryId;
	private int channelId;
	private String title;
	private String content;
	/**
	 * adddate is a long, while updatedate below is a String, so the two dates need different
	 * handling when shown or compared.
	 */
	private long adddate;
	private String creatorname;
	private String updatedate;
	/**
	 * An int flag rather than a boolean; this class does not define what each value means.
	 */
	private int hascollect;
	/**
	 * List of short links to other articles; it is null until set, and an empty list means no
	 * links.
	 */
	private List<NewDetailEntityDataEntityRelatedEntity> related;

	public NewDetailEntityDataEntity(NewDetailEntity newDetailEntity) {
		this.newDetailEntity = newDetailEntity;
	}

	public int getNewsid() {
		return newsid;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public long getAdddate() {
		return adddate;
	}

	public String getCreatorname() {
		return creatorname;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public int getHascollect() {
		return hascollect;
	}

	public List<NewDetailEntityDataEntityRelatedEntity> getRelated() {
		return related;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAdddate(long adddate) {
		this.adddate = adddate;
	}

	public void setCreatorname(String creatorname) {
		this.creatorname = creatorname;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public void setHascollect(int hascollect) {
		this.hascollect = hascollect;
	}

	public void setRelated(
			List<NewDetailEntityDataEntityRelatedEntity> related) {
		this.related = related;
	}

	/**
	 * channelId has its accessors here, apart from the others, but it works the same as
	 * categoryId.
	 */
	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
}
