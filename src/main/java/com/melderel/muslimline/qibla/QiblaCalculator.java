package com.melderel.muslimline.qibla;

import com.melderel.muslimline.util.Settings;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class QiblaCalculator {

	public static b.a.a.a.c createQiblaInfo() {
		// Builds the calculator input from the stored latitude and longitude plus the current
		// whole-hour time zone offset.
		return new b.a.a.a.c(Settings.getLat(), Settings.getLng(), getTimeZoneOffsetHours(), 0);
	}

	/**
	 * 获得当前时区
	 *
	 * @return 获得当前时区
	 */
	private static double getTimeZoneOffsetHours() {
		// The calendar is only used to read the time zone offset that applies right now, daylight
		// saving included.
		final GregorianCalendar cal = new GregorianCalendar();
		TimeZone timeZone = cal.getTimeZone();
		int offset = timeZone.getOffset(cal.getTimeInMillis());
		// This is integer division, so partial-hour zones get truncated: +5:30 gives 5.0, not 5.5.
		return offset / (60*60*1000);
	}
}
