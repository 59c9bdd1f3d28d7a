/*
 * One verse of text together with per-item display state: its chapter and verse numbers, the text
 * and a translation, a bookmark flag and a progress value.
 */
package com.melderel.muslimline.Entity;

import java.io.Serializable;

public class Quran implements Serializable {

	/**
	 * The getter is named isbookmark, in lower case, and not in the usual isBookmark style.
	 */
	public boolean isbookmark() {
		return isbookmark;
	}

	public void setIsbookmark(boolean isbookmark) {
		this.isbookmark = isbookmark;
	}

	/**
	 * Starts false, so a new verse counts as not bookmarked until setIsbookmark(true) is called.
	 */
	private boolean isbookmark = false;
	
	public int getAya() {
		return aya;
	}

	public int getSura() {
		return sura;
	}

	public String getText() {
		return text;
	}

	public String getText_zh() {
		return text_zh;
	}

	public void setAya(int aya) {
		this.aya = aya;
	}

	public void setSura(int sura) {
		this.sura = sura;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText_zh(String text_zh) {
		this.text_zh = text_zh;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	private int aya;
	private int sura;
	private String text;
	/**
	 * Starts at 0; no range is enforced, so any int can be stored.
	 */
	private int progress = 0;
	private String text_zh;
}
