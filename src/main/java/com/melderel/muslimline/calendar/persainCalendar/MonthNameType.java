package com.melderel.muslimline.calendar.persainCalendar;

/**
 * Naming variants for months in Persian calendar representations
 */
public enum MonthNameType {

	/**
	 * Add new variants at the end so existing ordinal values stay stable.
	 */
	PERSIAN,
	DARI
}
