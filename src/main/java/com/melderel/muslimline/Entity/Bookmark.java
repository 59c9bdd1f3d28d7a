/*
 * Holds one saved reading position: the chapter and verse numbers it points at, when it was added,
 * and the chapter's display names. It is Serializable, so a whole instance can be passed or stored
 * as one object.
 */
package com.melderel.muslimline.Entity;

import java.io.Serializable;

public class Bookmark implements Serializable {
	private int id;
	private int suraId ;//章节
	private int ayaId;//行
	/**
	 * A long, so it can hold an epoch-style timestamp; the unit is set by whoever calls
	 * setAdd_date.
	 */
	private long add_date;
	private String suraName;
	private String transliteration;

	public long getAdd_date() {
		return add_date;
	}
	public int getAyaId() {
		return ayaId;
	}
	public int getId() {
		return id;
	}
	public int getSuraId() {
		return suraId;
	}
	public String getSuraName() {
		return suraName;
	}
	public String getTransliteration() {
		return transliteration;
	}
	public void setAdd_date(long add_date) {
		this.add_date = add_date;
	}
	public void setAyaId(int ayaId) {
		this.ayaId = ayaId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSuraId(int suraId) {
		this.suraId = suraId;
	}
	public void setSuraName(String suraName) {
		this.suraName = suraName;
	}
	public void setTransliteration(String transliteration) {
		this.transliteration = transliteration;
	}

	
}
