/*
 * A short link to a related article, made of an id and a title, and tied by a final reference to
 * the article body that lists it.
 */
package com.melderel.muslimline.Entity;

public class NewDetailEntityDataEntityRelatedEntity {
	/**
	 * Passed to the only constructor and never reassigned.
	 */
	final NewDetailEntityDataEntity dataEntity;
	private int newsid;
	private String title;

	public NewDetailEntityDataEntityRelatedEntity(
			NewDetailEntityDataEntity dataEntity) {
		this.dataEntity = dataEntity;
	}

	public int getNewsid() {
		return newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
