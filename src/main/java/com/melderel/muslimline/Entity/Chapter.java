/*
 * Describes one chapter of the text: its number, its Arabic and transliterated names, its verse
 * count and where its first verse starts, plus ordering and category fields. It is Serializable
 * and is filled only through its setters.
 */
package com.melderel.muslimline.Entity;

import java.io.Serializable;

public class Chapter implements Serializable{
	/**
	 * Starts at 0 unless setFirsttype is called; every other int field also starts at Java's
	 * default of 0.
	 */
	private int firsttype =0;
	private int sura ;
	private String name_transliteration;
	private String name_arabic;

	private int rukus;
	/**
	 * This is an identifier of the chapter's first verse, kept apart from sura and ayas_count, so
	 * a verse range can be built as first_aya_id up to first_aya_id + ayas_count - 1.
	 */
	private int first_aya_id;

	/**
	 * A free-form String; no set of allowed values is enforced here.
	 */
	private String type;
	private int revelation_order;
	private int ayas_count;

	public int getAyas_count() {
		return ayas_count;
	}
	public int getFirst_aya_id() {
		return first_aya_id;
	}
	public int getFirsttype() {
		return firsttype;
	}
	public String getName_arabic() {
		return name_arabic;
	}
	public String getName_transliteration() {
		return name_transliteration;
	}
	public int getRevelation_order() {
		return revelation_order;
	}
	public int getRukus() {
		return rukus;
	}
	public int getSura() {
		return sura;
	}
	public String getType() {
		return type;
	}
	public void setAyas_count(int ayas_count) {
		this.ayas_count = ayas_count;
	}
	public void setFirst_aya_id(int first_aya_id) {
		this.first_aya_id = first_aya_id;
	}
	public void setFirsttype(int firsttype) {
		this.firsttype = firsttype;
	}
	public void setName_arabic(String name_arabic) {
		this.name_arabic = name_arabic;
	}
	public void setName_transliteration(String name_transliteration) {
		this.name_transliteration = name_transliteration;
	}
	public void setRevelation_order(int revelation_order) {
		this.revelation_order = revelation_order;
	}
	public void setRukus(int rukus) {
		this.rukus = rukus;
	}
	public void setSura(int sura) {
		this.sura = sura;
	}
	public void setType(String type) {
		this.type = type;
	}
}
